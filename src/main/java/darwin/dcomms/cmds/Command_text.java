/*
 * Keeps a numbered inbox for each player and lets players send to it, clear it and read it. Send
 * finds the target the same way /call does. It raises the receiver's totalTexts in userdata.yml,
 * stores the message in text.yml under that count, and alerts the receiver if they are online.
 * Clear removes the sender's whole inbox and sets the count back to 0. View prints one page. Send
 * and clear continue to a shared save of both files, while view and every error return early
 * without writing anything.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /text and its send, clear and view subcommands. A player's messages live in text.yml
 * under "(uuid).1" to "(uuid).(totalTexts)", with totalTexts in userdata.yml.
 */
public class Command_text implements CommandExecutor {
	/**
	 * The plugin, used for its config, its data folder and the phone item.
	 */
	dCommsMain plugin;
	
	public Command_text(dCommsMain instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		if(!(sender instanceof Player)) {
			sender.sendMessage("Please run this command as a Player!");
			return true;
		}
		Player player = (Player) sender;
		if(!player.getInventory().contains(plugin.getPhoneItem())) {
			player.sendMessage(prefix + ChatColor.RED + "You need a phone in order to access this function.");
			return true;
		}
		if(args.length == 0) {
			player.sendMessage(prefix + "Text, full list of subcommands:");
			player.sendMessage(ChatColor.YELLOW + "/text send (number/contact) (message) " + ChatColor.GRAY + "Send a message.");
			player.sendMessage(ChatColor.YELLOW + "/text clear " + ChatColor.GRAY + "Delete all your messages.");
			player.sendMessage(ChatColor.YELLOW + "/text view (page) " + ChatColor.GRAY + "Read a page of your messages.");
			return true;
		}
		File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(userdataFile);
		File textFile = new File(plugin.getDataFolder(), "text.yml");
		FileConfiguration text = YamlConfiguration.loadConfiguration(textFile);
		String uuid = player.getUniqueId().toString();
		switch(args[0]) {
			case "send": {
				// At least three arguments are needed: the subcommand, the target and one or more
				// words of message.
				if(args.length < 3) {
					player.sendMessage(prefix + ChatColor.RED + "To text someone: " + ChatColor.YELLOW + "/text send (number/contact) (message)");
					return true;
				}
				// A contact's name is looked up first; anything else is taken as a number.
				String number = Command_contact.getContactNumber(userdata, uuid, args[1]);
				String receiverUUID = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "phonebook.yml")).getString(number != null ? number : args[1]);
				if(receiverUUID == null) {
					player.sendMessage(prefix + ChatColor.RED + "There is no phone with that number or contact.");
					return true;
				}
				// The sender's number goes in front, so the reader knows who wrote.
				Integer senderNumber = userdata.getInt(uuid + ".number");
				// getInt gives 0 for a player who has never had a message, so the first one is
				// stored as 1. Example: with totalTexts 4, this message becomes number 5 and is
				// stored at "(uuid).5".
				Integer total = userdata.getInt(receiverUUID + ".totalTexts") + 1;
				userdata.set(receiverUUID + ".totalTexts", total);
				// Example: "/text send bob hi there" from number 1001 stores "1001: hi there".
				// Joining with single spaces rebuilds the words that the command parser split
				// apart.
				text.set(receiverUUID + "." + total, senderNumber + ": " + String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
				player.sendMessage(prefix + ChatColor.GREEN + "Message sent!");
				// A receiver who is offline gets the message stored but no alert, and the sender
				// hears "Message sent!" either way.
				Player receiver = Bukkit.getPlayer(UUID.fromString(receiverUUID));
				if(receiver != null) {
					receiver.sendMessage(prefix + "New message from " + ChatColor.YELLOW + senderNumber + ChatColor.GRAY + ".");
				}
				break;
			}
			case "clear": {
				// Setting the UUID section to null removes every stored message at once. With the
				// count back at 0, the next message is stored as number 1 again.
				text.set(uuid, null);
				userdata.set(uuid + ".totalTexts", 0);
				player.sendMessage(prefix + "Your messages have been cleared.");
				break;
			}
			case "view": {
				Integer page;
				try {
					// A missing page or extra arguments turn into "", which fails to parse and
					// leads to the usage reply.
					page = Integer.parseInt(args.length == 2 ? args[1] : "");
				} catch (NumberFormatException e) {
					player.sendMessage(prefix + ChatColor.RED + "To read your messages: " + ChatColor.YELLOW + "/text view (page)");
					return true;
				}
				// 18 a page, numbered as on the texting screen.
				player.sendMessage(prefix + "Your messages, page " + page + ":");
				// Example: with 40 messages, page 2 prints 19 to 36 and page 3 prints 37 to 40.
				// Page 5, or page 0 or below, prints only the heading, because the start is then
				// greater than the end.
				for(int i = Math.max(1, (page - 1) * 18 + 1); i <= Math.min(userdata.getInt(uuid + ".totalTexts"), page * 18); i++) {
					player.sendMessage(ChatColor.YELLOW + "#" + i + " " + ChatColor.GREEN + text.getString(uuid + "." + i));
				}
				return true;
			}
			default: {
				player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /text.");
				return true;
			}
		}
		// Both files are rewritten whole. userdata.yml is saved first, so an IOException there
		// also skips saving text.yml.
		try {
			userdata.save(userdataFile);
			text.save(textFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
