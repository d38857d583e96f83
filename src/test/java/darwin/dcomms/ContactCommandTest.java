/*
 * Tests /contact, both as typed commands and through the contacts screens. Screen items print as
 * "slot material name", with lore joined by " | ". Each test runs in a fresh folder, so numbers
 * and contacts start from scratch every time.
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class ContactCommandTest extends ServerHarness {

	@Test
	void addedContactsShowOnTheContactsScreen() {
		phones("alice");
		assertHas(run("alice /contact add 1002 bob", "alice /contact add 1003 carol"), "Added bob to your contacts!", "Added carol to your contacts!");
		assertHas(run("rightclick alice", "click alice 6"), "0 BOOK bob | 1002", "1 BOOK carol | 1003");
		// slot 36 is the phone in alice's own inventory, below the screen
		assertLacks(run("click alice 36"), "threw", "screen");
	}

	@Test
	void contactsScreenPages() {
		phones("alice");
		// Eighteen contacts fill exactly one page, so the next-page button appears only after the
		// nineteenth is added.
		for (int i = 1; i <= 18; i++) {
			run("alice /contact add " + (2000 + i) + " c" + i);
		}
		assertLacks(run("rightclick alice", "click alice 6"), "Next Page");
		run("alice /contact add 2019 c19");
		// Slot 17 is the last contact on page one. Slots 23 and 21 hold the next-page and
		// previous-page buttons.
		assertHas(run("rightclick alice", "click alice 6"), "17 BOOK c18 | 2018", "23 PAPER Next Page");
		String second = run("click alice 23");
		assertHas(second, "0 BOOK c19 | 2019", "21 PAPER Previous Page");
		assertLacks(second, "c18", "Next Page");
		assertHas(run("click alice 21"), "0 BOOK c1 | 2001");
	}

	@Test
	void contactScreenLocatesRemovesAndExits() {
		phones("alice", "bob");
		run("alice /contact add 1002 bob", "tp bob 10 64 -5");
		// The clicks that open alice's first contact: right-click the phone, Contacts in slot 6,
		// then the contact in slot 0.
		String contact = "rightclick alice\nclick alice 6\nclick alice 0";
		assertHas(run(contact.split("\n")), "screen opened: Contact", "10 CLOCK 1002 | bob");
		assertHas(run("click alice 14"), "This contact has location services turned off.");
		// Bob turns his location services on: slot 22 on the home screen opens Settings, and slot
		// 22 there toggles the setting.
		run("rightclick bob", "click bob 22", "click bob 22");
		run(contact.split("\n"));
		// Shows the coordinates set by tp, in the world named "world".
		assertHas(run("click alice 14"), "bob is at 10, 64, -5 in world.");
		run(contact.split("\n"));
		String exit = run("click alice 35");
		assertHas(exit, "screen closed: Contact");
		assertLacks(exit, "threw");
		run(contact.split("\n"));
		assertHas(run("click alice 16"), "Removed 1002 from your contacts.");
		assertLacks(run("rightclick alice", "click alice 6"), "bob");
	}

	@Test
	void refusals() throws Exception {
		phones("alice", "bob");
		// 1005 is in alice's list but no player has that number, which gives the "not online"
		// reply.
		run("join eve", "alice /contact add 1002 bob", "alice /contact add 1005 ghost");
		assertHas(run("alice /contact"), "/contact add (number) (name)", "/contact remove (number)", "/contact location (name)");
		assertHas(run("alice /contact add bob 1002"), "A phone number must be a whole number.");
		assertHas(run("alice /contact add 1002 bobby"), "This number is already one of your contacts.");
		assertHas(run("alice /contact add 1003"), "To add a new contact: /contact add (number) (name)");
		assertHas(run("alice /contact remove 1003"), "This number is not one of your contacts.");
		assertHas(run("alice /contact location carol"), "You have no contact named carol.");
		assertHas(run("alice /contact location ghost"), "This contact is not online.");
		assertHas(run("alice /contact remove"), "To remove an existing contact: /contact remove (number)");
		assertHas(run("eve /contact add 1002 bob"), "You need a phone in order to access this function.");
		// The edit to config.yml only takes effect after /dcomms reload.
		edit("config.yml", "Phones.allowUseOfLocation", false);
		assertHas(run("alice /dcomms reload", "alice /contact location bob"), "Location services are not allowed on this server.");
	}
}
