/*
 * Tests the particle rules through the particle manager class: spawn asks the manager for a
 * particle by registry id at fixed coordinates with no velocity, and drawn lists what the manager
 * prints, one line per live particle giving its id and drawn size. Each test starts from resetAll,
 * so types without a rule spawn and draw at their own size.
 */
package pl.jalreno.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.jalreno.config.JalreNoConfig;

class ParticleRulesTest {
	/**
	 * JUnit makes a new instance for each test method, so every test gets an empty manager.
	 */
	private final class_702 manager = new class_702();

	@BeforeEach
	void reset() {
		JalreNoConfig.resetAll();
	}

	private class_703 spawn(String id) {
		// Returns null when the rules drop the spawn, as the disabled-type test checks.
		return manager.method_3056(class_7923.field_41180.get(id), 1.0D, 2.0D, 3.0D, 0.0D, 0.0D, 0.0D);
	}

	private List<String> drawn() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		manager.draw(new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void spawnedParticleCarriesItsTypeId() {
		// The particle is cast to JalreNoAccess to read the id it was tagged with at spawn.
		assertEquals("minecraft:flame", ((JalreNoAccess) spawn("minecraft:flame")).jalreno$getParticleId());
	}

	@Test
	void disabledTypeAndFrequencyZeroSpawnNothing() {
		JalreNoConfig.setEnabled("minecraft:flame", false);
		JalreNoConfig.setFrequency("minecraft:ash", 0.0F);

		assertNull(spawn("minecraft:flame"));
		assertNull(spawn("minecraft:ash"));
		// Dropped spawns also leave nothing in the manager's live list.
		assertEquals(List.of(), drawn());
	}

	@Test
	void frequencyBelowOneKeepsItsShareAndAboveOneAddsTaggedCopies() {
		JalreNoConfig.setFrequency("minecraft:ash", 0.5F);
		for (int spawn = 0; spawn < 1000; spawn++) {
			spawn("minecraft:ash");
		}
		int kept = drawn().size();
		// Half of 1000 spawns is 500; the keep choice is random, so the window 400 to 600 allows
		// for chance.
		assertTrue(kept > 400 && kept < 600, "kept " + kept);

		JalreNoConfig.setFrequency("minecraft:flame", 3.0F);
		JalreNoConfig.setSize("minecraft:flame", 2.0F);
		spawn("minecraft:flame");
		// Each copy is drawn at the rule's size, so each one is tagged.
		assertEquals(List.of("minecraft:flame 0.200", "minecraft:flame 0.200", "minecraft:flame 0.200"), drawn().subList(kept, drawn().size()));
	}

	@Test
	void disablingATypeRemovesItsLiveParticlesOnTheNextTick() {
		spawn("minecraft:flame");
		spawn("minecraft:ash");
		JalreNoConfig.setEnabled("minecraft:flame", false);
		// Disabling leaves live particles in place until the next tick.
		assertEquals(2, drawn().size());

		manager.tick();
		assertEquals(List.of("minecraft:ash 0.100"), drawn());
	}

	@Test
	void sizeScalesQuadsAndTheElderGuardianButNotTypesWithoutARule() {
		JalreNoConfig.setSize("minecraft:flame", 2.0F);
		JalreNoConfig.setSize("minecraft:elder_guardian", 2.0F);
		spawn("minecraft:flame");
		spawn("minecraft:elder_guardian");
		spawn("minecraft:ash");

		// Flame is scaled as a quad and the elder guardian as a model, so both double, while ash
		// without a rule keeps 0.100.
		assertEquals(List.of("minecraft:flame 0.200", "minecraft:elder_guardian 2.000", "minecraft:ash 0.100"), drawn());
	}
}
