/*
 * Tests the screens opened by right-clicking with the phone: the home screen layout, the screen
 * each app opens, and the help replies the app buttons give. Items print as "slot material name",
 * with lore joined by " | ".
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class PhoneScreensTest extends ServerHarness {

	@Test
	void rightClickWithThePhoneOpensTheHomeScreen() throws Exception {
		phones("alice");
		// The home screen layout: apps in slots 2, 4, 6, 13 and 22, and Exit in slot 35.
		assertHas(run("rightclick alice"), "screen opened: Home Screen", "2 LIME_DYE Calls", "4 WRITABLE_BOOK Messages",
				"6 BOOK Contacts", "13 SUNFLOWER Social", "22 CLOCK Settings", "35 BARRIER Exit");
		// Holding stone instead of the phone opens no screen.
		assertLacks(run("give alice STONE", "hold alice 1", "rightclick alice"), "screen opened");
		// With only social listed under Phones.Features, the reloaded home screen drops Calls,
		// Messages and Contacts but still shows Settings.
		edit("config.yml", "Phones.Features", java.util.List.of("social"));
		String out = run("alice /dcomms reload", "hold alice 0", "rightclick alice");
		assertHas(out, "13 SUNFLOWER Social", "22 CLOCK Settings");
		assertLacks(out, "Calls", "Contacts", "Messages");
	}

	@Test
	void homeScreenOpensEachAppAndExits() {
		phones("alice");
		assertHas(run("rightclick alice", "click alice 2"), "screen opened: Calls");
		assertHas(run("rightclick alice", "click alice 4"), "screen opened: Messages");
		assertHas(run("rightclick alice", "click alice 6"), "screen opened: Contacts");
		assertHas(run("rightclick alice", "click alice 13"), "screen opened: Social");
		assertHas(run("rightclick alice", "click alice 22"), "screen opened: Settings");
		assertHas(run("rightclick alice", "click alice 35"), "screen closed: Home Screen");
	}

	@Test
	void phoneAppTellsHowToCallAndTheNumber() {
		phones("alice");
		// Slot 13 of the Calls screen carries alice's own number, 1001, as lore.
		assertHas(run("rightclick alice", "click alice 2"), "13 LIME_DYE Your Phone Number | 1001");
		assertHas(run("click alice 12"), "To call a number: /call (number)");
		assertHas(run("rightclick alice", "click alice 2", "click alice 13"), "Your Phone Number is 1001.");
		assertHas(run("rightclick alice", "click alice 2", "click alice 14"), "To call a contact: /call (contact)");
	}

	@Test
	void contactsAndSocialScreensGiveHelp() {
		phones("alice");
		assertHas(run("rightclick alice", "click alice 6", "click alice 30"), "To add a new contact: /contact add (number) (name)");
		assertHas(run("rightclick alice", "click alice 6", "click alice 32"), "To remove an existing contact: /contact remove (number)");
		assertHas(run("rightclick alice", "click alice 13", "click alice 12"), "To make a new post: /social post (text)");
		assertHas(run("rightclick alice", "click alice 13", "click alice 13"), "To follow a user: /social follow (user)");
		assertHas(run("rightclick alice", "click alice 13", "click alice 14"), "To unfollow a user: /social unfollow (user)");
	}

	@Test
	void settingsToggleSilentModeAndLocation() throws Exception {
		phones("alice");
		// A new player starts with both settings disabled.
		assertHas(run("rightclick alice", "click alice 22"), "13 CLOCK Toggle Silent Mode | DISABLED", "22 CLOCK Toggle Location Services | DISABLED");
		assertHas(run("click alice 13"), "Silent Mode enabled.");
		assertHas(run("rightclick alice", "click alice 22"), "Toggle Silent Mode | ENABLED");
		assertHas(run("click alice 13"), "Silent Mode disabled.");
		// Opens Settings and then clicks slot 22 there to turn location services on.
		assertHas(run("rightclick alice", "click alice 22", "click alice 22"), "Location Services enabled.");
		edit("config.yml", "Phones.allowUseOfLocation", false);
		// With location disallowed for the whole server, Settings no longer offers the location
		// toggle.
		assertLacks(run("alice /dcomms reload", "rightclick alice", "click alice 22"), "Toggle Location Services");
	}
}
