/*
 * Drives a chest-style phone menu for players. A right-click in the air with the configured phone
 * item opens either an end-call screen or a home screen of app icons. A set of InventoryClickEvent
 * handlers then routes each click by comparing the open view's title with a configured header or
 * an icon's display name. Handlers that need stored data reload userdata.yml, and where needed
 * phonebook.yml or text.yml, from the plugin's data folder on every event and save after changes,
 * so nothing is kept in memory between events. Buttons are recognised by exact display-name
 * strings, and contacts and texts are paged 18 to a screen using per-player page numbers kept in
 * userdata.
 */
package darwin.dcomms.listeners;

import darwin.dcomms.dCommsMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class onPhoneRightClick implements Listener {
	
	
	
	/**
	 * Main plugin instance, set once in the constructor. It supplies the data folder, the config
	 * and the template items (phone, app icons, end-call and exit buttons) that are used both to
	 * build the screens and to recognise their buttons.
	 */
	dCommsMain plugin;
	public onPhoneRightClick (dCommsMain instance) {
		// The reference is the only state the listener holds, so the handlers share data solely
		// through the YAML files they load and save.
		plugin = instance;
	} // end constructor
	
	/**
	 * Opens the phone when a player right-clicks in the air holding the phone item. Players marked
	 * as in a call get the mid-call screen, and everyone else gets the home screen, whose app
	 * slots depend on Phones.Features. Afterwards the stored page numbers are reset to 1 and
	 * userdata is saved, so the contacts and texts lists start from their first page.
	 */
	@EventHandler
	public void onPhoneRightClickEvent (PlayerInteractEvent e){
		//Load userdata
				File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
				// userdata.yml is read fresh on each event. loadConfiguration returns an empty
				// configuration for a missing file, so the lookups below then fall back to false
				// and 0.
				FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		
		// Only RIGHT_CLICK_AIR gets through. Clicks on blocks, left clicks and physical actions
		// open nothing and leave the page numbers untouched.
		if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			if (!(e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				
				// Check if Right Hand Empty
				Player player = e.getPlayer();
				// Only the main hand is examined, so a phone held in the off hand does nothing.
				ItemStack rightHand = player.getInventory().getItemInMainHand();
				if (!(rightHand == null)) {
					// An empty hand, whether null or AIR, skips both the menu and the page reset
					// further down.
					if (!(rightHand.getType().equals(Material.AIR))) {
						
						// Check if Right Hand has Phone
						if (rightHand.equals(plugin.getPhoneItem())) {					
							// Reached only when the held stack equals plugin.getPhoneItem().
							// ItemStack.equals compares the amount as well as the type and meta,
							// so a renamed phone or a stack of two does not open the menu.
							String phoneGUIHeader = plugin.getConfig().getString("Phones.Headers.Phone");
							// isInCall is a per-player boolean keyed by the UUID string. A missing
							// key reads as false, which sends the player to the home screen
							// instead of the call screen.
							if (userdata.getBoolean(player.getUniqueId().toString() + ".isInCall")) {
								//CALL GUI
								Inventory callGUI = Bukkit.getServer().createInventory(player, 9 * 4, plugin.getConfig().getString("Phones.Headers.MidCall"));
								//Put end call button
								callGUI.setItem(13, plugin.getEndCallButton());
								// Open GUI
								player.openInventory(callGUI);
							} else {
							
								//PHONE GUI
								Inventory phoneGUI = Bukkit.getServer().createInventory(player, 9 * 4, phoneGUIHeader);
								//Put phone apps
								//Get enabled phone features
								List<String> features = plugin.getConfig().getStringList("Phones.Features");
								
								//Phone Call
								if (features.contains("call")){
									// Inventories here are 9 * 4 = 36 slots, indexed 0 to 35. The
									// home screen uses row one for call (2), text (4) and contacts
									// (6), slot 13 for social, 22 for settings and 35 for exit.
									phoneGUI.setItem(2, plugin.getPhoneAppItem());
								}
								//Contacts
								if (features.contains("call")){
									// Contacts is gated by the same "call" entry as the phone app,
									// so removing "call" from Phones.Features leaves both slot 2
									// and slot 6 empty.
									phoneGUI.setItem(6, plugin.getContactsAppItem());
								}
								//Texting
								if (features.contains("text")){
									// Feature names are matched case-sensitively by List.contains,
									// so only the exact lowercase entry enables each icon.
									phoneGUI.setItem(4, plugin.getTextingAppItem());
								}
								//Social
								if (features.contains("social")){
									// When an optional icon is left out, its slot stays empty, and
									// a click there is ignored by the home-screen handler's
									// empty-slot test.
									phoneGUI.setItem(13, plugin.getSocialAppItem());
								}
								
								// Settings (always here)
								phoneGUI.setItem(22, plugin.getSettingsAppItem());
								//Exit (always here)
								phoneGUI.setItem(35, plugin.getExitButton());
								// Open GUI
								player.openInventory(phoneGUI);
							}
						}
						
						// These resets sit outside the phone test, so they run for any non-air
						// item right-clicked in the air, and they run after the menu has already
						// opened in the same event. The contacts and texts screens read their page
						// from these keys, so each opening of the phone starts them on page 1.
						userdata.set(player.getUniqueId().toString() + ".pages.contacts", 1);
						userdata.set(player.getUniqueId().toString() + ".pages.texts", 1);
						userdata.set(player.getUniqueId().toString() + ".pages.music", 1);
						try {
							// The whole loaded configuration is written back. A failed write is
							// only printed, and the menu stays open while the old page numbers
							// remain on disk.
							userdata.save(file_userdata);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
			
			}
		} // end onPhoneRightClickEvent
	
	/**
	 * Handles clicks in the mid-call screen, recognised by the MidCall header. The end-call button
	 * closes the screen, clears isInCall and holdCaller for both parties, tells each party who is
	 * still online, and saves the files.
	 */
	@EventHandler
	public void onGUIItemClicked_Call (InventoryClickEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		// Loaded before the title test, so userdata.yml is read on every inventory click, even
		// when the view is not the call screen.
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		//Load phone book
		File file_phonebook = new File(plugin.getDataFolder(), "phonebook.yml");
		// phonebook.yml turns the value stored under the player's holdCaller into the other
		// party's UUID string. This handler only reads from it.
		FileConfiguration phonebook = YamlConfiguration.loadConfiguration(file_phonebook);
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		// A grey space is appended to the configured prefix first, so chat text after the prefix
		// starts grey. This pass turns "&" colour codes into chat colours, and the next pass
		// applies the same conversion to codes already written with the section sign.
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String callGUIHeader = plugin.getConfig().getString("Phones.Headers.MidCall");
		InventoryView callGUIInventoryView = e.getView();
		// Titles are compared ignoring case. The screens in this listener are told apart only by
		// title, so two headers that differ only in case would let more than one handler act on a
		// single click.
		if (callGUIInventoryView.getTitle().equalsIgnoreCase(callGUIHeader)){
			// Cancelling before any other test stops every item in this view from being moved
			// while the screen is open, including items in the player's own inventory.
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				// Empty slots, null or AIR, are skipped before any display name is read from the
				// clicked item.
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					// Get end call item meta
					String endCallName = plugin.getEndCallButton().getItemMeta().getDisplayName();
					//Check which item was clicked
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(endCallName)){
						// Close inventory
						player.closeInventory();
						
						//End call
						UUID receiver_uuid = UUID.fromString(phonebook.getString(userdata.getString(player.getUniqueId().toString() + ".holdCaller")));
						// receiver_uuid is found in two steps. The holdCaller value stored for
						// this player is used as a key into phonebook.yml, whose value is the
						// other party's UUID string. Bukkit.getPlayer then returns null if that
						// player is offline.
						Player receiver = Bukkit.getPlayer(receiver_uuid);
						// The receiver's flags are cleared in the file by UUID, which works
						// whether or not they are online.
						userdata.set(receiver_uuid.toString() + ".isInCall", false);
						userdata.set(receiver_uuid.toString() + ".holdCaller", null);
						// Receiver may have gone offline
						if (receiver != null) {
							// Only the chat message depends on the receiver being online.
							receiver.sendMessage(prefix + "Call ended.");
						}
						
						// Both players' changes go into the same in-memory configuration, so the
						// single userdata save below writes them together.
						userdata.set(player.getUniqueId().toString() + ".isInCall", false);
						userdata.set(player.getUniqueId().toString() + ".holdCaller", null);
						player.sendMessage(prefix + "Call ended.");
						
						
						//Save files
						try {
							// The phonebook is written back exactly as it was loaded, because this
							// handler changes only userdata.
							phonebook.save(file_phonebook);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						try {
							// Each save has its own try block, so a failed phonebook write does
							// not stop userdata from being saved.
							userdata.save(file_userdata);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						
					}
				}
			}
		}
		
	}
	
	/**
	 * Handles clicks on the home screen, recognised by the Phones.Headers.Phone title, and opens
	 * the screen for the clicked icon. Each app screen is titled with its icon's display name,
	 * which is how the app handlers further down recognise it. The contacts and texts screens are
	 * filled according to the stored page numbers.
	 */
	@EventHandler
	public void onGUIItemClicked_Phone (InventoryClickEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		//Prepare text system //Load text file
		File file_text = new File(plugin.getDataFolder(), "text.yml");
		// text.yml holds each player's messages under the keys "<uuid>.<n>", numbered from 1 up to
		// the userdata value totalTexts.
		FileConfiguration text = YamlConfiguration.loadConfiguration(file_text);
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String phoneGUIHeader = plugin.getConfig().getString("Phones.Headers.Phone");
		InventoryView phoneGUIInventoryView = e.getView();
		// Only the home screen's title passes here. Clicks in the app screens are left to their
		// own handlers.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(phoneGUIHeader)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					// Get app item meta
					String phoneAppName = plugin.getPhoneAppItem().getItemMeta().getDisplayName();
					String contactsAppName = plugin.getContactsAppItem().getItemMeta().getDisplayName();
					String textAppName = plugin.getTextingAppItem().getItemMeta().getDisplayName();
					String socialAppName = plugin.getSocialAppItem().getItemMeta().getDisplayName();
					String settingsAppName = plugin.getSettingsAppItem().getItemMeta().getDisplayName();
					// The tests below check only the display name, not the slot or which inventory
					// was clicked. An item in the player's own inventory that carries an app's
					// name therefore opens that app too.
					String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
					
					//Check which item was clicked
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(phoneAppName)){
						
						//MAKE PHONE APP GUI
						Inventory appGUI_phone = Bukkit.getServer().createInventory(player, 9 * 4, phoneAppName);
						//Call a number button
						ItemStack phoneApp_callApp = plugin.getPhoneAppItem();
						// getItemMeta returns a copy, so the new name and lore take effect only
						// through the setItemMeta call. The screen's title, phoneAppName, is what
						// onGUIItemClicked_appPhone matches.
						ItemMeta phoneApp_callAppMeta = phoneApp_callApp.getItemMeta();
						// This coloured string has to stay identical to phoneApp_callAppName in
						// onGUIItemClicked_appPhone, which recognises the button by its exact
						// display name.
						String phoneApp_callAppName = ChatColor.BLUE + "Call a Phone Number";
						phoneApp_callAppMeta.setDisplayName(phoneApp_callAppName);
						ArrayList<String> phoneApp_callAppLore = new ArrayList<String>();
						phoneApp_callAppLore.add(ChatColor.GRAY + "Make a call to a number!");
						phoneApp_callAppMeta.setLore(phoneApp_callAppLore);
						phoneApp_callApp.setItemMeta(phoneApp_callAppMeta);
						// Slots 12, 13 and 14 form the middle of row two. Exit goes in the last
						// slot, 35, as it does on every screen.
						appGUI_phone.setItem(12, phoneApp_callApp);
						
						//Your phone number
						ItemStack phoneApp_ynApp = plugin.getPhoneAppItem();
						ItemMeta phoneApp_ynAppMeta = phoneApp_ynApp.getItemMeta();
						String phoneApp_ynAppName = ChatColor.WHITE + "Your Phone Number";
						phoneApp_ynAppMeta.setDisplayName(phoneApp_ynAppName);
						ArrayList<String> phoneApp_ynAppLore = new ArrayList<String>();
						//Load what number it is
						Integer phoneApp_data_number = userdata.getInt(player.getUniqueId() + ".number");
						phoneApp_ynAppLore.add(ChatColor.GRAY + phoneApp_data_number.toString());
						phoneApp_ynAppMeta.setLore(phoneApp_ynAppLore);
						phoneApp_ynApp.setItemMeta(phoneApp_ynAppMeta);
						appGUI_phone.setItem(13, phoneApp_ynApp);
						
						//Call a contact button
						ItemStack phoneApp_contactsApp = plugin.getPhoneAppItem();
						ItemMeta phoneApp_contactsAppMeta = phoneApp_contactsApp.getItemMeta();
						String phoneApp_contactsAppName = ChatColor.GREEN + "Call a Contact";
						phoneApp_contactsAppMeta.setDisplayName(phoneApp_contactsAppName);
						ArrayList<String> phoneApp_contactsAppLore = new ArrayList<String>();
						phoneApp_contactsAppLore.add(ChatColor.GRAY + "Make a call to a contact!");
						phoneApp_contactsAppMeta.setLore(phoneApp_contactsAppLore);
						phoneApp_contactsApp.setItemMeta(phoneApp_contactsAppMeta);
						appGUI_phone.setItem(14, phoneApp_contactsApp);
						
						//EXIT BUTTON
						ItemStack exitButton = plugin.getExitButton();
						// Exit uses the shared template, so the app handler recognises it by the
						// template's display name.
						appGUI_phone.setItem(35, exitButton);
						
						//Open GUI
						player.openInventory(appGUI_phone);
					}
					// Contacts screen layout: slots 0 to 17 hold up to 18 contacts of the current
					// page, 21 and 23 hold the page buttons, 30 and 32 hold add and remove, and 35
					// holds exit.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactsAppName)){
						
						//MAKE CONTACTS APP GUI
						Inventory appGUI_contacts = Bukkit.getServer().createInventory(player, 9 * 4, contactsAppName);
						
						//Load prereqs
						Integer page = userdata.getInt(player.getUniqueId() + ".pages.contacts");
						// The contacts list stores phone numbers, and each contact's name is
						// stored under "<uuid>.<number>". The loop looks the names up in the same
						// order, so temp_contactPN.get(i) is the name for contacts.get(i).
						List<String> contacts = userdata.getStringList(player.getUniqueId().toString() + ".contacts");
						ArrayList<String> temp_contactPN = new ArrayList<String>();
						for (String s : contacts) temp_contactPN.add(userdata.getString(player.getUniqueId().toString() + "." + s));
						//PAGE CHANGE BUTTON
						if (page > 1){
							// Previous appears only from page 2 on, which keeps the decrement in
							// the contacts handler from going below 1 when used from this screen.
							ItemStack contactsApp_prev = new ItemStack(Material.PAPER);
							ItemMeta contactsApp_prevMeta = contactsApp_prev.getItemMeta();
							String contactsApp_prevName = ChatColor.GRAY + "Previous Page";
							contactsApp_prevMeta.setDisplayName(contactsApp_prevName);
							contactsApp_prev.setItemMeta(contactsApp_prevMeta);
							// The page buttons are plain paper, and only their grey names identify
							// them to the click handler.
							appGUI_contacts.setItem(21, contactsApp_prev);
						}
						// Next is offered once there are more than this page holds. Example: 18
						// contacts on page 1 give no Next, 19 do.
						if (contacts.size() > page*18) {
							ItemStack contactsApp_next = new ItemStack(Material.PAPER);
							ItemMeta contactsApp_nextMeta = contactsApp_next.getItemMeta();
							String contactsApp_nextName = ChatColor.GRAY + "Next Page";
							contactsApp_nextMeta.setDisplayName(contactsApp_nextName);
							contactsApp_next.setItemMeta(contactsApp_nextMeta);
							appGUI_contacts.setItem(23, contactsApp_next);
						}
						
						//Get contacts that are in that page range
						List<String> contactsFromPage = new ArrayList<String>();
						//Test if this page is filled to the brim, (Only go to 18 (the default amount of contact boxes)); if not, then go to the last one
						if (((page - 1) * 18) + 18 <= contacts.size()) {
							// A full page covers indices (page - 1) * 18 up to, but not including,
							// page * 18. For example, page 2 of 40 contacts gives subList(18, 36).
							contactsFromPage = contacts.subList((page - 1) * 18, page*18);
						} else {
							// On a partial last page the end comes to (page - 1) * 18 + size % 18.
							// With 20 contacts on page 2, 36 - (18 - 2) = 20, so subList(18, 20)
							// yields two entries. With 0 contacts on page 1 it is subList(0, 0),
							// and no contact slots are filled.
							contactsFromPage = contacts.subList((page - 1) * 18, page*18 - (18 - (contacts.size() % 18)));
						}
						//ADD CONTACTS
						int contactLooper = -1;
						//Foreach contact on the page
						for (String s : contactsFromPage) {
							// contactLooper runs from 0 to 17. It is the slot index, and, offset
							// by (page - 1) * 18, it is also the index into the full lists.
							contactLooper ++;
							//For each contact page item, determine name and number
							ItemStack contactsApp_contact = plugin.getContactsAppItem();
							ItemMeta contactsApp_contactMeta = contactsApp_contact.getItemMeta();
							// The name is looked up by absolute position. On page 2 the first item
							// reads temp_contactPN.get(18), which is the 19th contact.
							String contactsApp_contactName = ChatColor.YELLOW + temp_contactPN.get(((page - 1) * 18) + contactLooper);
							contactsApp_contactMeta.setDisplayName(contactsApp_contactName);
							ArrayList<String> contactsApp_contactLore = new ArrayList<String>();
							contactsApp_contactLore.add(ChatColor.GRAY + s);
							contactsApp_contactMeta.setLore(contactsApp_contactLore);
							contactsApp_contact.setItemMeta(contactsApp_contactMeta);
							appGUI_contacts.setItem(contactLooper, contactsApp_contact);
						}
						
						//Add Contacts Button
						ItemStack contactsApp_addContacts = plugin.getContactsAppItem();
						ItemMeta contactsApp_addContactsMeta = contactsApp_addContacts.getItemMeta();
						String contactsApp_addContactsName = ChatColor.YELLOW + "Add Contact";
						contactsApp_addContactsMeta.setDisplayName(contactsApp_addContactsName);
						contactsApp_addContacts.setItemMeta(contactsApp_addContactsMeta);
						// The names of the add and remove buttons have to match the strings tested
						// in onGUIItemClicked_appContacts.
						appGUI_contacts.setItem(30, contactsApp_addContacts);
						
						//Remove Contacts Button
						ItemStack contactsApp_removeContacts = plugin.getContactsAppItem();
						ItemMeta contactsApp_removeContactsMeta = contactsApp_removeContacts.getItemMeta();
						String contactsApp_removeContactsName = ChatColor.YELLOW + "Remove Contact";
						contactsApp_removeContactsMeta.setDisplayName(contactsApp_removeContactsName);
						contactsApp_removeContacts.setItemMeta(contactsApp_removeContactsMeta);
						appGUI_contacts.setItem(32, contactsApp_removeContacts);
						//EXIT BUTTON
						ItemStack exitButton = plugin.getExitButton();
						// Exit again takes slot 35, and the contacts handler matches it by the
						// template's display name.
						appGUI_contacts.setItem(35, exitButton);
						
						//Open GUI
						player.openInventory(appGUI_contacts);
						//Save files
						try {
							userdata.save(file_userdata);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					// The texts screen uses the same layout as contacts: up to 18 messages in
					// slots 0 to 17, page buttons at 21 and 23, send, clear and view at 30 to 32,
					// and exit at 35.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textAppName)){
						
						//MAKE TEXTING APP GUI
						Inventory appGUI_text = Bukkit.getServer().createInventory(player, 9 * 4, textAppName);
						
						//Load necessary info
						Integer page = userdata.getInt(player.getUniqueId() + ".pages.texts");
						ArrayList<String> messageList = new ArrayList<String>();
						// The message list is rebuilt from text.yml every time the screen opens,
						// reading keys 1 to totalTexts in order. A player without totalTexts gets
						// an empty list, and only the buttons are shown.
						for (Integer i = 1; i <= userdata.getInt(player.getUniqueId().toString() + ".totalTexts"); i++){
							messageList.add(text.getString(player.getUniqueId().toString() + "." + i.toString()));
						}
						//PAGE CHANGE BUTTON
						if (page > 1){
							ItemStack textApp_prev = new ItemStack(Material.PAPER);
							ItemMeta textApp_prevMeta = textApp_prev.getItemMeta();
							String textApp_prevName = ChatColor.GRAY + "Previous Page";
							textApp_prevMeta.setDisplayName(textApp_prevName);
							textApp_prev.setItemMeta(textApp_prevMeta);
							appGUI_text.setItem(21, textApp_prev);
						}
						// Next appears while messages remain beyond this page, for example with 19
						// or more messages on page 1.
						if (messageList.size() > page*18) {
							ItemStack textApp_next = new ItemStack(Material.PAPER);
							ItemMeta textApp_nextMeta = textApp_next.getItemMeta();
							String textApp_nextName = ChatColor.GRAY + "Next Page";
							textApp_nextMeta.setDisplayName(textApp_nextName);
							textApp_next.setItemMeta(textApp_nextMeta);
							appGUI_text.setItem(23, textApp_next);
						}
						//Get messages that are in that page range
						List<String> messagesFromPage = new ArrayList<String>();
						//Test if this page is filled to the brim, (Only go to 18 (the default amount of message boxes)); if not, then go to the last one
						if (((page - 1) * 18) + 18 <= messageList.size()) {
							messagesFromPage = messageList.subList((page - 1) * 18, page*18);
						} else {
							// Same arithmetic as the contacts list. For example, 25 messages on
							// page 2 give 36 - (18 - 7) = 25, so the page is subList(18, 25).
							messagesFromPage = messageList.subList((page - 1) * 18, page*18 - (18 - (messageList.size() % 18)));
						}
						
						//ADD MESSAGES
						Integer counter = -1;
						//Foreach message on the page
						for (String s : messagesFromPage) {
							counter ++;
							//For each message page item, determine text
							ItemStack textApp_message = plugin.getTextingAppItem();
							ItemMeta textApp_messageMeta = textApp_message.getItemMeta();
							//Get index number to display on item
							//Do math, (Last index of page before) + 1 + (counter) = Index Location
							Integer ecounter = ((page - 1) * 18) + 1 + counter;
							// With page 2 and counter 0, ecounter is 18 + 1 + 0 = 19. The item's
							// name is therefore the message's 1-based number overall, which
							// matches its key in text.yml.
							String textApp_messageName = ChatColor.YELLOW + ecounter.toString();
							textApp_messageMeta.setDisplayName(textApp_messageName);
							ArrayList<String> textApp_messageLore = new ArrayList<String>();
							textApp_messageLore.add(ChatColor.GREEN + s);
							textApp_messageMeta.setLore(textApp_messageLore);
							textApp_message.setItemMeta(textApp_messageMeta);
							// The Integer counter unboxes to the slot index, 0 to 17.
							appGUI_text.setItem(counter, textApp_message);
						}
						
						//Send text button
						ItemStack textApp_send = plugin.getTextingAppItem();
						ItemMeta textApp_sendMeta = textApp_send.getItemMeta();
						String textApp_sendName = ChatColor.YELLOW + "Send a Message";
						textApp_sendMeta.setDisplayName(textApp_sendName);
						textApp_send.setItemMeta(textApp_sendMeta);
						// The send, clear and view names have to match the *TEST strings in
						// onGUIItemClicked_appText.
						appGUI_text.setItem(30, textApp_send);
						
						//Clear texts button
						ItemStack textApp_clear = plugin.getTextingAppItem();
						ItemMeta textApp_clearMeta = textApp_clear.getItemMeta();
						String textApp_clearName = ChatColor.YELLOW + "Clear your Messages";
						textApp_clearMeta.setDisplayName(textApp_clearName);
						textApp_clear.setItemMeta(textApp_clearMeta);
						appGUI_text.setItem(31, textApp_clear);
						
						//View texts button
						ItemStack textApp_view = plugin.getTextingAppItem();
						ItemMeta textApp_viewMeta = textApp_view.getItemMeta();
						String textApp_viewName = ChatColor.YELLOW + "View your Messages";
						textApp_viewMeta.setDisplayName(textApp_viewName);
						textApp_view.setItemMeta(textApp_viewMeta);
						// View sits at 32, so the three text buttons fill slots 30 to 32 in the
						// middle of the bottom row.
						appGUI_text.setItem(32, textApp_view);
						
						//EXIT BUTTON
						ItemStack exitButton = plugin.getExitButton();
						appGUI_text.setItem(35, exitButton);
						
						//Open GUI
						player.openInventory(appGUI_text);
						//Save files
						try {
							userdata.save(file_userdata);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					
					// The social screen has only fixed buttons and no stored state, so nothing is
					// loaded or saved for it.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(socialAppName)){
						
						//MAKE SOCIAL APP GUI
						Inventory appGUI_social = Bukkit.getServer().createInventory(player, 9 * 4, socialAppName);
						
						//Make new post button
						ItemStack socialApp_newpost = plugin.getSocialAppItem();
						ItemMeta socialApp_newpostMeta = socialApp_newpost.getItemMeta();
						String socialApp_newpostName = ChatColor.GOLD + "Make a New Post!";
						socialApp_newpostMeta.setDisplayName(socialApp_newpostName);
						socialApp_newpost.setItemMeta(socialApp_newpostMeta);
						// These gold names have to match the strings tested in
						// onGUIItemClicked_appSocial.
						appGUI_social.setItem(12, socialApp_newpost);
						
						//Add person button
						ItemStack socialApp_add = plugin.getSocialAppItem();
						ItemMeta socialApp_addMeta = socialApp_add.getItemMeta();
						String socialApp_addName = ChatColor.GOLD + "Follow a User!";
						socialApp_addMeta.setDisplayName(socialApp_addName);
						socialApp_add.setItemMeta(socialApp_addMeta);
						appGUI_social.setItem(13, socialApp_add);
						
						//Remove person button
						ItemStack socialApp_remove = plugin.getSocialAppItem();
						ItemMeta socialApp_removeMeta = socialApp_remove.getItemMeta();
						String socialApp_removeName = ChatColor.GOLD + "Unfollow a User!";
						socialApp_removeMeta.setDisplayName(socialApp_removeName);
						socialApp_remove.setItemMeta(socialApp_removeMeta);
						appGUI_social.setItem(14, socialApp_remove);
						
						//EXIT BUTTON
						ItemStack exitButton = plugin.getExitButton();
						appGUI_social.setItem(35, exitButton);
						
						//Open GUI
						player.openInventory(appGUI_social);
					}
					// The settings screen shows each toggle's current state in its lore. The
					// values are read here and flipped in onGUIItemClicked_appSettings.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(settingsAppName)){
						
						//MAKE SETTINGS APP GUI
						Inventory appGUI_settings = Bukkit.getServer().createInventory(player, 9 * 4, settingsAppName);
						
						//Toggle Silent Mode
						ItemStack settingsApp_silent = plugin.getSettingsAppItem();
						ItemMeta settingsApp_silentMeta = settingsApp_silent.getItemMeta();
						String settingsApp_silentName = ChatColor.YELLOW + "Toggle Silent Mode";
						settingsApp_silentMeta.setDisplayName(settingsApp_silentName);
						// getBoolean treats a missing isSilent as false, so a player with no
						// stored value sees DISABLED.
						if (userdata.getBoolean(player.getUniqueId().toString() + ".isSilent")){
							ArrayList<String> lore = new ArrayList<String>();
							lore.add(ChatColor.GREEN + "ENABLED");
							settingsApp_silentMeta.setLore(lore);
						} else {
							ArrayList<String> lore = new ArrayList<String>();
							lore.add(ChatColor.RED + "DISABLED");
							settingsApp_silentMeta.setLore(lore);
						}
						settingsApp_silent.setItemMeta(settingsApp_silentMeta);
						// Silent sits at slot 13 in row two. Location, when it is shown, goes
						// directly below it at 22.
						appGUI_settings.setItem(13, settingsApp_silent);
						
						//Toggle Use of Location;
						if (plugin.getConfig().getBoolean("Phones.allowUseOfLocation")) {
							ItemStack settingsApp_location = plugin.getSettingsAppItem();
							ItemMeta settingsApp_locationMeta = settingsApp_location.getItemMeta();
							String settingsApp_locationName = ChatColor.YELLOW + "Toggle Location Services";
							settingsApp_locationMeta.setDisplayName(settingsApp_locationName);
							if (userdata.getBoolean(player.getUniqueId().toString() + ".usingLocation")){
								ArrayList<String> lore = new ArrayList<String>();
								lore.add(ChatColor.GREEN + "ENABLED");
								settingsApp_locationMeta.setLore(lore);
							} else {
								ArrayList<String> lore = new ArrayList<String>();
								lore.add(ChatColor.RED + "DISABLED");
								settingsApp_locationMeta.setLore(lore);
							}
							settingsApp_location.setItemMeta(settingsApp_locationMeta);
							appGUI_settings.setItem(22, settingsApp_location);
						}
						//EXIT BUTTON
						ItemStack exitButton = plugin.getExitButton();
						appGUI_settings.setItem(35, exitButton);
						
						//Open GUI
						player.openInventory(appGUI_settings);
					}
					// Exit closes the menu, and nothing is saved on this path.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
						// Close inventory
						player.closeInventory();
					}
				}
			}
		}
		
	} // end onGUIItemClicked_Phone

	/**
	 * Handles the phone app screen, recognised because its title is the phone icon's display name.
	 * The two call buttons close the menu and print how to use /call, the number button prints the
	 * player's stored number, and exit closes the menu.
	 */
	@EventHandler
	public void onGUIItemClicked_appPhone (InventoryClickEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String phoneAppName = plugin.getPhoneAppItem().getItemMeta().getDisplayName();
		InventoryView phoneGUIInventoryView = e.getView();
		// The title was set from this same display name when the screen was built, so the two stay
		// in step through the template.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(phoneAppName)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					// Get app item meta
					String phoneApp_callAppName = ChatColor.BLUE + "Call a Phone Number";
					String phoneApp_ynAppName = ChatColor.WHITE + "Your Phone Number";
					String phoneApp_contactsAppName = ChatColor.GREEN + "Call a Contact";
					String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
					
					//Check which item was clicked
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(phoneApp_callAppName)){
						// Close inventory
						player.closeInventory();
						
						//GIVE INSTRUCTIONS
						player.sendMessage(prefix + "To call a number: "+ ChatColor.YELLOW + "/call (number)");
						
					}
					// Each button test is a separate if, but the three names and the exit name
					// differ, so at most one of them matches a click.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(phoneApp_ynAppName)){
						// Close inventory
						player.closeInventory();
						
						//READ OUT PHONE NUMBER
						Integer phoneApp_data_number = userdata.getInt(player.getUniqueId() + ".number");
						player.sendMessage(prefix + "Your Phone Number is " + ChatColor.YELLOW + phoneApp_data_number.toString() + ChatColor.GRAY + ".");
					}
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(phoneApp_contactsAppName)){
						// Close inventory
						player.closeInventory();
						
						//GIVE INSTRUCTIONS
						player.sendMessage(prefix + "To call a contact: "+ ChatColor.YELLOW + "/call (contact)");
					}
					// Exit matches the template name, the same as on the home screen.
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
						// Close inventory
						player.closeInventory();
					}
				}
			}
		}
		
	} // end onGUIItemClicked_appPhone
	
	/**
	 * Handles the contacts screen. Add and remove print command usage, Previous and Next change
	 * pages.contacts by one and rebuild the screen, exit closes it, and any other item in the top
	 * inventory is taken as a contact and opens that contact's detail screen. userdata is loaded
	 * only on the paging paths, because the other paths need no stored data.
	 */
	@EventHandler
	public void onGUIItemClicked_appContacts (InventoryClickEvent e){
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String contactsAppName = plugin.getContactsAppItem().getItemMeta().getDisplayName();
		InventoryView phoneGUIInventoryView = e.getView();
		// The screen's title is the contacts icon's display name, set when the screen was built on
		// the home screen or by the rebuilds below.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(contactsAppName)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					
					// Get specific button item meta
					String contactsApp_addContactsNameTEST = ChatColor.YELLOW + "Add Contact";
					String contactsApp_removeContactsNameTEST = ChatColor.YELLOW + "Remove Contact";
					String contactsApp_prevNameTEST = ChatColor.GRAY + "Previous Page";
					String contactsApp_nextNameTEST = ChatColor.GRAY + "Next Page";
					String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
					
					//Check which item was clicked
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactsApp_addContactsNameTEST)){
						// Close inventory
						player.closeInventory();
						
						//GIVE INSTRUCTIONS
						player.sendMessage(prefix + "To add a new contact: "+ ChatColor.YELLOW + "/contact add (number) (name)");
					}else {
						if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactsApp_removeContactsNameTEST)){
							// Close inventory
							player.closeInventory();
							
							//GIVE INSTRUCTIONS
							player.sendMessage(prefix + "To remove an existing contact: "+ ChatColor.YELLOW + "/contact remove (number)");
						}else {
							// The tests form an else-if chain, so only one branch runs per click,
							// unlike the separate ifs used on the home screen.
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactsApp_prevNameTEST)){
								//Replace page -1
								//Load userdata
								File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
								FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
									
									Integer replacePage = userdata.getInt(player.getUniqueId().toString() + ".pages.contacts");
									// Previous is shown only on page 2 or later, so the stored
									// page stays at 1 or more when it is used from this screen.
									// The change is made in memory, read straight back as page
									// below, and saved at the end.
									userdata.set(player.getUniqueId().toString() + ".pages.contacts", replacePage - 1);
								
								//MAKE CONTACTS APP GUI
								Inventory appGUI_contacts = Bukkit.getServer().createInventory(player, 9 * 4, contactsAppName);
								
								//Load prereqs
								Integer page = userdata.getInt(player.getUniqueId() + ".pages.contacts");
								// From here the screen is built exactly as in
								// onGUIItemClicked_Phone and keeps the same title, so this handler
								// goes on recognising it after paging.
								List<String> contacts = userdata.getStringList(player.getUniqueId().toString() + ".contacts");
								ArrayList<String> temp_contactPN = new ArrayList<String>();
								for (String s : contacts) temp_contactPN.add(userdata.getString(player.getUniqueId().toString() + "." + s));
								//PAGE CHANGE BUTTON
								if (page > 1){
									ItemStack contactsApp_prev = new ItemStack(Material.PAPER);
									ItemMeta contactsApp_prevMeta = contactsApp_prev.getItemMeta();
									String contactsApp_prevName = ChatColor.GRAY + "Previous Page";
									contactsApp_prevMeta.setDisplayName(contactsApp_prevName);
									contactsApp_prev.setItemMeta(contactsApp_prevMeta);
									appGUI_contacts.setItem(21, contactsApp_prev);
								}
								if (contacts.size() > page*18) {
									ItemStack contactsApp_next = new ItemStack(Material.PAPER);
									ItemMeta contactsApp_nextMeta = contactsApp_next.getItemMeta();
									String contactsApp_nextName = ChatColor.GRAY + "Next Page";
									contactsApp_nextMeta.setDisplayName(contactsApp_nextName);
									contactsApp_next.setItemMeta(contactsApp_nextMeta);
									appGUI_contacts.setItem(23, contactsApp_next);
								}
								
								//Get contacts that are in that page range
								List<String> contactsFromPage = new ArrayList<String>();
								//Test if this page is filled to the brim, (Only go to 18 (the default amount of contact boxes)); if not, then go to the last one
								if (((page - 1) * 18) + 18 <= contacts.size()) {
									contactsFromPage = contacts.subList((page - 1) * 18, page*18);
								} else {
									// The partial-page end is the same as in the first build:
									// (page - 1) * 18 + size % 18.
									contactsFromPage = contacts.subList((page - 1) * 18, page*18 - (18 - (contacts.size() % 18)));
								}
								//ADD CONTACTS
								int contactLooper = -1;
								//Foreach contact on the page
								for (String s : contactsFromPage) {
									contactLooper ++;
									//For each contact page item, determine name and number
									ItemStack contactsApp_contact = plugin.getContactsAppItem();
									ItemMeta contactsApp_contactMeta = contactsApp_contact.getItemMeta();
									String contactsApp_contactName = ChatColor.YELLOW + temp_contactPN.get(((page - 1) * 18) + contactLooper);
									contactsApp_contactMeta.setDisplayName(contactsApp_contactName);
									ArrayList<String> contactsApp_contactLore = new ArrayList<String>();
									contactsApp_contactLore.add(ChatColor.GRAY + s);
									contactsApp_contactMeta.setLore(contactsApp_contactLore);
									contactsApp_contact.setItemMeta(contactsApp_contactMeta);
									appGUI_contacts.setItem(contactLooper, contactsApp_contact);
								}
						
								//Add Contacts Button
								ItemStack contactsApp_addContacts = plugin.getContactsAppItem();
								ItemMeta contactsApp_addContactsMeta = contactsApp_addContacts.getItemMeta();
								String contactsApp_addContactsName = ChatColor.YELLOW + "Add Contact";
								contactsApp_addContactsMeta.setDisplayName(contactsApp_addContactsName);
								contactsApp_addContacts.setItemMeta(contactsApp_addContactsMeta);
								// Add and remove are rebuilt with the same names, so they keep
								// working after paging.
								appGUI_contacts.setItem(30, contactsApp_addContacts);
								
								//Remove Contacts Button
								ItemStack contactsApp_removeContacts = plugin.getContactsAppItem();
								ItemMeta contactsApp_removeContactsMeta = contactsApp_removeContacts.getItemMeta();
								String contactsApp_removeContactsName = ChatColor.YELLOW + "Remove Contact";
								contactsApp_removeContactsMeta.setDisplayName(contactsApp_removeContactsName);
								contactsApp_removeContacts.setItemMeta(contactsApp_removeContactsMeta);
								appGUI_contacts.setItem(32, contactsApp_removeContacts);
								//EXIT BUTTON
								ItemStack exitButton = plugin.getExitButton();
								appGUI_contacts.setItem(35, exitButton);
								
								//Open GUI
								player.openInventory(appGUI_contacts);
								//Save files
								try {
									// The save persists the lowered page, so the next rebuild or
									// reopen reads it.
									userdata.save(file_userdata);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}else {
								if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactsApp_nextNameTEST)){
									//Replace page +1
									//Load userdata
									File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
									FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
										
										// The current page is read before it is raised. The raised
										// value is then read back below as page.
										Integer replacePage = userdata.getInt(player.getUniqueId().toString() + ".pages.contacts");
										// Next is only shown when there are more than the current
										// page holds, so the new page has entries.
										userdata.set(player.getUniqueId().toString() + ".pages.contacts", replacePage + 1);
									
									//MAKE CONTACTS APP GUI
									Inventory appGUI_contacts = Bukkit.getServer().createInventory(player, 9 * 4, contactsAppName);
									
									//Load prereqs
									Integer page = userdata.getInt(player.getUniqueId() + ".pages.contacts");
									List<String> contacts = userdata.getStringList(player.getUniqueId().toString() + ".contacts");
									ArrayList<String> temp_contactPN = new ArrayList<String>();
									for (String s : contacts) temp_contactPN.add(userdata.getString(player.getUniqueId().toString() + "." + s));
									//PAGE CHANGE BUTTON
									if (page > 1){
										ItemStack contactsApp_prev = new ItemStack(Material.PAPER);
										ItemMeta contactsApp_prevMeta = contactsApp_prev.getItemMeta();
										String contactsApp_prevName = ChatColor.GRAY + "Previous Page";
										contactsApp_prevMeta.setDisplayName(contactsApp_prevName);
										contactsApp_prev.setItemMeta(contactsApp_prevMeta);
										appGUI_contacts.setItem(21, contactsApp_prev);
									}
									if (contacts.size() > page*18) {
										ItemStack contactsApp_next = new ItemStack(Material.PAPER);
										ItemMeta contactsApp_nextMeta = contactsApp_next.getItemMeta();
										String contactsApp_nextName = ChatColor.GRAY + "Next Page";
										contactsApp_nextMeta.setDisplayName(contactsApp_nextName);
										contactsApp_next.setItemMeta(contactsApp_nextMeta);
										appGUI_contacts.setItem(23, contactsApp_next);
									}
									
									//Get contacts that are in that page range
									List<String> contactsFromPage = new ArrayList<String>();
									//Test if this page is filled to the brim, (Only go to 18 (the default amount of contact boxes)); if not, then go to the last one
									if (((page - 1) * 18) + 18 <= contacts.size()) {
										contactsFromPage = contacts.subList((page - 1) * 18, page*18);
									} else {
										// Same bounds as before. For example, 30 contacts on page
										// 2 give subList(18, 30).
										contactsFromPage = contacts.subList((page - 1) * 18, page*18 - (18 - (contacts.size() % 18)));
									}
									//ADD CONTACTS
									int contactLooper = -1;
									//Foreach contact on the page
									for (String s : contactsFromPage) {
										contactLooper ++;
										//For each contact page item, determine name and number
										ItemStack contactsApp_contact = plugin.getContactsAppItem();
										ItemMeta contactsApp_contactMeta = contactsApp_contact.getItemMeta();
										String contactsApp_contactName = ChatColor.YELLOW + temp_contactPN.get(((page - 1) * 18) + contactLooper);
										contactsApp_contactMeta.setDisplayName(contactsApp_contactName);
										ArrayList<String> contactsApp_contactLore = new ArrayList<String>();
										contactsApp_contactLore.add(ChatColor.GRAY + s);
										contactsApp_contactMeta.setLore(contactsApp_contactLore);
										contactsApp_contact.setItemMeta(contactsApp_contactMeta);
										appGUI_contacts.setItem(contactLooper, contactsApp_contact);
									}
							
									//Add Contacts Button
									ItemStack contactsApp_addContacts = plugin.getContactsAppItem();
									ItemMeta contactsApp_addContactsMeta = contactsApp_addContacts.getItemMeta();
									String contactsApp_addContactsName = ChatColor.YELLOW + "Add Contact";
									contactsApp_addContactsMeta.setDisplayName(contactsApp_addContactsName);
									contactsApp_addContacts.setItemMeta(contactsApp_addContactsMeta);
									appGUI_contacts.setItem(30, contactsApp_addContacts);
									
									//Remove Contacts Button
									ItemStack contactsApp_removeContacts = plugin.getContactsAppItem();
									ItemMeta contactsApp_removeContactsMeta = contactsApp_removeContacts.getItemMeta();
									String contactsApp_removeContactsName = ChatColor.YELLOW + "Remove Contact";
									contactsApp_removeContactsMeta.setDisplayName(contactsApp_removeContactsName);
									contactsApp_removeContacts.setItemMeta(contactsApp_removeContactsMeta);
									appGUI_contacts.setItem(32, contactsApp_removeContacts);
									
									//EXIT BUTTON
									ItemStack exitButton = plugin.getExitButton();
									appGUI_contacts.setItem(35, exitButton);
									
									//Open GUI
									player.openInventory(appGUI_contacts);
									//Save files
									try {
										// The save persists the raised page, so later Previous and
										// Next clicks start from it.
										userdata.save(file_userdata);
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}else {
									// Exit is tested before the contact fallback, so clicking it
									// never opens a detail screen.
									if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
										// Close inventory
										player.closeInventory();
									}else if (phoneGUIInventoryView.getTopInventory().equals(e.getClickedInventory())) {
										// Not predefined so contact
										String contactName = e.getCurrentItem().getItemMeta().getDisplayName();
										// Only items in the top inventory reach this point, so
										// clicks in the player's own inventory open nothing. The
										// remaining top items are the contacts in slots 0 to 17,
										// and stripping the colour codes leaves the plain name.
										contactName = ChatColor.stripColor(contactName);
										ArrayList<String> contactLore = new ArrayList<String>();
										for (String lorePart : e.getCurrentItem().getItemMeta().getLore()){
											lorePart = ChatColor.stripColor(lorePart);
											contactLore.add(lorePart);
										}
										
										// Launch contact GUI
										//MAKE CONTACT GUI
										Inventory contactGUI = Bukkit.getServer().createInventory(player, 9 * 4, plugin.getConfig().getString("Phones.Headers.Contact"));
										
										//Show contact's information
										ItemStack contactInfo = plugin.getSettingsAppItem();
										ItemMeta contactInfoMeta = contactInfo.getItemMeta();
										String contactInfoName = ChatColor.GRAY + contactLore.get(0);
										contactInfoMeta.setDisplayName(contactInfoName);
										ArrayList<String> contactInfoLore = new ArrayList<String>();
										contactInfoLore.add(ChatColor.YELLOW + contactName);
										contactInfoMeta.setLore(contactInfoLore);
										contactInfo.setItemMeta(contactInfoMeta);
										contactGUI.setItem(10, contactInfo);
										
										//Add call contact button
										ItemStack contactCall = plugin.getPhoneAppItem();
										ItemMeta contactCallMeta = contactCall.getItemMeta();
										String contactCallName = ChatColor.GREEN + "Call this Contact";
										contactCallMeta.setDisplayName(contactCallName);
										ArrayList<String> contactCallLore = new ArrayList<String>();
										contactCallLore.add(ChatColor.YELLOW + contactName);
										contactCallMeta.setLore(contactCallLore);
										contactCall.setItemMeta(contactCallMeta);
										contactGUI.setItem(12, contactCall);
										
										//Add locate contact button
										ItemStack contactLocation = plugin.getSocialAppItem();
										ItemMeta contactLocationMeta = contactLocation.getItemMeta();
										String contactLocationName = ChatColor.AQUA + "Locate this Contact";
										contactLocationMeta.setDisplayName(contactLocationName);
										ArrayList<String> contactLocationLore = new ArrayList<String>();
										contactLocationLore.add(ChatColor.YELLOW + contactName);
										contactLocationMeta.setLore(contactLocationLore);
										contactLocation.setItemMeta(contactLocationMeta);
										contactGUI.setItem(14, contactLocation);
										
										//Add remove contacts button
										ItemStack contactRemove = plugin.getExitButton();
										ItemMeta contactRemoveMeta = contactRemove.getItemMeta();
										String contactRemoveName = ChatColor.RED + "Remove this Contact";
										contactRemoveMeta.setDisplayName(contactRemoveName);
										ArrayList<String> contactRemoveLore = new ArrayList<String>();
										contactRemoveLore.add(ChatColor.YELLOW + contactName);
										contactRemoveMeta.setLore(contactRemoveLore);
										contactRemove.setItemMeta(contactRemoveMeta);
										// Remove uses the exit template as its icon, but its
										// display name is replaced, so the exit test in the detail
										// handler does not match it.
										contactGUI.setItem(16, contactRemove);
										
										
										//EXIT BUTTON
										ItemStack exitButton = plugin.getExitButton();
										contactGUI.setItem(35, exitButton);
										
										//Open GUI
										player.openInventory(contactGUI);
									}
								}
							}
						}
					}
					
				}
			}
		}
		
	} // end onGUIItemClicked_appContacts
	
	
	/**
	 * Handles the contact detail screen. Call and locate close the menu and run "call <name>" or
	 * "contact location <name>" as the player. Remove looks up the contact's number by name and
	 * runs "contact remove <number>", and exit closes the menu.
	 */
	@EventHandler
	public void onGUIItemClicked_contactGUI (InventoryClickEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String contactGUIHeader = plugin.getConfig().getString("Phones.Headers.Contact");
		InventoryView phoneGUIInventoryView = e.getView();
		// The detail screen's title comes from config, so it has to differ from every icon display
		// name and every other header for the clicks to reach only this handler.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(contactGUIHeader)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					e.setCancelled(true);
					// Check if clicked on item
					if (e.getCurrentItem() != null){
						if (!(e.getCurrentItem().getType().equals(Material.AIR))){
							// Get specific button item meta
							String contactCallName = ChatColor.GREEN + "Call this Contact";
							String contactLocationName = ChatColor.AQUA + "Locate this Contact";
							String contactRemoveName = ChatColor.RED + "Remove this Contact";
							String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
							//Parse contactName (Exit need have no lore)
							String contactName = e.getCurrentItem().getItemMeta().getLore() == null ? "" : e.getCurrentItem().getItemMeta().getLore().get(0);
							// Stripping removes the yellow added when the lore was written,
							// leaving the bare name used in the commands. The info item at slot 10
							// also has lore, but its name matches no button.
							contactName = ChatColor.stripColor(contactName);
							
							//Check which item was clicked
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactCallName)){
								// Close inventory
								player.closeInventory();
								
								//Initiate call
								player.performCommand("call " + contactName);
								
							}
							// performCommand runs the command as though the player had typed it,
							// so the player's permissions and the command's own checks apply.
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactLocationName)){
								// Close inventory
								player.closeInventory();
								
								//Initiate locate
								player.performCommand("contact location " + contactName);
							}
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(contactRemoveName)){
								// Close inventory
								player.closeInventory();
								
								//Get contact number
								Integer contactNumber = 0;
								// The number is found by reverse lookup: the name stored under
								// "<uuid>.<number>" for each saved number is compared with the
								// clicked name. When names repeat, the last match wins. With no
								// match, contactNumber stays 0 and "contact remove 0" is sent.
								List<String> contactsNumbers = userdata.getStringList(player.getUniqueId().toString() + ".contacts");
								for (String s : contactsNumbers) {
									if (userdata.getString(player.getUniqueId().toString() + "." + s).equals(contactName)){
										// Contact keys are parsed with Integer.parseInt, so they
										// have to be plain decimal integers. Any other key throws
										// NumberFormatException.
										contactNumber = Integer.parseInt(s);
									}
								}
								//Initiate remove
								player.performCommand("contact remove " + contactNumber.toString());
							}
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
								// Close inventory
								player.closeInventory();
							}
						}
					}
				}
			}
		}
		
	} // end onGUIItemClicked_contactGUI
	
	/**
	 * Handles the texts screen. Send prints usage, clear runs "text clear", view runs "text view
	 * 1", Previous and Next move pages.texts by one and rebuild the screen, and exit closes it.
	 * Any other item in the top inventory is taken as a message and printed to chat with its
	 * number.
	 */
	@EventHandler
	public void onGUIItemClicked_appText (InventoryClickEvent e){
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String textAppName = plugin.getTextingAppItem().getItemMeta().getDisplayName();
		InventoryView phoneGUIInventoryView = e.getView();
		// The title is the texting icon's display name, the same title used by the home-screen
		// build and by the rebuilds below.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(textAppName)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() != null){
				if (!(e.getCurrentItem().getType().equals(Material.AIR))){
					e.setCancelled(true);
					// Check if clicked on item
					if (e.getCurrentItem() != null){
						if (!(e.getCurrentItem().getType().equals(Material.AIR))){
							// Get specific button item meta
							String textApp_sendNameTEST = ChatColor.YELLOW + "Send a Message";
							String textApp_clearNameTEST = ChatColor.YELLOW + "Clear your Messages";
							String textApp_viewNameTEST = ChatColor.YELLOW + "View your Messages";
							String textApp_prevNameTEST = ChatColor.GRAY + "Previous Page";
							String textApp_nextNameTEST = ChatColor.GRAY + "Next Page";
							
							String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();

							
							//Check which item was clicked
							if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textApp_sendNameTEST)){
								// Close inventory
								player.closeInventory();
								
								//GIVE INSTRUCTIONS
								player.sendMessage(prefix + "To text someone: "+ ChatColor.YELLOW + "/text send (number/contact) (message)");
							}else {
								if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textApp_clearNameTEST)){
									// Close inventory
									player.closeInventory();
									
									//RUN COMMAND
									player.performCommand("text clear");
								}else {
									// View always starts the command at page 1, whatever page this
									// screen is showing.
									if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textApp_viewNameTEST)){
										// Close inventory
										player.closeInventory();
										
										//RUN COMMAND
										player.performCommand("text view 1");
									}else {
										if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textApp_prevNameTEST)){
											//Replace page -1
											//Load userdata
											File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
											FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
											//Prepare text system //Load text file
											File file_text = new File(plugin.getDataFolder(), "text.yml");
											FileConfiguration text = YamlConfiguration.loadConfiguration(file_text);
											
											Integer replacePage = userdata.getInt(player.getUniqueId().toString() + ".pages.texts");
											// Previous is shown only from page 2 on, so the page
											// stays at 1 or more. The new value is read straight
											// back as page.
											userdata.set(player.getUniqueId().toString() + ".pages.texts", replacePage - 1);
											//MAKE TEXT APP GUI
											Inventory appGUI_text = Bukkit.getServer().createInventory(player, 9 * 4, textAppName);
											
											//Load prereqs
											Integer page = userdata.getInt(player.getUniqueId() + ".pages.texts");
											ArrayList<String> messageList = new ArrayList<String>();
											// The list is read again from text.yml, so messages
											// stored since the screen opened appear after paging.
											for (Integer i = 1; i <= userdata.getInt(player.getUniqueId().toString() + ".totalTexts"); i++){
												messageList.add(text.getString(player.getUniqueId().toString() + "." + i.toString()));
											}
											//PAGE CHANGE BUTTON
											if (page > 1){
												ItemStack textApp_prev = new ItemStack(Material.PAPER);
												ItemMeta textApp_prevMeta = textApp_prev.getItemMeta();
												String textApp_prevName = ChatColor.GRAY + "Previous Page";
												textApp_prevMeta.setDisplayName(textApp_prevName);
												textApp_prev.setItemMeta(textApp_prevMeta);
												appGUI_text.setItem(21, textApp_prev);
											}
											// For example, on page 1 Next reappears only while
											// there are at least 19 messages.
											if (messageList.size() > page*18) {
												ItemStack textApp_next = new ItemStack(Material.PAPER);
												ItemMeta textApp_nextMeta = textApp_next.getItemMeta();
												String textApp_nextName = ChatColor.GRAY + "Next Page";
												textApp_nextMeta.setDisplayName(textApp_nextName);
												textApp_next.setItemMeta(textApp_nextMeta);
												appGUI_text.setItem(23, textApp_next);
											}
											
											//Get messages that are in that page range
											List<String> messagesFromPage = new ArrayList<String>();
											//Test if this page is filled to the brim, (Only go to 18 (the default amount of message boxes)); if not, then go to the last one
											if (((page - 1) * 18) + 18 <= messageList.size()) {
												messagesFromPage = messageList.subList((page - 1) * 18, page*18);
											} else {
												messagesFromPage = messageList.subList((page - 1) * 18, page*18 - (18 - (messageList.size() % 18)));
											}
											
											//ADD MESSAGES
											Integer counter = -1;
											//Foreach message on the page
											for (String s : messagesFromPage) {
												counter ++;
												//For each message page item, determine text
												ItemStack textApp_message = plugin.getTextingAppItem();
												ItemMeta textApp_messageMeta = textApp_message.getItemMeta();
												//Get index number to display on item
												//Do math, (Last index of page before) + 1 + (counter) = Index Location
												Integer ecounter = ((page - 1) * 18) + 1 + counter;
												// On page 3, the first message is named (3 - 1) * 18
												// + 1 + 0 = 37.
												String textApp_messageName = ChatColor.YELLOW + ecounter.toString();
												textApp_messageMeta.setDisplayName(textApp_messageName);
												ArrayList<String> textApp_messageLore = new ArrayList<String>();
												textApp_messageLore.add(ChatColor.GREEN + s);
												textApp_messageMeta.setLore(textApp_messageLore);
												textApp_message.setItemMeta(textApp_messageMeta);
												appGUI_text.setItem(counter, textApp_message);
											}
											
											//Send text button
											ItemStack textApp_send = plugin.getTextingAppItem();
											ItemMeta textApp_sendMeta = textApp_send.getItemMeta();
											String textApp_sendName = ChatColor.YELLOW + "Send a Message";
											textApp_sendMeta.setDisplayName(textApp_sendName);
											textApp_send.setItemMeta(textApp_sendMeta);
											appGUI_text.setItem(30, textApp_send);
											
											//Clear texts button
											ItemStack textApp_clear = plugin.getTextingAppItem();
											ItemMeta textApp_clearMeta = textApp_clear.getItemMeta();
											String textApp_clearName = ChatColor.YELLOW + "Clear your Messages";
											textApp_clearMeta.setDisplayName(textApp_clearName);
											textApp_clear.setItemMeta(textApp_clearMeta);
											appGUI_text.setItem(31, textApp_clear);
											
											//View texts button
											ItemStack textApp_view = plugin.getTextingAppItem();
											ItemMeta textApp_viewMeta = textApp_view.getItemMeta();
											String textApp_viewName = ChatColor.YELLOW + "View your Messages";
											textApp_viewMeta.setDisplayName(textApp_viewName);
											textApp_view.setItemMeta(textApp_viewMeta);
											appGUI_text.setItem(32, textApp_view);
											
											//EXIT BUTTON
											ItemStack exitButton = plugin.getExitButton();
											// Exit stays at slot 35 so the exit test below matches
											// it after paging.
											appGUI_text.setItem(35, exitButton);
											
											//Open GUI
											player.openInventory(appGUI_text);
											//Save files
											try {
												// The save persists the lowered page. text.yml is
												// only read on this path and is not saved.
												userdata.save(file_userdata);
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										} else {
											if (e.getCurrentItem().getItemMeta().getDisplayName().equals(textApp_nextNameTEST)){
												//Replace page +1
												//Load userdata
												File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
												FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
												//Prepare text system //Load text file
												File file_text = new File(plugin.getDataFolder(), "text.yml");
												FileConfiguration text = YamlConfiguration.loadConfiguration(file_text);
												
												Integer replacePage = userdata.getInt(player.getUniqueId().toString() + ".pages.texts");
												// Next appears only when there are more than the
												// current page holds, so the new page has messages.
												userdata.set(player.getUniqueId().toString() + ".pages.texts", replacePage + 1);
												//MAKE TEXT APP GUI
												Inventory appGUI_text = Bukkit.getServer().createInventory(player, 9 * 4, textAppName);
												
												//Load prereqs
												Integer page = userdata.getInt(player.getUniqueId() + ".pages.texts");
												ArrayList<String> messageList = new ArrayList<String>();
												for (Integer i = 1; i <= userdata.getInt(player.getUniqueId().toString() + ".totalTexts"); i++){
													messageList.add(text.getString(player.getUniqueId().toString() + "." + i.toString()));
												}
												//PAGE CHANGE BUTTON
												if (page > 1){
													ItemStack textApp_prev = new ItemStack(Material.PAPER);
													ItemMeta textApp_prevMeta = textApp_prev.getItemMeta();
													String textApp_prevName = ChatColor.GRAY + "Previous Page";
													textApp_prevMeta.setDisplayName(textApp_prevName);
													textApp_prev.setItemMeta(textApp_prevMeta);
													appGUI_text.setItem(21, textApp_prev);
												}
												if (messageList.size() > page*18) {
													ItemStack textApp_next = new ItemStack(Material.PAPER);
													ItemMeta textApp_nextMeta = textApp_next.getItemMeta();
													String textApp_nextName = ChatColor.GRAY + "Next Page";
													textApp_nextMeta.setDisplayName(textApp_nextName);
													textApp_next.setItemMeta(textApp_nextMeta);
													appGUI_text.setItem(23, textApp_next);
												}
												
												//Get messages that are in that page range
												List<String> messagesFromPage = new ArrayList<String>();
												//Test if this page is filled to the brim, (Only go to 18 (the default amount of message boxes)); if not, then go to the last one
												if (((page - 1) * 18) + 18 <= messageList.size()) {
													messagesFromPage = messageList.subList((page - 1) * 18, page*18);
												} else {
													// Same bounds as the first build. For example, 40
													// messages on page 3 give subList(36, 40).
													messagesFromPage = messageList.subList((page - 1) * 18, page*18 - (18 - (messageList.size() % 18)));
												}
												
												//ADD MESSAGES
												Integer counter = -1;
												//Foreach message on the page
												for (String s : messagesFromPage) {
													counter ++;
													//For each message page item, determine text
													ItemStack textApp_message = plugin.getTextingAppItem();
													ItemMeta textApp_messageMeta = textApp_message.getItemMeta();
													//Get index number to display on item
													//Do math, (Last index of page before) + 1 + (counter) = Index Location
													Integer ecounter = ((page - 1) * 18) + 1 + counter;
													String textApp_messageName = ChatColor.YELLOW + ecounter.toString();
													textApp_messageMeta.setDisplayName(textApp_messageName);
													ArrayList<String> textApp_messageLore = new ArrayList<String>();
													textApp_messageLore.add(ChatColor.GREEN + s);
													textApp_messageMeta.setLore(textApp_messageLore);
													textApp_message.setItemMeta(textApp_messageMeta);
													appGUI_text.setItem(counter, textApp_message);
												}
												
												//Send text button
												ItemStack textApp_send = plugin.getTextingAppItem();
												ItemMeta textApp_sendMeta = textApp_send.getItemMeta();
												String textApp_sendName = ChatColor.YELLOW + "Send a Message";
												textApp_sendMeta.setDisplayName(textApp_sendName);
												textApp_send.setItemMeta(textApp_sendMeta);
												appGUI_text.setItem(30, textApp_send);
												
												//Clear texts button
												ItemStack textApp_clear = plugin.getTextingAppItem();
												ItemMeta textApp_clearMeta = textApp_clear.getItemMeta();
												String textApp_clearName = ChatColor.YELLOW + "Clear your Messages";
												textApp_clearMeta.setDisplayName(textApp_clearName);
												textApp_clear.setItemMeta(textApp_clearMeta);
												appGUI_text.setItem(31, textApp_clear);
												
												//View texts button
												ItemStack textApp_view = plugin.getTextingAppItem();
												ItemMeta textApp_viewMeta = textApp_view.getItemMeta();
												String textApp_viewName = ChatColor.YELLOW + "View your Messages";
												textApp_viewMeta.setDisplayName(textApp_viewName);
												textApp_view.setItemMeta(textApp_viewMeta);
												appGUI_text.setItem(32, textApp_view);
												
												//EXIT BUTTON
												ItemStack exitButton = plugin.getExitButton();
												appGUI_text.setItem(35, exitButton);
												
												//Open GUI
												player.openInventory(appGUI_text);
												//Save files
												try {
													// The save persists the raised page for later
													// paging.
													userdata.save(file_userdata);
												} catch (IOException e1) {
													e1.printStackTrace();
												}
											}else {
												if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
													// Close inventory
													player.closeInventory();
												}else if (phoneGUIInventoryView.getTopInventory().equals(e.getClickedInventory())) {
													// Close inventory
													player.closeInventory();
													//Must be a message
													String index = e.getCurrentItem().getItemMeta().getDisplayName();
													// The item's stripped display name is its overall
													// message number, as set from ecounter when the
													// screen was built.
													index = ChatColor.stripColor(index);
													player.sendMessage(prefix + "Message " + ChatColor.YELLOW + "#" + index);
													player.sendMessage(e.getCurrentItem().getItemMeta().getLore().get(0));
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
	} // end onGUIItemClicked_appText
	
	/**
	 * Handles the social screen. Its three buttons close the menu and print the usage of /social
	 * post, follow and unfollow, and exit closes the menu.
	 */
	@EventHandler
	public void onGUIItemClicked_appSocial (InventoryClickEvent e){
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String socialAppName = plugin.getSocialAppItem().getItemMeta().getDisplayName();
		InventoryView phoneGUIInventoryView = e.getView();
		// The title is the social icon's display name, set when the home screen opened this app.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(socialAppName)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)){
				return;
			}
			// Get specific button item meta
			String socialApp_newpostName = ChatColor.GOLD + "Make a New Post!";
			// These gold names have to match the ones given when the social screen is built.
			String socialApp_addName = ChatColor.GOLD + "Follow a User!";
			String socialApp_removeName = ChatColor.GOLD + "Unfollow a User!";
			String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
			
			//Check which item was clicked
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(socialApp_newpostName)){
				// Close inventory
				player.closeInventory();
				
				//GIVE INSTRUCTIONS
				player.sendMessage(prefix + "To make a new post: "+ ChatColor.YELLOW + "/social post (text)");
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(socialApp_addName)){
				// Close inventory
				player.closeInventory();
				
				//GIVE INSTRUCTIONS
				player.sendMessage(prefix + "To follow a user: "+ ChatColor.YELLOW + "/social follow (user)");
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(socialApp_removeName)){
				// Close inventory
				player.closeInventory();
				
				//GIVE INSTRUCTIONS
				player.sendMessage(prefix + "To unfollow a user: "+ ChatColor.YELLOW + "/social unfollow (user)");
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
				// Close inventory
				player.closeInventory();
			}
		}
		
	} // end onGUIItemClicked_appSocial
	
	/**
	 * Handles the settings screen. The silent and location buttons close the menu, flip the stored
	 * boolean and report the new state, and exit closes the menu.
	 */
	@EventHandler
	public void onGUIItemClicked_appSettings (InventoryClickEvent e){
		//Load userdata
		File file_userdata = new File(plugin.getDataFolder(), "userdata.yml");
		FileConfiguration userdata = YamlConfiguration.loadConfiguration(file_userdata);
		//Perpare prefix
		String prefix = plugin.getConfig().getString("prefix") + ChatColor.GRAY + " ";
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		prefix = ChatColor.translateAlternateColorCodes('§', prefix);
		// Get player
		Player player = (Player) e.getWhoClicked();
		// Grab phone GUI
		String settingsAppName = plugin.getSettingsAppItem().getItemMeta().getDisplayName();
		InventoryView phoneGUIInventoryView = e.getView();
		// The title is the settings icon's display name, matching the screen built on the home
		// screen.
		if (phoneGUIInventoryView.getTitle().equalsIgnoreCase(settingsAppName)){
			e.setCancelled(true);
			// Check if clicked on item
			if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)){
				return;
			}
			// Get specific button item meta
			String settingsApp_silentName = ChatColor.YELLOW + "Toggle Silent Mode";
			String settingsApp_locationName = ChatColor.YELLOW + "Toggle Location Services";
			String exitButtonName = plugin.getExitButton().getItemMeta().getDisplayName();
			// toggle holds the value from before the flip. Each branch assigns it afresh, so no
			// value carries over between the two tests.
			Boolean toggle;
			
			//Check which item was clicked
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(settingsApp_silentName)){
				// Close inventory
				player.closeInventory();
				
				//TOGGLE MODE
				toggle = userdata.getBoolean(player.getUniqueId().toString() + ".isSilent");
				// A missing isSilent reads as false, so the first click enables silent mode.
				if (toggle){
					player.sendMessage(prefix + "Silent Mode " + ChatColor.RED + "disabled" + ChatColor.GRAY + ".");
					userdata.set(player.getUniqueId().toString() + ".isSilent", false);
				} else {
					player.sendMessage(prefix + "Silent Mode " + ChatColor.GREEN + "enabled" + ChatColor.GRAY + ".");
					userdata.set(player.getUniqueId().toString() + ".isSilent", true);
				}
			}
			// This button is acted on whenever it is clicked. Whether it appears at all is decided
			// by Phones.allowUseOfLocation when the screen is built.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(settingsApp_locationName)){
				// Close inventory
				player.closeInventory();
				
				//TOGGLE USE OF LOCATION
				toggle = userdata.getBoolean(player.getUniqueId().toString() + ".usingLocation");
				if (toggle){
					player.sendMessage(prefix + "Location Services " + ChatColor.RED + "disabled" + ChatColor.GRAY + ".");
					userdata.set(player.getUniqueId().toString() + ".usingLocation", false);
				} else {
					player.sendMessage(prefix + "Location Services " + ChatColor.GREEN + "enabled" + ChatColor.GRAY + ".");
					userdata.set(player.getUniqueId().toString() + ".usingLocation", true);
				}
			}
			// Exit only closes the menu, and the save below still runs.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equals(exitButtonName)){
				// Close inventory
				player.closeInventory();
			}
		}
		//Save files
		try {
			// The save sits outside the title test, so userdata.yml is rewritten on every
			// inventory click this listener receives, in any view. Outside the settings screen it
			// writes back exactly what was loaded.
			userdata.save(file_userdata);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	} // end onGUIItemClicked_appSettings
	
}  // end onPhoneRightClick
