/*
 * Lets a player who carries a walkie talkie choose a frequency with /frequency set <n>, storing it
 * as "<uuid>.freq" in userdata.yml in the plugin's data folder. The file is loaded at the start of
 * every call and saved at the end, so a stored value reaches disk at once. A player without the
 * walkie talkie item gets an error and returns before any save.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Command_frequency implements CommandExecutor {
	dCommsMain plugin;
	
	public Command_frequency(dCommsMain instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// A missing file loads as an empty configuration, so the first successful set creates it
		// when saved.
		File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
	    FileConfiguration userdata = YamlConfiguration.loadConfiguration(userdataFile);
		if(sender instanceof Player) {
			Player player = (Player) sender;
			Inventory inv = player.getInventory();
			// Checked before the arguments, so even the help listing needs the item.
			if(!inv.contains(plugin.getWalkieTalkieItem())) {
				player.sendMessage(prefix + ChatColor.RED + "You need a walkie talkie in order to access this function.");
				return true;
			}
			if(args.length==0) {
				player.sendMessage(prefix + "Frequency, full list of subcommands:");
				player.sendMessage(ChatColor.YELLOW + "/frequency set (frequency) " + ChatColor.GRAY + "Set your frequency.");
			} else {
				switch(args[0]) {
					case "set":
							if(args.length==2) {
								Integer freq;
								try {
									// Text that isn't a number or is outside the int range, such
									// as "12a" or "9999999999", ends up in the catch; break leaves
									// the switch and the save below still runs.
									freq = Integer.parseInt(args[1]);
								} catch (NumberFormatException e) {
									player.sendMessage(prefix + ChatColor.RED + "A frequency must be a whole number.");
									break;
								}
								// Both bounds are inclusive and 0 is also a floor: with
								// minimumFrequency -5 and maximumFrequency 100, values 0 through
								// 100 pass and -3 is refused.
								if(freq >= plugin.getConfig().getInt("walkieTalkies.minimumFrequency") && freq <= plugin.getConfig().getInt("walkieTalkies.maximumFrequency") && freq >= 0) {
									player.sendMessage(prefix + ChatColor.GREEN + "The frequency has been set!");
									userdata.set(player.getUniqueId().toString() + ".freq", freq);
								} else {
									Integer min = plugin.getConfig().getInt("walkieTalkies.minimumFrequency");
									Integer max = plugin.getConfig().getInt("walkieTalkies.maximumFrequency");
									player.sendMessage(prefix + ChatColor.RED + "The walkie talkie can't access that frequency. Please try a value between " + ChatColor.YELLOW + min.toString() + ChatColor.RED + " and " + ChatColor.YELLOW + max.toString() + ChatColor.GRAY + ".");
								}
							} else {
								player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /frequency.");
							}
							break;
					default:
							player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /frequency.");
				}
			}
		}
		// Also runs for console senders and after rejected input, rewriting the file with
		// unchanged data.
		try {
			userdata.save(userdataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
