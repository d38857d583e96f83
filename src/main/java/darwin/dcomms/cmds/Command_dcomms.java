/*
 * Handles the /dcomms command for players. With no arguments it shows the plugin version. With one
 * argument it shows help, gives a phone or walkie talkie, or reloads the config. With two
 * arguments it stores the item in the player's main hand under a config path chosen by the second
 * argument. Each give path checks that the module name is in enableFollowingModules and that the
 * player has the matching or wildcard give permission, and the config is saved to disk at the end
 * of the call.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Command_dcomms implements CommandExecutor {
	/**
	 * Plugin instance supplied at construction, used for the config, the version string and the
	 * phone and walkie talkie items.
	 */
	dCommsMain plugin;
	
	public Command_dcomms(dCommsMain instance) {
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			// The configured prefix gets gray and a space appended, so following text is gray
			// unless recolored; both '&' and '§' color codes in the config value are then
			// translated.
			String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
			prefix = ChatColor.translateAlternateColorCodes('&', prefix);
			prefix = ChatColor.translateAlternateColorCodes('§', prefix);
			String noperm = prefix + ChatColor.RED + "You do not have permission to do this command.";
			String wrong = prefix + ChatColor.RED + "Invalid subcommand. Please try /dcomms help.";
			String nomodule = prefix + ChatColor.RED + "This module isn't enabled.";
			// Argument counts above two match none of the branches and send nothing.
			if(args.length==0) {
				player.sendMessage(prefix + "This server is running " + ChatColor.YELLOW + "dComms v" + plugin.version + ChatColor.GRAY + ".");
				player.sendMessage(prefix + "For a list of all subcommands: " + ChatColor.YELLOW + "/dcomms help");
			} else if(args.length==1) {
				// List.contains compares with equals, so module names must match exactly,
				// including case.
				List<String> modules = plugin.getConfig().getStringList("enableFollowingModules");
				// A String switch is case-sensitive, so "Help" or "PHONE" reach the default
				// branch.
				switch(args[0]) {
					case "help":
							player.sendMessage(prefix + "dComms, full list of subcommands:");
							player.sendMessage(ChatColor.YELLOW + "/dcomms help " + ChatColor.GRAY + "Show this list.");
							// Like the give subcommands, the help lines also accept dcomms.give.*.
							if((player.hasPermission("dcomms.give.phones") || player.hasPermission("dcomms.give.*")) && modules.contains("phones")) {
								player.sendMessage(ChatColor.YELLOW + "/dcomms phone " + ChatColor.GRAY + "Give yourself a phone.");
							}
							if((player.hasPermission("dcomms.give.walkietalkies") || player.hasPermission("dcomms.give.*")) && modules.contains("walkietalkies")) {
								player.sendMessage(ChatColor.YELLOW + "/dcomms walkietalkie " + ChatColor.GRAY + "Give yourself a walkie talkie.");
							}
							// The set line needs only dcomms.setitems; no module check applies to
							// it.
							if(player.hasPermission("dcomms.setitems")) {
								player.sendMessage(ChatColor.YELLOW + "/dcomms set (value) " + ChatColor.GRAY + "Set the phone item, walkie-talkie item, apps, and buttons.");
							}
							if(player.hasPermission("dcomms.reload")) {
								player.sendMessage(ChatColor.YELLOW + "/dcomms reload " + ChatColor.GRAY + "Reload the config.");
							}
							break;
					case "phone":
							// The module check comes first, so while a module is off even players
							// without permission see the module message rather than the permission
							// one.
							if(modules.contains("phones")) {
								if(player.hasPermission("dcomms.give.phones") || player.hasPermission("dcomms.give.*")) {
									Inventory inv = player.getInventory();
									// addItem hands back whatever could not fit; that result is
									// not read, so the message below is sent either way.
									inv.addItem(new ItemStack(plugin.getPhoneItem()));
									player.sendMessage(prefix + ChatColor.GRAY + "Phone added to your inventory!");
								} else {
									player.sendMessage(noperm);
								}
							} else {
								player.sendMessage(nomodule);
							}
							break;
					case "walkietalkie":
							if(modules.contains("walkietalkies")) {
								if(player.hasPermission("dcomms.give.walkietalkies") || player.hasPermission("dcomms.give.*")) {
									Inventory inv = player.getInventory();
									inv.addItem(new ItemStack(plugin.getWalkieTalkieItem()));
									player.sendMessage(prefix + ChatColor.GRAY + "Walkie Talkie added to your inventory!");
								} else {
									player.sendMessage(noperm);
								}
							} else {
								player.sendMessage(nomodule);
							}
							break;
					case "reload":
							if(player.hasPermission("dcomms.reload")) {
								// Rereads the config from disk; the saveConfig at the end of the
								// method then writes the reloaded values back out.
								plugin.reloadConfig();
								player.sendMessage(prefix + ChatColor.GREEN + "Config reloaded!");
							} else {
								player.sendMessage(noperm);
							}
							break;
					default:
							player.sendMessage(wrong);
							break;
				}
			} else if(args.length==2) {
				if(player.hasPermission("dcomms.setitems")) {
					// An empty main hand is rejected before anything is written, and this early
					// return skips the final saveConfig.
					if(player.getInventory().getItemInMainHand()==null || player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
						player.sendMessage(prefix + ChatColor.RED + "You need to hold the item you want to use.");
						return true;
					}
					if(args[1].equalsIgnoreCase("phone")) {
						// The held ItemStack becomes the value at Phones.Item, which Bukkit
						// serializes with its type, amount and meta; saveConfig writes it at once.
						plugin.getConfig().set("Phones.Item", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Phone to current item in hand!");
					} else if(args[1].equalsIgnoreCase("walkietalkie")) {
						plugin.getConfig().set("walkieTalkies.Item", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Walkie Talkie to current item in hand!");
					} else if(args[1].equalsIgnoreCase("settingsapp")) {
						plugin.getConfig().set("Phones.Applications.Settings", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Settings App to current item in hand!");
					} else if(args[1].equalsIgnoreCase("phoneapp")) {
						plugin.getConfig().set("Phones.Applications.Phone", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Phone App to current item in hand!");
					} else if(args[1].equalsIgnoreCase("textingapp")) {
						plugin.getConfig().set("Phones.Applications.Texting", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Texting App to current item in hand!");
					} else if(args[1].equalsIgnoreCase("contactsapp")) {
						plugin.getConfig().set("Phones.Applications.Contacts", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Contacts App to current item in hand!");
					} else if(args[1].equalsIgnoreCase("socialapp")) {
						plugin.getConfig().set("Phones.Applications.Social", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Social App to current item in hand!");
					} else if(args[1].equalsIgnoreCase("exitbutton")) {
						plugin.getConfig().set("Phones.Buttons.Exit", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set Exit Button to current item in hand!");
					} else if(args[1].equalsIgnoreCase("endcallbutton")) {
						plugin.getConfig().set("Phones.Buttons.EndCall", player.getInventory().getItemInMainHand());
						plugin.saveConfig();
						player.sendMessage(prefix + ChatColor.GREEN + "Set End Call Button to current item in hand!");
					} else {
						player.sendMessage(prefix + ChatColor.RED + "Invalid set subset.");
						player.sendMessage(ChatColor.GRAY + "Valid: phone, walkietalkie, settingsapp, phoneapp, textingapp, contactsapp, socialapp, exitbutton, endcallbutton");
					}
				} else {
					player.sendMessage(prefix + ChatColor.RED + "You can't set items.");
				}
			}
		}
		// Reached by every path but the empty-hand return, console senders included, so the
		// in-memory config is written to disk on nearly every call.
		plugin.saveConfig();
		
		return true;
	}
}
