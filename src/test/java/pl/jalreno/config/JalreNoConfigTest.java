/*
 * Tests JalreNoConfig against the real file config/jalreno.json under the working directory. Each
 * test starts from resetAll, changes rules through the static setters or by writing the file and
 * calling load, then checks getRule and re-parses the saved particles object. The tests share that
 * one file and the config's static state, so they depend on resetAll emptying both before each
 * test.
 */
package pl.jalreno.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.jalreno.config.JalreNoConfig.ParticleRule;

class JalreNoConfigTest {
	/**
	 * The same directory the FabricLoader class here returns from getConfigDir, so the test reads
	 * the very file the config writes.
	 */
	private static final Path DIR = Path.of("config").toAbsolutePath();
	private static final Path FILE = DIR.resolve("jalreno.json");

	/**
	 * Parses the file on every call, so assertions see what was last saved to disk rather than
	 * what is held in memory.
	 */
	static JsonObject stored() throws IOException {
		return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().getAsJsonObject("particles");
	}

	@BeforeEach
	void reset() {
		JalreNoConfig.resetAll();
	}

	@Test
	void changeIsReadBackAndSavedAndResetAllEmptiesIt() throws IOException {
		JalreNoConfig.setSize("minecraft:flame", 2.5F);
		JalreNoConfig.setEnabled("minecraft:flame", false);

		// The expected rule reads enabled, size, frequency; frequency stays at its default 1.0
		// because only size and enabled were set.
		assertEquals(new ParticleRule(false, 2.5F, 1.0F), JalreNoConfig.getRule("minecraft:flame"));
		JsonObject flame = stored().getAsJsonObject("minecraft:flame");
		assertEquals(2.5F, flame.get("size").getAsFloat());
		assertFalse(flame.get("enabled").getAsBoolean());

		JalreNoConfig.resetAll();
		// The default rule is (true, 1.0, 1.0), and the saved particles object is left with no
		// entries.
		assertEquals(new ParticleRule(true, 1.0F, 1.0F), JalreNoConfig.getRule("minecraft:flame"));
		assertEquals(0, stored().size());
	}

	@Test
	void loadNormalizesKeysFillsFieldsClampsRoundsAndDropsDefaults() throws IOException {
		// Each entry covers one load rule: the padded mixed-case key is trimmed and lower-cased,
		// size 7.3 clamps to 5.0, ash frequency -0.5 clamps to 0.0, heart 1.234 and 2.004 round to
		// 1.23 and 2.0, missing fields take defaults, and cloud 0.999 rounds to 1.00, equals the
		// default and is dropped.
		Files.writeString(FILE, """
				{"particles": {
					"  Minecraft:Flame ": {"size": 7.3},
					"minecraft:ash": {"enabled": false, "frequency": -0.5},
					"minecraft:heart": {"size": 1.234, "frequency": 2.004},
					"minecraft:cloud": {"size": 0.999}
				}}""");
		JalreNoConfig.load();

		assertEquals(new ParticleRule(true, 5.0F, 1.0F), JalreNoConfig.getRule("minecraft:flame"));
		// Lookup also normalizes case, so the upper-case id finds the ash rule.
		assertEquals(new ParticleRule(false, 1.0F, 0.0F), JalreNoConfig.getRule("MINECRAFT:ASH"));
		assertEquals(new ParticleRule(true, 1.23F, 2.0F), JalreNoConfig.getRule("minecraft:heart"));

		// A save writes only what load kept: the cloud rounded to the default and was dropped.
		JalreNoConfig.setEnabled("minecraft:smoke", false);
		// setEnabled saves at once, so the key set shows what load kept, under flame's normalized
		// key, plus the new smoke entry.
		assertEquals(Set.of("minecraft:flame", "minecraft:ash", "minecraft:heart", "minecraft:smoke"), stored().keySet());
	}

	@Test
	void brokenFileIsMovedAsideAndDefaultsAreWritten() throws IOException {
		// A non-default rule is set first, so seeing defaults after load proves the broken file
		// also reset the rules held in memory.
		JalreNoConfig.setEnabled("minecraft:flame", false);
		Files.writeString(FILE, "{ not json");
		JalreNoConfig.load();

		List<Path> backups;
		try (var files = Files.list(DIR)) {
			// Backups carry a number in their name and older ones may remain from earlier runs, so
			// any backup holding the broken text passes.
			backups = files.filter(file -> file.getFileName().toString().matches("jalreno\\.broken-\\d+\\.json")).toList();
		}
		boolean backedUp = false;
		for (Path backup : backups) {
			backedUp |= Files.readString(backup).equals("{ not json");
		}
		assertTrue(backedUp);
		assertEquals(0, stored().size());
		assertTrue(JalreNoConfig.getRule("minecraft:flame").enabled());
	}

	@Test
	void blankIdIsIgnored() throws IOException {
		// Both a blank id and a null id are accepted without an exception and leave the file with
		// no entries.
		JalreNoConfig.setEnabled("   ", false);
		JalreNoConfig.setSize(null, 2.0F);

		assertEquals(0, stored().size());
		assertTrue(JalreNoConfig.getRule("   ").enabled());
	}
}
