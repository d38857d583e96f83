// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
