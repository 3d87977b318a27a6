/*
 * Drives the particle screen through the Main class: one client is started for the whole class,
 * text commands (key, tick, type, click, show, modmenu) run against it, and the printed output of
 * show is parsed to find widgets by label. Each widget line is read as kind, x, y, widthxheight
 * and then the quoted label; clicks land on a widget's centre. The tests share the client and the
 * config, so each starts by resetting the config and closing any open screen.
 */
package pl.jalreno.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_6599;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.jalreno.config.JalreNoConfig;

class JalreNoScreenTest {
	/**
	 * Built once in class initialization, so every test method shares this client and must close
	 * its screens in reset.
	 */
	private static final class_310 CLIENT = Main.start(new String[0]);
	private static final String ID = "minecraft:angry_villager";

	private static List<String> run(String command) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The command's output is captured through the given stream and split into lines.
		Main.run(CLIENT, command, new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/** The drawn lines that end with that quoted label. */
	private static List<String> shown(String label) {
		// The opening quote makes this a whole-label match, so a label that merely ends with the
		// same text is not picked up.
		return run("show").stream().filter(line -> line.endsWith("\"" + label + "\"")).toList();
	}

	/** Clicks the middle of the index-th widget drawn with that label. */
	private static void click(String label, int index) {
		// Text lines are skipped so that a label also drawn as plain text resolves to the widget;
		// index counts matching widgets in show order, so on the filtered row "-" index 0 is the
		// size minus and index 1 the frequency minus.
		String[] parts = shown(label).stream().filter(line -> !line.startsWith("text")).toList().get(index).split(" ");
		String[] size = parts[3].split("x");
		// Centre is x + width/2, y + height/2 with integer division, so a widget at 10 20 sized
		// 40x20 is clicked at 30 30; a click must print nothing, so any output fails here.
		assertEquals(List.of(), run("click " + (Integer.parseInt(parts[1]) + Integer.parseInt(size[0]) / 2) + " "
				+ (Integer.parseInt(parts[2]) + Integer.parseInt(size[1]) / 2)));
	}

	/** The particle ids listed on the open page, top to bottom. */
	private static List<String> ids() {
		// Keeps text lines whose label starts with minecraft: and cuts out the text between the
		// first quote and the final character.
		return run("show").stream().filter(line -> line.startsWith("text") && line.contains("\"minecraft:"))
				.map(line -> line.substring(line.indexOf('"') + 1, line.length() - 1)).toList();
	}

	private static JalreNoScreen openWithKey() {
		// The key press is only counted; the screen opens on the following tick, which is why tick
		// runs before the check.
		run("key P");
		run("tick");
		return assertInstanceOf(JalreNoScreen.class, CLIENT.field_1755);
	}

	@BeforeEach
	void reset() {
		JalreNoConfig.resetAll();
		// Setting a null screen closes whatever a previous test left open.
		CLIENT.method_1507(null);
	}

	@Test
	void keyOpensOneScreenOnTheNextTickAndEscapeReturnsToTheParent() {
		// Three presses are counted before one tick, yet nothing opens without the tick; ESCAPE
		// then giving null proves only one screen was opened, not one stacked on another.
		run("key P");
		run("key P");
		assertNull(CLIENT.field_1755);
		openWithKey();

		run("key ESCAPE");
		assertNull(CLIENT.field_1755);
	}

	@Test
	void modMenuOpensTheScreenOverItsParentAndDoneReturnsThere() {
		// The parent is a keybinds screen made with no parent of its own.
		class_437 parent = new class_6599(null, CLIENT.field_1690);
		CLIENT.method_1507(parent);
		run("modmenu");
		assertInstanceOf(JalreNoScreen.class, CLIENT.field_1755);

		click("Done", 0);
		assertSame(parent, CLIENT.field_1755);
	}

	@Test
	void listIsSortedPagedAndFiltered() {
		openWithKey();
		List<String> ids = ids();
		// The first page holds 14 ids, sorted by id.
		assertEquals(14, ids.size());
		assertEquals(ids.stream().sorted().toList(), ids);
		assertEquals(1, shown("Page 1 of 4").size());
		// An inactive button carries the " inactive " token in its show line.
		assertTrue(shown("< Previous").get(0).contains(" inactive "));

		// Three clicks move from page 1 to page 4.
		for (int page = 0; page < 3; page++) {
			click("Next >", 0);
		}
		assertEquals(1, shown("Page 4 of 4").size());
		assertTrue(shown("Next >").get(0).contains(" inactive "));
		assertTrue(shown("< Previous").get(0).contains(" active "));

		// Search matches case-insensitively within ids, so FLAME finds flame and soul_fire_flame,
		// and the result fits on one page.
		run("type FLAME");
		assertEquals(List.of("minecraft:flame", "minecraft:soul_fire_flame"), ids());
		assertEquals(1, shown("Page 1 of 1").size());

		run("type nothing-like-it");
		assertEquals(1, shown("No particles match the search.").size());
	}

	@Test
	void rowButtonsChangeTheRuleAndTheFileWithinTheirBounds() throws IOException {
		openWithKey();
		// Filtering to angry leaves only ID's row, so widget indexes 0 and 1 below both belong to
		// that row.
		run("type angry");

		click("Enabled", 0);
		assertFalse(JalreNoConfig.getRule(ID).enabled());
		assertEquals(1, shown("Disabled").size());
		// The click saves at once, as the file read right after shows.
		assertTrue(Files.readString(Path.of("config", "jalreno.json")).contains("\"enabled\": false"));

		// "+" raises size by 0.05, and clicking the size label, now "1.05x", sets it back to 1.0.
		click("+", 0);
		assertEquals(1.05F, JalreNoConfig.getRule(ID).size());
		click("1.05x", 0);
		assertEquals(1.0F, JalreNoConfig.getRule(ID).size());

		// 4.98 + 0.05 = 5.03 is clamped to the 5.0 maximum, and a second click stays there.
		JalreNoConfig.setSize(ID, 4.98F);
		click("+", 0);
		click("+", 0);
		assertEquals(5.0F, JalreNoConfig.getRule(ID).size());
		// 0.07 - 0.05 = 0.02 is raised to the 0.05 minimum, and a second click stays there.
		JalreNoConfig.setSize(ID, 0.07F);
		click("-", 0);
		click("-", 0);
		assertEquals(0.05F, JalreNoConfig.getRule(ID).size());

		// The frequency minus steps by 0.1, so 1.0 becomes 0.9; from 0.15 it gives 0.05, then
		// -0.05 clamps to 0.0.
		click("-", 1);
		assertEquals(0.9F, JalreNoConfig.getRule(ID).frequency());
		JalreNoConfig.setFrequency(ID, 0.15F);
		click("-", 1);
		click("-", 1);
		assertEquals(0.0F, JalreNoConfig.getRule(ID).frequency());

		// Reset all restores the default rule, removes the id from the file, and the row redraws
		// both size and frequency as "1.00x".
		click("Reset all", 0);
		assertTrue(JalreNoConfig.getRule(ID).enabled());
		assertFalse(Files.readString(Path.of("config", "jalreno.json")).contains(ID));
		assertEquals(2, shown("1.00x").size());
	}

	@Test
	void keybindsOpensTheKeyBindsScreenOverTheParticleScreen() {
		JalreNoScreen screen = openWithKey();
		click("Keybinds", 0);
		assertInstanceOf(class_6599.class, CLIENT.field_1755);
		// The binding line reads translated name, translated category and key name, separated by "
		// | ".
		assertEquals(1, shown("Open particle screen | Particle Control | P").size());

		click("Done", 0);
		assertSame(screen, CLIENT.field_1755);
	}

	@Test
	void narrowScreenPutsTheControlsBelowTheLabel() {
		JalreNoScreen screen = openWithKey();
		// Re-initializing at 600x480 selects the narrow layout, in which no "Particle" label is
		// drawn and each row's controls sit 15 pixels below its id label.
		screen.method_25423(CLIENT, 600, 480);

		assertEquals(List.of(), shown("Particle"));
		// The third field of a show line is the y coordinate.
		int labelY = Integer.parseInt(shown(ID).get(0).split(" ")[2]);
		int buttonY = Integer.parseInt(shown("Enabled").get(0).split(" ")[2]);
		assertEquals(15, buttonY - labelY);
	}
}
