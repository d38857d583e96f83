/*
 * Tests /text through ServerHarness: sending by number or contact, the texting screen opened from
 * the phone's slot 4, its paging and the refusal messages. Alice has number 1001 and bob 1002.
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class TextCommandTest extends ServerHarness {

	@Test
	void messagesByNumberAndContactReachTheTextingScreen() {
		phones("alice", "bob");
		assertHas(run("alice /text send 1002 hello there"), "[alice] [dComms] Message sent!", "[bob] [dComms] New message from 1001.");
		run("alice /contact add 1002 bob", "alice /text send bob second");
		// The output lists each texting-screen slot as "slot, material, amount | name". The book's
		// amount is the message number.
		assertHas(run("rightclick bob", "click bob 4"), "0 WRITABLE_BOOK 1 | 1001: hello there", "1 WRITABLE_BOOK 2 | 1001: second");
		// A click on slot 36 must neither throw nor close the screen.
		assertLacks(run("click bob 36"), "threw", "screen closed");
		// Slot 1 holds message 2, so clicking it shows that message in chat.
		assertHas(run("click bob 1"), "Message #2", "[bob] 1001: second");
		assertHas(run("rightclick bob", "click bob 4", "click bob 30"), "To text someone: /text send (number/contact) (message)");
	}

	@Test
	void viewAndClear() {
		phones("alice", "bob");
		run("alice /text send 1002 one", "alice /text send 1002 two");
		assertHas(run("rightclick bob", "click bob 4", "click bob 32"), "Your messages, page 1:", "#1 1001: one", "#2 1001: two");
		assertHas(run("rightclick bob", "click bob 4", "click bob 31"), "Your messages have been cleared.");
		// After clearing, neither /text view nor the screen shows any message from 1001.
		assertLacks(run("bob /text view 1", "rightclick bob", "click bob 4"), "1001");
	}

	@Test
	void texts18APage() {
		phones("alice", "bob");
		for (int i = 1; i <= 18; i++) {
			run("alice /text send 1002 m" + i);
		}
		// Exactly 18 texts fill one screen page, so no Next Page button appears.
		assertLacks(run("rightclick bob", "click bob 4"), "Next Page");
		run("alice /text send 1002 m19");
		// The 19th text opens page 2 in slot 0, reached through slot 23, with Previous Page in
		// slot 21.
		assertHas(run("rightclick bob", "click bob 4", "click bob 23"), "0 WRITABLE_BOOK 19 | 1001: m19", "21 PAPER Previous Page");
		// Going back shows m18 in slot 17, the last of page 1's 18 slots.
		assertHas(run("click bob 21"), "17 WRITABLE_BOOK 18 | 1001: m18", "23 PAPER Next Page");
		String page2 = run("bob /text view 2");
		assertHas(page2, "#19 1001: m19");
		// /text view also pages by 18, so page 2 holds #19 but not #18.
		assertLacks(page2, "#18");
	}

	@Test
	void refusals() {
		phones("alice", "bob");
		run("join eve");
		assertHas(run("alice /text"), "/text send (number/contact) (message)", "/text clear", "/text view (page)");
		assertHas(run("alice /text send 424242 hi"), "There is no phone with that number or contact.");
		assertHas(run("alice /text send 1002"), "To text someone: /text send (number/contact) (message)");
		assertHas(run("alice /text view x"), "To read your messages: /text view (page)");
		assertHas(run("alice /text read"), "Invalid subcommand. Please try /text.");
		assertHas(run("eve /text clear"), "You need a phone in order to access this function.");
	}
}
