/*
 * Tests /call by running command and click lines and checking what each player sees. phones()
 * joins players one at a time, and numbers are handed out from 1001 upward in join order, so alice
 * is 1001, bob 1002, carol 1003 and dave 1004.
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class CallCommandTest extends ServerHarness {

	@Test
	void callByNumberThenEndCallTakesBothOut() {
		phones("alice", "bob");
		assertHas(run("alice /call 1002"), "[alice] [dComms] You are now in a call with bob.", "[bob] [dComms] You are now in a call with alice.");
		assertHas(run("rightclick bob"), "screen opened: In a Call", "13 RED_DYE End Call");
		run("click bob 35");
		assertHas(run("rightclick alice", "click alice 13"), "[alice] [dComms] Call ended.", "[bob] [dComms] Call ended.");
		assertHas(run("rightclick alice", "rightclick bob"), "[alice] screen opened: Home Screen", "[bob] screen opened: Home Screen");
	}

	@Test
	void callByContactNameFromTheContactScreen() {
		phones("alice", "bob");
		// Opens alice's contacts (slot 6) and then her first contact (slot 0). Slot 12 on that
		// screen calls the contact.
		run("alice /contact add 1002 bob", "rightclick alice", "click alice 6", "click alice 0");
		assertHas(run("click alice 12"), "[alice] [dComms] You are now in a call with bob.", "[bob] [dComms] You are now in a call with alice.");
	}

	@Test
	void refusals() {
		phones("alice", "bob", "carol", "dave");
		// Eve has no phone. Dave quits, so his number 1004 is still in the phone book while he is
		// offline.
		run("join eve", "quit dave");
		assertHas(run("alice /call"), "To call a number or contact: /call (number/contact)");
		assertHas(run("alice /call 424242"), "There is no phone with that number or contact.");
		assertHas(run("alice /call 1001"), "You cannot call yourself.");
		assertHas(run("alice /call 1004"), "This player is offline.");
		assertHas(run("eve /call 1001"), "You need a phone in order to access this function.");
		// Alice and bob are now in a call, so the busy replies can be checked from the receiver's
		// side and then from the caller's side.
		run("alice /call 1002");
		assertHas(run("carol /call 1002"), "This player is already in a call.");
		assertHas(run("alice /call 1003"), "You are already in a call.");
	}
}
