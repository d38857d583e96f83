// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Every @EventHandler method of the listener gets the events of its parameter's type. */
	void registerEvents(Listener listener, Plugin plugin);
}
