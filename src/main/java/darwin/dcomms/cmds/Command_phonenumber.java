/*
 * Tells a player the phone number stored under their UUID in userdata.yml, and tells console
 * senders to run the command as a player. The file is read on each call and never written here.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Command_phonenumber implements CommandExecutor {
	dCommsMain plugin;
	
	public Command_phonenumber(dCommsMain plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		if(sender instanceof Player) {
			File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
		    FileConfiguration userdata = YamlConfiguration.loadConfiguration(userdataFile);
			// getInt returns 0 when the path is absent, so a player with no entry is told their
			// number is 0.
			Integer number = userdata.getInt(((Player) sender).getUniqueId() + ".number");
			sender.sendMessage(prefix + ChatColor.GRAY + "Your phone number is " + ChatColor.YELLOW + number.toString() + ChatColor.GRAY + ".");
		} else {
			sender.sendMessage("Please run this command as a Player!");
		}
		return true;
	}

}
