// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
	@Override
	String getName();

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	boolean performCommand(String command);
}
