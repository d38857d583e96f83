/*
 * Keeps each player's address book of numbers and names, and reports where a named contact stands.
 * getContactNumber finds a number by name. /call and /text use it to try an argument as a contact
 * name before treating it as a number. onCommand checks for a player with a phone and then
 * branches on the first argument. Add and remove change userdata.yml and fall through to a single
 * save at the end. Location only reads, and returns early, as do all usage errors and unknown
 * subcommands.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /contact and its add, remove and location subcommands. A player's contacts live in
 * userdata.yml: "(uuid).contacts" lists the numbers as strings, and "(uuid).(number)" holds the
 * name of each.
 */
public class Command_contact implements CommandExecutor {
	/**
	 * The plugin, used for its config, its data folder and the phone item.
	 */
	dCommsMain plugin;
	
	public Command_contact(dCommsMain instance) {
		plugin = instance;
	}
	
	/**
	 * The number of the player's contact with this name, or null when there is none.
	 */
	public static String getContactNumber(FileConfiguration userdata, String uuid, String name) {
		// Scans the list in stored order, so if two numbers carry the same name the first one
		// listed wins. The match is case-sensitive. A missing list reads as empty and gives null.
		for(String number : userdata.getStringList(uuid + ".contacts")) {
			// Calling equals on the given name means a number with no stored name just fails to
			// match.
			if(name.equals(userdata.getString(uuid + "." + number))) {
				return number;
			}
		}
		return null;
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
		// A bare "/contact" prints the help and never loads userdata.yml.
		if(args.length == 0) {
			player.sendMessage(prefix + "Contact, full list of subcommands:");
			player.sendMessage(ChatColor.YELLOW + "/contact add (number) (name) " + ChatColor.GRAY + "Add a new contact.");
			player.sendMessage(ChatColor.YELLOW + "/contact remove (number) " + ChatColor.GRAY + "Remove an existing contact.");
			player.sendMessage(ChatColor.YELLOW + "/contact location (name) " + ChatColor.GRAY + "Find out where a contact is.");
			return true;
		}
		File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(userdataFile);
		String uuid = player.getUniqueId().toString();
		// Read once. The add and remove branches change this list and then write the whole list
		// back.
		List<String> contacts = userdata.getStringList(uuid + ".contacts");
		switch(args[0]) {
			case "add": {
				if(args.length != 3) {
					player.sendMessage(prefix + ChatColor.RED + "To add a new contact: " + ChatColor.YELLOW + "/contact add (number) (name)");
					return true;
				}
				// The number is kept as the plain whole number; the contact's screen parses it back.
				Integer number;
				try {
					// The input is stored in its parsed form. Example: "0042" becomes "42", so
					// "/contact add 0042 x" followed by "/contact add 42 y" is refused as a
					// duplicate. "abc" or "12.5" gets the whole-number reply.
					number = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					player.sendMessage(prefix + ChatColor.RED + "A phone number must be a whole number.");
					return true;
				}
				// Duplicates are checked by number only, so two numbers may share a name.
				if(contacts.contains(number.toString())) {
					player.sendMessage(prefix + ChatColor.RED + "This number is already one of your contacts.");
					return true;
				}
				contacts.add(number.toString());
				userdata.set(uuid + ".contacts", contacts);
				// Example: adding 1002 as bob writes "(uuid).1002: bob" next to "(uuid).contacts",
				// which is the key getContactNumber reads back.
				userdata.set(uuid + "." + number, args[2]);
				player.sendMessage(prefix + ChatColor.GREEN + "Added " + args[2] + " to your contacts!");
				break;
			}
			case "remove": {
				if(args.length != 2) {
					player.sendMessage(prefix + ChatColor.RED + "To remove an existing contact: " + ChatColor.YELLOW + "/contact remove (number)");
					return true;
				}
				// The number is matched exactly as typed, so it must be in the form that add
				// stored, e.g. 42 rather than 0042.
				if(!contacts.contains(args[1])) {
					player.sendMessage(prefix + ChatColor.RED + "This number is not one of your contacts.");
					return true;
				}
				contacts.remove(args[1]);
				userdata.set(uuid + ".contacts", contacts);
				// Setting null deletes the name key, so the contacts list and the name entries
				// stay in step.
				userdata.set(uuid + "." + args[1], null);
				player.sendMessage(prefix + "Removed " + args[1] + " from your contacts.");
				break;
			}
			case "location": {
				if(args.length != 2) {
					player.sendMessage(prefix + ChatColor.RED + "To locate a contact: " + ChatColor.YELLOW + "/contact location (name)");
					return true;
				}
				String number = getContactNumber(userdata, uuid, args[1]);
				if(number == null) {
					player.sendMessage(prefix + ChatColor.RED + "You have no contact named " + args[1] + ".");
					return true;
				}
				// The contact must exist before the server-wide switch is checked, so an unknown
				// name gets the "no contact" reply even when location services are off.
				if(!plugin.getConfig().getBoolean("Phones.allowUseOfLocation")) {
					player.sendMessage(prefix + ChatColor.RED + "Location services are not allowed on this server.");
					return true;
				}
				File phonebookFile = new File(plugin.getDataFolder(), "phonebook.yml");
				String contactUUID = YamlConfiguration.loadConfiguration(phonebookFile).getString(number);
				// A number that is no longer in the phone book and a player who is offline both
				// give the same "not online" reply.
				Player contact = contactUUID == null ? null : Bukkit.getPlayer(UUID.fromString(contactUUID));
				if(contact == null) {
					player.sendMessage(prefix + ChatColor.RED + "This contact is not online.");
					return true;
				}
				// The contact's own setting, which the settings screen toggles.
				if(!userdata.getBoolean(contactUUID + ".usingLocation")) {
					player.sendMessage(prefix + ChatColor.RED + "This contact has location services turned off.");
					return true;
				}
				Location location = contact.getLocation();
				// Coordinates are block coordinates. Example: a player at x 10.7 shows as 10, and
				// one at -5.3 shows as -6, because getBlockX rounds down.
				player.sendMessage(prefix + args[1] + " is at " + ChatColor.YELLOW + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + ChatColor.GRAY + " in " + ChatColor.YELLOW + location.getWorld().getName() + ChatColor.GRAY + ".");
				return true;
			}
			default: {
				player.sendMessage(prefix + ChatColor.RED + "Invalid subcommand. Please try /contact.");
				return true;
			}
		}
		// Only add and remove reach this point. The whole userdata.yml is rewritten, and an
		// IOException is only printed.
		try {
			userdata.save(userdataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
