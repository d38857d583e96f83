/*
 * Tests /dcomms: the version line, help filtered by what the sender may do, giving items, module
 * switches, reload, and setting items from the held stack. Permissions come from op or from "perm"
 * lines, and the version is the one plugin.yml states.
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class DcommsCommandTest extends ServerHarness {

	@Test
	void versionLine() {
		assertHas(run("join alice", "alice /dcomms"), "This server is running dComms v1.0.", "/dcomms help");
	}

	@Test
	void helpListsWhatPermissionsAllow() {
		// Alice is op and sees every line. Bob has dcomms.give.*, so he sees the give lines but
		// not set or reload. Carol has nothing, so she sees only help.
		run("join alice", "join bob", "join carol", "op alice", "perm bob dcomms.give.*");
		assertHas(run("alice /dcomms help"), "/dcomms phone", "/dcomms walkietalkie", "/dcomms set", "/dcomms reload");
		String bob = run("bob /dcomms help");
		assertHas(bob, "/dcomms phone", "/dcomms walkietalkie");
		assertLacks(bob, "/dcomms set", "/dcomms reload");
		String carol = run("carol /dcomms help");
		assertHas(carol, "/dcomms help Show this list.");
		assertLacks(carol, "/dcomms phone", "/dcomms walkietalkie");
	}

	@Test
	void phoneAndWalkieTalkieNeedPermissionAndModule() throws Exception {
		run("join alice", "op alice", "join bob", "perm bob dcomms.give.phones");
		assertHas(run("alice /dcomms phone", "alice /dcomms walkietalkie"), "Phone added to your inventory!", "Walkie Talkie added to your inventory!");
		assertHas(run("rightclick alice"), "screen opened: Home Screen");
		assertHas(run("alice /frequency set 5"), "The frequency has been set!");
		assertHas(run("bob /dcomms walkietalkie"), "You do not have permission to do this command.");
		assertHas(run("alice /dcomms nothing"), "Invalid subcommand. Please try /dcomms help.");
		// With only walkietalkies listed in enableFollowingModules, the reloaded config turns
		// phones off for both giving and help.
		edit("config.yml", "enableFollowingModules", java.util.List.of("walkietalkies"));
		assertHas(run("alice /dcomms reload", "alice /dcomms phone"), "Config reloaded!", "This module isn't enabled.");
		assertLacks(run("alice /dcomms help"), "/dcomms phone");
	}

	@Test
	void reloadWithoutPermissionSaysSo() {
		assertHas(run("join bob", "bob /dcomms reload"), "You do not have permission to do this command.");
	}

	@Test
	void setMakesTheHeldItemThePhoneFromThenOn() {
		// The diamond is held when "set phone" runs. "hold alice 1" then selects the barrier for
		// "set exitbutton".
		run("join alice", "op alice", "give alice DIAMOND &bMy Phone", "give alice BARRIER &4Back");
		assertHas(run("alice /dcomms set phone", "hold alice 1", "alice /dcomms set exitbutton"), "Set Phone to current item in hand!", "Set Exit Button to current item in hand!");
		// saved: the reloaded config still holds both
		run("alice /dcomms reload", "alice /dcomms phone", "hold alice 2");
		assertHas(run("rightclick alice"), "screen opened: Home Screen", "35 BARRIER Back");
		// raw keeps colour codes, so this confirms that &4 in the item name was turned into a chat
		// colour.
		assertHas(raw, "35 BARRIER §4Back");
		// Slot 1 holds the barrier, which is now the exit button and not a phone, so
		// right-clicking opens nothing.
		assertLacks(run("hold alice 1", "rightclick alice"), "screen opened");
	}

	@Test
	void setRefusesEmptyHandUnknownTargetAndNoPermission() {
		run("join alice", "op alice", "join bob", "give bob STONE");
		// Alice holds nothing yet, so set refuses before it checks the target.
		assertHas(run("alice /dcomms set phone"), "You need to hold the item you want to use.");
		run("give alice STONE");
		assertHas(run("alice /dcomms set hat"), "Invalid set subset.", "Valid: phone, walkietalkie");
		assertHas(run("bob /dcomms set phone"), "You can't set items.");
	}
}
