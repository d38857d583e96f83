package darwin.dcomms;

import darwin.dcomms.cmds.Command_call;
import darwin.dcomms.cmds.Command_contact;
import darwin.dcomms.cmds.Command_dcomms;
import darwin.dcomms.cmds.Command_frequency;
import darwin.dcomms.cmds.Command_phonenumber;
import darwin.dcomms.cmds.Command_social;
import darwin.dcomms.cmds.Command_text;
import darwin.dcomms.listeners.onPhoneRightClick;
import darwin.dcomms.listeners.onPlayerJoin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of dComms. On enable it writes the default config, hands each command to its executor
 * and registers the listeners. The item getters read the keys that /dcomms set writes.
 */
public class dCommsMain extends JavaPlugin {
	
	/**
	 * The version plugin.yml states, shown by /dcomms.
	 */
	public String version;
	
	@Override
	public void onEnable() {
		// saveDefaultConfig leaves an existing config.yml as it is, so items stored by /dcomms set
		// survive a restart.
		version = getDescription().getVersion();
		saveDefaultConfig();
		// Each command must be declared in plugin.yml. Otherwise getCommand returns null and
		// enabling fails here.
		getCommand("dcomms").setExecutor(new Command_dcomms(this));
		getCommand("frequency").setExecutor(new Command_frequency(this));
		getCommand("phonenumber").setExecutor(new Command_phonenumber(this));
		getCommand("social").setExecutor(new Command_social(this));
		getCommand("call").setExecutor(new Command_call(this));
		getCommand("contact").setExecutor(new Command_contact(this));
		getCommand("text").setExecutor(new Command_text(this));
		getServer().getPluginManager().registerEvents(new onPhoneRightClick(this), this);
		getServer().getPluginManager().registerEvents(new onPlayerJoin(this), this);
	} // end onEnable
	
	// Each getter returns a copy, since the listener renames the stack it gets back.
	public ItemStack getPhoneItem() {
		// A missing key gives null, and copying null throws, so every path these getters read must
		// exist in config.yml.
		return new ItemStack(getConfig().getItemStack("Phones.Item"));
	}
	
	public ItemStack getWalkieTalkieItem() {
		return new ItemStack(getConfig().getItemStack("walkieTalkies.Item"));
	}
	
	public ItemStack getPhoneAppItem() {
		return new ItemStack(getConfig().getItemStack("Phones.Applications.Phone"));
	}
	
	public ItemStack getContactsAppItem() {
		return new ItemStack(getConfig().getItemStack("Phones.Applications.Contacts"));
	}
	
	public ItemStack getTextingAppItem() {
		return new ItemStack(getConfig().getItemStack("Phones.Applications.Texting"));
	}
	
	public ItemStack getSocialAppItem() {
		return new ItemStack(getConfig().getItemStack("Phones.Applications.Social"));
	}
	
	public ItemStack getSettingsAppItem() {
		return new ItemStack(getConfig().getItemStack("Phones.Applications.Settings"));
	}
	
	public ItemStack getExitButton() {
		return new ItemStack(getConfig().getItemStack("Phones.Buttons.Exit"));
	}
	
	public ItemStack getEndCallButton() {
		return new ItemStack(getConfig().getItemStack("Phones.Buttons.EndCall"));
	}
	
}
