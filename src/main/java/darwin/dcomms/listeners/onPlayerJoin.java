package darwin.dcomms.listeners;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives a player who joins without a phone number one that no other player has: it is stored under
 * the player's UUID in userdata.yml, and in phonebook.yml as number: UUID.
 */
public class onPlayerJoin implements Listener {
	
	dCommsMain plugin;
	public onPlayerJoin (dCommsMain instance) {
		plugin = instance;
	} // end constructor
	
	/**
	 * Runs on every join. A player who already has a number is left alone, so numbers stay the
	 * same across rejoins.
	 */
	@EventHandler
	public void onPlayerJoinEvent (PlayerJoinEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		//Load phone book
		File file_phonebook = new File(plugin.getDataFolder(), "phonebook.yml");
		FileConfiguration phonebook = YamlConfiguration.loadConfiguration(file_phonebook);
		String uuid = e.getPlayer().getUniqueId().toString();
		// A missing key reads 0, which marks a player without a number.
		if (userdata.getInt(uuid + ".number") == 0) {
			// Numbers count up from 1001; the first one not in the phone book is taken.
			Integer number = 1001;
			// Example: with 1001 and 1002 taken, the new player gets 1003. The first free number
			// wins, so a gap is filled before the end.
			while (phonebook.getString(number.toString()) != null) {
				number++;
			}
			userdata.set(uuid + ".number", number);
			phonebook.set(number.toString(), uuid);
			//Save files
			try {
				// Both files are written together: phonebook.yml keeps numbers unique, and
				// userdata.yml keeps the player's own.
				userdata.save(file_userdata);
				phonebook.save(file_phonebook);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	} // end onPlayerJoinEvent
	
}  // end onPlayerJoin
