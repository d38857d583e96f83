// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the plugin sets who runs it. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; a throw is printed and the sender told, as a server does. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		try {
			// Skips Bukkit's permission check, and shows no usage message on false.
			return executor != null && executor.onCommand(sender, this, label, args);
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage(org.bukkit.ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return true;
		}
	}
}
