// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	/** The held slot's item, an AIR stack when that slot is empty. */
	ItemStack getItemInMainHand();
}
