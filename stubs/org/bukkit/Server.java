// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Inventory createInventory(InventoryHolder owner, int size, String title);

	World getWorld(String name);

	OfflinePlayer[] getOfflinePlayers();

	OfflinePlayer getOfflinePlayer(String name);

	Player getPlayer(UUID id);

	PluginManager getPluginManager();
}
