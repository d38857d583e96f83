/*
 * Runs the /social command, letting a player who carries the phone item post to followers, follow
 * or unfollow other players. Each call reloads social.yml (created if missing), towers.yml and
 * userdata.yml from the plugin data folder, so no state is held between calls. social.yml maps
 * each player's UUID to the list of UUIDs that player follows. With Phones.useTowers on, both
 * poster and each receiving follower must be within range of a tower in their world. Changes to
 * follow lists are kept in memory and written back only by the save at the end of onCommand.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Registered as the executor for /social; all work happens in onCommand, and the plugin instance
 * supplies config, data folder, server and phone item.
 */
public class Command_social implements CommandExecutor {
	dCommsMain plugin;
	
	public Command_social(dCommsMain instance) {
		plugin = instance;
	}
	/**
	 * Always returns true, so the server never prints the command's usage text. Senders other than
	 * players get no reply and only reach the final save.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File socialFile = new File(plugin.getDataFolder(), "social.yml");
		if(!socialFile.exists()) {
			try {
				socialFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Keys are follower UUIDs; each value is the list of UUIDs they follow, so finding a
		// poster's followers means scanning every key.
		FileConfiguration socialConfig = YamlConfiguration.loadConfiguration(socialFile);
		File towersFile = new File(plugin.getDataFolder(), "towers.yml");
		FileConfiguration towersConfig = YamlConfiguration.loadConfiguration(towersFile);
		File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdataConfig = YamlConfiguration.loadConfiguration(userdataFile);
		// The gray code and space end the prefix, so message text after it starts gray unless it
		// sets its own colour. Both '&' and '§' codes in the configured prefix are translated.
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		if(sender instanceof Player) {
			Player player = (Player) sender;
			Inventory inv = player.getInventory();
			// Without the phone item the player gets an error and the method returns before the
			// save; nothing was changed by then.
			if(inv.contains(plugin.getPhoneItem())) {
				if(args.length == 0) {
					player.sendMessage(prefix + "Social, full list of subcommands:");
					player.sendMessage(ChatColor.YELLOW + "/social post (text) " + ChatColor.GRAY + "Make a post that your followers see.");
					player.sendMessage(ChatColor.YELLOW + "/social follow (user) " + ChatColor.GRAY + "Start following a user.");
					player.sendMessage(ChatColor.YELLOW + "/social unfollow (user) " + ChatColor.GRAY + "Stop following a user.");
				} else {
					switch(args[0]) {
					case "post": {
						// The poster's signal is checked before argument count, so "/social post"
						// alone still reports missing signal first if out of range.
						if(plugin.getConfig().getBoolean("Phones.useTowers") == true) {
							List<String> towerList = towersConfig.getStringList("towerList");
							if(towerList.size() == 0) {
								player.sendMessage(prefix + ChatColor.RED + "There don't seem to be any existing towers. Please contact an administrator to fix this issue.");
								return true;
							}
							// A single tower in the player's world closer than
							// Phones.rangeToNearestTower (strictly less) is enough for signal; the
							// loop still visits every tower.
							Boolean hasSignal = false;
							for(String towerName : towerList) {
								// tower locations are stored as x/y/z/world
								String[] towerLocationParts = towersConfig.getString(towerName).split("/");
								// Coordinates are parsed as whole numbers, so a stored value like
								// "10.5/64/3/world" throws NumberFormatException. An unknown world
								// name gives a location with a null world.
								Location towerLocation = new Location(Bukkit.getServer().getWorld(towerLocationParts[3]), Integer.parseInt(towerLocationParts[0]), Integer.parseInt(towerLocationParts[1]), Integer.parseInt(towerLocationParts[2]));
								// Example: with rangeToNearestTower 100, a tower 99.5 blocks away
								// gives signal and one exactly 100 away does not.
								if(player.getLocation().getWorld().equals(towerLocation.getWorld()) && player.getLocation().distance(towerLocation) < plugin.getConfig().getInt("Phones.rangeToNearestTower")) {
									hasSignal = true;
								}
							}
							if(hasSignal == false) {
								player.sendMessage(prefix + ChatColor.RED + "You don't have enough signal. Please get closer to a signal tower.");
								return true;
							}
						}
						// A post needs at least one word after "post"; otherwise the player is
						// told the subcommand is invalid.
						if(args.length >= 2) {
							String message = "";
							ArrayList<String> mentionList = new ArrayList<String>();
							// Each word is appended with a leading space, and "@name" words may be
							// swapped for the mention format before appending.
							for(int i = 1; i < args.length; i++) {
								if(plugin.getConfig().getBoolean("Phones.canMentionUsersInSocial")) {
									if(args[i].startsWith("@")) {
										Boolean check = false;
										for(OfflinePlayer splayer : plugin.getServer().getOfflinePlayers()) {
											// The comparison is case-sensitive, so "@bob" does not
											// match a player named "Bob" and stays as plain text.
											if(("@" + splayer.getName()).equals(args[i])) {
												mentionList.add(splayer.getName());
												String format = plugin.getConfig().getString("Phones.mentionFormat");
												format = ChatColor.translateAlternateColorCodes('&', format);
												format = ChatColor.translateAlternateColorCodes('§', format);
												format = format.replace("$target", "@" + splayer.getName());
												message = message + " " + format;
												check = true;
											}
										}
										// A word starting with "@" that names no known player is
										// kept unchanged.
										if(check == false) { message = message + " " + args[i]; }
									} else {
										message = message + " " + args[i];
									}
								} else {
									message = message + " " + args[i];
								}
							}
							// Drops the single space added before the first word. Example:
							// "/social post hi @Bob" builds " hi <format>" and becomes "hi
							// <format>".
							message = message.replaceFirst(" ", "");
							String chatFormat = plugin.getConfig().getString("Phones.chatForSocial");
							chatFormat = ChatColor.translateAlternateColorCodes('&', chatFormat);
							chatFormat = ChatColor.translateAlternateColorCodes('§', chatFormat);
							// The configured Phones.chatForSocial string gets the poster's name
							// for $sender and the assembled text for $message. The poster is sent
							// a copy first.
							String finalmessage = chatFormat;
							finalmessage = finalmessage.replace("$sender", player.getName());
							finalmessage = finalmessage.replace("$message", message);
							player.sendMessage(finalmessage);
							// Delivery goes to the poster's followers: every key whose list of
							// followed users holds the poster's UUID.
							for(String suuid : socialConfig.getKeys(false)) {
								// Only followers who are online now receive the post; offline
								// followers get nothing and nothing is queued for later.
								if(socialConfig.getStringList(suuid).contains(player.getUniqueId().toString()) && plugin.getServer().getPlayer(UUID.fromString(suuid)) != null) {
									Boolean hasSignal = true;
									if(plugin.getConfig().getBoolean("Phones.useTowers") == true) {
										List<String> towerList = towersConfig.getStringList("towerList");
										if(towerList.size() == 0) {
											plugin.getServer().getPlayer(UUID.fromString(suuid)).sendMessage(prefix + ChatColor.RED + "There don't seem to be any existing towers. Please contact an administrator to fix this issue.");
											return true;
										}
										// For each follower the signal starts false and is set
										// true by any tower in that follower's world within range,
										// using the same rule as for the poster.
										hasSignal = false;
										for(String towerName : towerList) {
											String[] towerLocationParts = towersConfig.getString(towerName).split("/");
											Location towerLocation = new Location(Bukkit.getServer().getWorld(towerLocationParts[3]), Integer.parseInt(towerLocationParts[0]), Integer.parseInt(towerLocationParts[1]), Integer.parseInt(towerLocationParts[2]));
											if(plugin.getServer().getPlayer(UUID.fromString(suuid)).getLocation().getWorld().equals(towerLocation.getWorld()) && plugin.getServer().getPlayer(UUID.fromString(suuid)).getLocation().distance(towerLocation) < plugin.getConfig().getInt("Phones.rangeToNearestTower")) {
												hasSignal = true;
											}
										}
									}
									if(hasSignal == true) {
										plugin.getServer().getPlayer(UUID.fromString(suuid)).sendMessage(finalmessage);
										// The mention sound plays only for names collected
										// from "@name" words, with towers on or off.
										if(mentionList.contains(plugin.getServer().getPlayer(UUID.fromString(suuid)).getName())) {
											if(!userdataConfig.getBoolean(suuid + ".isSilent")) {
												// The configured name must match a Sound constant
												// exactly, or valueOf throws
												// IllegalArgumentException. The sound plays at the
												// follower's own location at volume 1 and pitch 1.
												Sound callSound = Sound.valueOf(plugin.getConfig().getString("Phones.soundOnMention"));
												plugin.getServer().getPlayer(UUID.fromString(suuid)).playSound(plugin.getServer().getPlayer(UUID.fromString(suuid)).getLocation(), callSound, 1, 1);
											}
										}
									}
								}
							}
							break;
						} else {
							player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /social.");
							break;
						}
					}
					case "follow": {
						// Exactly one name is required; extra words make the request invalid.
						if(args.length == 2) {
							// The name is resolved through the server's offline-player lookup, and
							// a player who has never joined is treated as non-existent.
							if(plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
								String suuid = plugin.getServer().getOfflinePlayer(args[1]).getUniqueId().toString();
								// The target's "<uuid>.blocked" list in userdata.yml is checked
								// before the self and duplicate checks, and a block ends the
								// command with no change.
								if(userdataConfig.getStringList(suuid + ".blocked").contains(player.getUniqueId().toString())) {
									player.sendMessage(prefix + ChatColor.RED + "This user has you blocked.");
									return true;
								}
								if(suuid.equals(player.getUniqueId().toString())) {
									player.sendMessage(prefix + ChatColor.RED + "You cannot follow yourself.");
									return true;
								} else if(socialConfig.getStringList(player.getUniqueId().toString()).contains(suuid)) {
									player.sendMessage(prefix + ChatColor.RED + "You are already following this user.");
									return true;
								} else {
									// The list is re-read, extended by one UUID and written back
									// under the follower's own UUID key; the earlier contains
									// check keeps entries unique.
									List<String> list = socialConfig.getStringList(player.getUniqueId().toString());
									list.add(suuid);
									socialConfig.set(player.getUniqueId().toString(), list);
									player.sendMessage(prefix + ChatColor.GREEN + "You are now following " + args[1] + "!");
								}
							} else {
								player.sendMessage(prefix + ChatColor.RED + "This user doesn't exist.");
								return true;
							}
						} else {
							player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /social.");
						}
						break;
					}
					case "unfollow": {
						if(args.length == 2) {
							// Unfollow does no block check, so a blocked player can still stop
							// following.
							if(plugin.getServer().getOfflinePlayer(args[1]).hasPlayedBefore()) {
								String suuid = plugin.getServer().getOfflinePlayer(args[1]).getUniqueId().toString();
								if(suuid.equals(player.getUniqueId().toString())) {
									player.sendMessage(prefix + ChatColor.RED + "You cannot unfollow yourself.");
									return true;
								} else if(!socialConfig.getStringList(player.getUniqueId().toString()).contains(suuid)) {
									player.sendMessage(prefix + ChatColor.RED + "You are already not following this user.");
									return true;
								} else {
									List<String> list = socialConfig.getStringList(player.getUniqueId().toString());
									// Removes one matching entry from the follower's list; the
									// save below writes the shortened list.
									list.remove(suuid);
									socialConfig.set(player.getUniqueId().toString(), list);
									player.sendMessage(prefix + ChatColor.GRAY + "You have stopped following " + args[1] + "!");
								}
							} else {
								player.sendMessage(prefix + ChatColor.RED + "This user doesn't exist.");
								return true;
							}
						} else {
							player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /social.");
						}
						break;
					}
					default: { player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /social."); break; }
					}
				}
			} else { player.sendMessage(prefix + ChatColor.RED + "You need a phone in order to access this function."); return true; }
		}
		// Writes social.yml on every path that reaches here, including ones that changed nothing.
		// Branches that returned early skip this write.
		try {
			socialConfig.save(socialFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
