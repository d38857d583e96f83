// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
