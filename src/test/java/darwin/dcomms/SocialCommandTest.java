/*
 * Tests the /social command through ServerHarness. Each test calls phones with player names, feeds
 * run lines of commands, clicks and moves, and asserts on the returned text, where each line is
 * tagged with the name of the player who got it.
 */
package darwin.dcomms;

import org.junit.jupiter.api.Test;

class SocialCommandTest extends ServerHarness {

	@Test
	void postReachesFollowersWithMentionFormattedAndRinging() {
		phones("alice", "bob", "carol");
		run("alice /social follow carol", "bob /social follow alice");
		String out = run("alice /social post hi @bob");
		assertHas(out, "[alice] [Social] alice: hi @bob", "[bob] [Social] alice: hi @bob", "[bob] hears BLOCK_NOTE_BLOCK_PLING");
		// The out text shows the mention as plain @bob, so the aqua colour code in front of it is
		// checked in raw.
		assertHas(raw, "§b@bob");
		// Only the post's author and its followers get it: alice follows carol, not the other way
		// round, so carol gets nothing.
		assertLacks(out, "[carol]");
	}

	@Test
	void unfollowStopsThePosts() {
		phones("alice", "bob");
		assertHas(run("bob /social follow alice"), "You are now following alice!");
		assertHas(run("bob /social unfollow alice"), "You have stopped following alice!");
		assertLacks(run("alice /social post hello"), "[bob]");
	}

	@Test
	void silentModeMutesTheMention() {
		phones("alice", "bob");
		// These clicks on bob's phone screen, slots 22 then 13, are the steps this test uses to
		// turn on silent mode. The post still arrives, but nothing is heard.
		run("bob /social follow alice", "rightclick bob", "click bob 22", "click bob 13");
		String out = run("alice /social post @bob");
		assertHas(out, "[bob] [Social] alice: @bob");
		assertLacks(out, "hears");
	}

	@Test
	void towersGiveSignalWithinRange() throws Exception {
		phones("alice", "bob");
		run("bob /social follow alice");
		edit("config.yml", "Phones.useTowers", true);
		run("alice /dcomms reload");
		// With towers switched on and no tower listed, a post is refused outright.
		assertHas(run("alice /social post hi"), "There don't seem to be any existing towers.");
		edit("towers.yml", "towerList", java.util.List.of("t1"));
		edit("towers.yml", "t1", "0/64/0/world");
		String out = run("alice /social post hi @bob");
		assertHas(out, "[bob] [Social] alice: hi @bob", "[bob] hears");
		// Bob, 500 blocks from the only tower, is out of range and gets nothing.
		assertLacks(run("tp bob 500 64 0", "alice /social post again"), "[bob]");
		edit("towers.yml", "towerList", java.util.List.of("t1", "t2"));
		edit("towers.yml", "t2", "0/64/0/nether");
		// The second tower is in the nether, so bob gets signal there.
		assertHas(run("tp bob 0 64 5 nether", "alice /social post both"), "[alice] [Social] alice: both", "[bob] [Social] alice: both");
		// At 100 blocks from t1, alice is out of range, so the range in use here is under 100
		// blocks.
		assertHas(run("tp alice 100 64 0", "alice /social post far"), "You don't have enough signal.");
	}

	@Test
	void followRefusals() {
		phones("alice", "bob");
		run("join dave");
		assertHas(run("alice /social follow alice"), "You cannot follow yourself.");
		assertHas(run("alice /social follow nobody"), "This user doesn't exist.");
		assertHas(run("alice /social follow bob", "alice /social follow bob"), "You are already following this user.");
		// Dave has joined, so he exists. The refusal is therefore the "not following" one, not
		// "doesn't exist".
		assertHas(run("alice /social unfollow dave"), "You are already not following this user.");
		assertHas(run("alice /social post"), "Invalid subcommand. Please try /social.");
		assertHas(run("dave /social follow bob"), "You need a phone in order to access this function.");
	}
}
