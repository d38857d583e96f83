package darwin.dcomms;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server, with dComms loaded from plugin.yml, in a folder of its own. */
abstract class ServerHarness {
	/**
	 * Each test gets a new empty folder, so phone numbers start again at 1001.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;
	/** What the last run printed, colour codes kept. */
	String raw;

	@BeforeEach
	void start() throws Exception {
		// Autoflush puts each printed line into output at once.
		server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.load();
	}

	/** Runs console lines; gives what they printed, colour codes stripped. */
	String run(String... lines) {
		// Cleared on every call, so the result holds only what these lines printed.
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		raw = output.toString(StandardCharsets.UTF_8);
		return ChatColor.stripColor(raw);
	}

	/** Joins each player as op, with a phone. */
	void phones(String... players) {
		for (String player : players) {
			// op grants /dcomms phone, and joining in order hands out numbers from 1001.
			run("join " + player, "op " + player, player + " /dcomms phone");
		}
	}

	/** Changes one value in a file of the plugin's data folder. */
	void edit(String file, String path, Object value) throws IOException {
		// The plugin's cached config sees an edit only after a reload, so tests run /dcomms reload
		// next.
		File data = new File(folder, "plugins/dComms/" + file);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(data);
		config.set(path, value);
		config.save(data);
	}

	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
		}
	}

	static void assertLacks(String out, String... parts) {
		for (String part : parts) {
			assertFalse(out.contains(part), "\"" + part + "\" in:\n" + out);
		}
	}
}
