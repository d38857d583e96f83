// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Puts each item into the first empty slot; those that find none are returned. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Whether some slot holds an item equal to this one. */
	boolean contains(ItemStack item);
}
