// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();
}
