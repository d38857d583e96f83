/*
 * Tests /frequency set, which stores the value in userdata.yml, along with its range and parse
 * replies. Also tests that each player gets a phone number once, in join order, and keeps it.
 */
package darwin.dcomms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class FrequencyAndNumberTest extends ServerHarness {

	@Test
	void frequencyIsStoredWithinTheConfiguredRange() {
		run("join alice", "op alice", "alice /dcomms walkietalkie");
		assertHas(run("alice /frequency set 42"), "The frequency has been set!");
		// The UUID is built from "OfflinePlayer:" plus the name, so the test can read alice's
		// entry in userdata.yml directly.
		String alice = UUID.nameUUIDFromBytes("OfflinePlayer:alice".getBytes(StandardCharsets.UTF_8)).toString();
		assertEquals(42, YamlConfiguration.loadConfiguration(new File(folder, "plugins/dComms/userdata.yml")).getInt(alice + ".freq"));
		assertHas(run("alice /frequency set 101"), "Please try a value between 1 and 100.");
		assertHas(run("alice /frequency set -5"), "Please try a value between 1 and 100.");
		assertHas(run("alice /frequency set"), "Invalid subcommand. Please try /frequency.");
		assertHas(run("alice /frequency set abc"), "A frequency must be a whole number.");
	}

	@Test
	void frequencyNeedsAWalkieTalkie() {
		run("join bob", "op bob", "bob /dcomms phone");
		// Having a phone is not enough, because /frequency needs a walkie talkie.
		assertHas(run("bob /frequency set 5"), "You need a walkie talkie in order to access this function.");
	}

	@Test
	void everyPlayerGetsANumberOfTheirOwnThatStays() {
		// When alice quits and rejoins she keeps 1001, and bob, who joined second, has 1002.
		run("join alice", "join bob", "quit alice", "join alice");
		assertHas(run("alice /phonenumber", "bob /phonenumber"), "[alice] [dComms] Your phone number is 1001.", "[bob] [dComms] Your phone number is 1002.");
	}

	@Test
	void consoleHasNoNumber() {
		assertHas(run("/phonenumber"), "[console] Please run this command as a Player!");
	}
}
