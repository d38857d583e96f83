/*
 * Puts two online phone holders into a call with each other. onCommand checks, in this order: the
 * sender is a player with a phone, exactly one argument was given, and that argument leads through
 * phonebook.yml to another player's UUID. It then checks that this player is online and that
 * neither side is already in a call. Only then does it set the call fields for both players in
 * userdata.yml and tell both of them. Both YAML files are read fresh from the data folder on every
 * run, so values saved by the other handlers are seen here.
 */
package darwin.dcomms.cmds;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;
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
 * Handles /call (number/contact). Both sides are then marked in a call in userdata.yml, each
 * holding the other side's number, until the end-call button clears them.
 */
public class Command_call implements CommandExecutor {
	/**
	 * The plugin, used for its config, its data folder and the phone item.
	 */
	dCommsMain plugin;
	
	public Command_call(dCommsMain instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every reply starts with this prefix: the config's "prefix" value with '&' colour codes
		// turned into chat colours.
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		if(!(sender instanceof Player)) {
			sender.sendMessage("Please run this command as a Player!");
			return true;
		}
		Player player = (Player) sender;
		// The inventory is compared with the phone item from the config, so an item that differs
		// from the configured phone does not count.
		if(!player.getInventory().contains(plugin.getPhoneItem())) {
			player.sendMessage(prefix + ChatColor.RED + "You need a phone in order to access this function.");
			return true;
		}
		if(args.length != 1) {
			player.sendMessage(prefix + ChatColor.RED + "To call a number or contact: " + ChatColor.YELLOW + "/call (number/contact)");
			return true;
		}
		File userdataFile = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(userdataFile);
		File phonebookFile = new File(plugin.getDataFolder(), "phonebook.yml");
		FileConfiguration phonebook = YamlConfiguration.loadConfiguration(phonebookFile);
		String uuid = player.getUniqueId().toString();
		// A contact's name is looked up first; anything else is taken as a number.
		String number = Command_contact.getContactNumber(userdata, uuid, args[0]);
		// Example: if alice has the contact bob saved as 1002, "/call bob" looks up key "1002".
		// "/call 1002" with no contact named "1002" looks up "1002" directly. Null here means
		// neither lookup matched.
		String receiverUUID = phonebook.getString(number != null ? number : args[0]);
		if(receiverUUID == null) {
			player.sendMessage(prefix + ChatColor.RED + "There is no phone with that number or contact.");
			return true;
		}
		// Both sides are UUID.toString strings, so dialling your own number or contact is refused
		// here.
		if(receiverUUID.equals(uuid)) {
			player.sendMessage(prefix + ChatColor.RED + "You cannot call yourself.");
			return true;
		}
		// Bukkit.getPlayer gives null for a player who is not online, even when the number is
		// still in the phone book.
		Player receiver = Bukkit.getPlayer(UUID.fromString(receiverUUID));
		if(receiver == null) {
			player.sendMessage(prefix + ChatColor.RED + "This player is offline.");
			return true;
		}
		// getBoolean gives false when the key is missing, so a player who has never called counts
		// as free.
		if(userdata.getBoolean(uuid + ".isInCall")) {
			player.sendMessage(prefix + ChatColor.RED + "You are already in a call.");
			return true;
		}
		if(userdata.getBoolean(receiverUUID + ".isInCall")) {
			player.sendMessage(prefix + ChatColor.RED + "This player is already in a call.");
			return true;
		}
		// Each side holds the other's number, which the end-call button looks up in the phone book.
		userdata.set(uuid + ".isInCall", true);
		// getInt gives 0 if the other side has no stored number.
		userdata.set(uuid + ".holdCaller", userdata.getInt(receiverUUID + ".number"));
		userdata.set(receiverUUID + ".isInCall", true);
		userdata.set(receiverUUID + ".holdCaller", userdata.getInt(uuid + ".number"));
		try {
			userdata.save(userdataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both players get these messages after the save attempt, whether or not it succeeded.
		player.sendMessage(prefix + "You are now in a call with " + ChatColor.YELLOW + receiver.getName() + ChatColor.GRAY + ".");
		receiver.sendMessage(prefix + "You are now in a call with " + ChatColor.YELLOW + player.getName() + ChatColor.GRAY + ".");
		return true;
	}

}
