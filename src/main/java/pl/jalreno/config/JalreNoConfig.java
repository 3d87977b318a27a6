/*
 * Keeps per-particle overrides of an enabled flag, a size multiplier and a frequency multiplier,
 * saved as pretty-printed JSON in the Fabric config directory. load reads and cleans the file;
 * getRule answers from an immutable snapshot without locking; each setter goes through updateRule,
 * which builds a new map under LOCK, publishes it and rewrites the whole file. Rules equal to the
 * default of enabled, 1.0 and 1.0 are never kept, so an unknown or reset id falls back to
 * DEFAULT_RULE.
 */
package pl.jalreno.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import pl.jalreno.JalreNoClient;

@Environment(EnvType.CLIENT)
public final class JalreNoConfig {
	/**
	 * Bounds applied by normalizeRule: size has a floor above zero while frequency may reach 0.
	 * The steps are what the screen's - and + buttons add or subtract.
	 */
	public static final float MIN_SIZE = 0.05F;
	public static final float MAX_SIZE = 5.00F;
	public static final float MIN_FREQUENCY = 0.00F;
	public static final float MAX_FREQUENCY = 5.00F;
	public static final float SIZE_STEP = 0.05F;
	public static final float FREQUENCY_STEP = 0.10F;

	private static final int FORMAT_VERSION = 1;
	/**
	 * Tolerance for treating a stored float as exactly 1.0 in isDefault.
	 */
	private static final float EPSILON = 0.0001F;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Object LOCK = new Object();
	private static final ParticleRule DEFAULT_RULE = new ParticleRule(true, 1.0F, 1.0F);
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("jalreno.json");

	/**
	 * Only ever an immutable map replaced whole, never mutated, so getRule reads it without LOCK;
	 * volatile makes each newly published snapshot visible to other threads.
	 */
	private static volatile Map<String, ParticleRule> rules = Map.of();

	private JalreNoConfig() {
	}

	/**
	 * A missing file is not an error: it yields no overrides and writes a fresh empty file. Any
	 * exception while reading or parsing is logged, the bad file is moved aside, and defaults are
	 * used and written back.
	 */
	public static void load() {
		synchronized (LOCK) {
			if (!Files.exists(CONFIG_PATH)) {
				rules = Map.of();
				saveUnlocked(rules);
				return;
			}

			try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
				ConfigFile file = GSON.fromJson(reader, ConfigFile.class);
				Map<String, ParticleRule> loadedRules = new HashMap<>();

				// An empty document or one without a particles object simply gives no rules.
				if (file != null && file.particles != null) {
					for (Map.Entry<String, StoredRule> entry : file.particles.entrySet()) {
						// Keys are trimmed and lowercased and blank ones are skipped, so keys that
						// differ only by case or spaces overwrite each other here.
						String id = normalizeId(entry.getKey());
						StoredRule stored = entry.getValue();

						if (id == null || stored == null) {
							continue;
						}

						// Missing fields fall back to enabled, 1.0 and 1.0, so an entry holding
						// only size 2 loads as enabled, size 2.0, frequency 1.0.
						boolean enabled = stored.enabled == null || stored.enabled;
						float size = stored.size == null ? 1.0F : stored.size;
						float frequency = stored.frequency == null ? 1.0F : stored.frequency;

						ParticleRule rule = normalizeRule(enabled, size, frequency);
						// Loaded values get the same clamping and rounding as edits, and entries
						// that end up default are dropped; size 1.001 rounds to 1.0 and is not
						// stored.
						if (!isDefault(rule)) {
							loadedRules.put(id, rule);
						}
					}
				}

				rules = Map.copyOf(loadedRules);
			} catch (Exception exception) {
				JalreNoClient.LOGGER.error("Could not read Particle Control config. Defaults will be used.", exception);
				backupBrokenConfig();
				rules = Map.of();
				saveUnlocked(rules);
			}
		}
	}

	/**
	 * Null or blank ids get DEFAULT_RULE; other lookups ignore case and surrounding spaces.
	 */
	public static ParticleRule getRule(String particleId) {
		String id = normalizeId(particleId);
		if (id == null) {
			return DEFAULT_RULE;
		}

		return rules.getOrDefault(id, DEFAULT_RULE);
	}

	public static void setEnabled(String particleId, boolean enabled) {
		updateRule(particleId, old -> new ParticleRule(enabled, old.size(), old.frequency()));
	}

	public static void setSize(String particleId, float size) {
		updateRule(particleId, old -> new ParticleRule(old.enabled(), size, old.frequency()));
	}

	public static void setFrequency(String particleId, float frequency) {
		updateRule(particleId, old -> new ParticleRule(old.enabled(), old.size(), frequency));
	}

	public static void resetAll() {
		synchronized (LOCK) {
			rules = Map.of();
			saveUnlocked(rules);
		}
	}

	/**
	 * The updater gets the current rule, or DEFAULT_RULE when none is stored, so each setter
	 * changes one field and keeps the other two; invalid ids are ignored.
	 */
	private static void updateRule(String particleId, RuleUpdater updater) {
		String id = normalizeId(particleId);
		if (id == null) {
			return;
		}

		synchronized (LOCK) {
			ParticleRule oldRule = rules.getOrDefault(id, DEFAULT_RULE);
			ParticleRule newRule = updater.update(oldRule);
			// Normalizing after the update lets setters pass raw sums: size 0.05 minus SIZE_STEP
			// gives 0.0, which is clamped back to 0.05.
			newRule = normalizeRule(newRule.enabled(), newRule.size(), newRule.frequency());

			// Default rules are not stored, so the config only holds changed particles.
			Map<String, ParticleRule> updated = new HashMap<>(rules);
			if (isDefault(newRule)) {
				updated.remove(id);
			} else {
				updated.put(id, newRule);
			}

			rules = Map.copyOf(updated);
			saveUnlocked(rules);
		}
	}

	/**
	 * Non-finite inputs such as NaN become 1.0 before clamping, then values are rounded to two
	 * decimals: frequency 7.3 becomes 5.0 and size 1.046 becomes 1.05.
	 */
	private static ParticleRule normalizeRule(boolean enabled, float size, float frequency) {
		float safeSize = Float.isFinite(size) ? size : 1.0F;
		float safeFrequency = Float.isFinite(frequency) ? frequency : 1.0F;

		safeSize = clamp(safeSize, MIN_SIZE, MAX_SIZE);
		safeFrequency = clamp(safeFrequency, MIN_FREQUENCY, MAX_FREQUENCY);

		safeSize = round(safeSize, 2);
		safeFrequency = round(safeFrequency, 2);

		return new ParticleRule(enabled, safeSize, safeFrequency);
	}

	/**
	 * Caller must hold LOCK. Writes the whole snapshot with FORMAT_VERSION; only IOException is
	 * caught and logged, and the in-memory rules stay in effect either way.
	 */
	private static void saveUnlocked(Map<String, ParticleRule> snapshot) {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());

			ConfigFile file = new ConfigFile();
			file.version = FORMAT_VERSION;
			file.particles = new HashMap<>();

			for (Map.Entry<String, ParticleRule> entry : snapshot.entrySet()) {
				ParticleRule rule = entry.getValue();
				StoredRule stored = new StoredRule();
				stored.enabled = rule.enabled();
				stored.size = rule.size();
				stored.frequency = rule.frequency();
				file.particles.put(entry.getKey(), stored);
			}

			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(file, writer);
			}
		} catch (IOException exception) {
			JalreNoClient.LOGGER.error("Could not save Particle Control config.", exception);
		}
	}

	/**
	 * Renames the unreadable file to jalreno.broken- plus epoch milliseconds next to it, so the
	 * fresh write in load does not overwrite it; a failed move is only logged.
	 */
	private static void backupBrokenConfig() {
		if (!Files.exists(CONFIG_PATH)) {
			return;
		}

		Path backup = CONFIG_PATH.resolveSibling("jalreno.broken-" + Instant.now().toEpochMilli() + ".json");
		try {
			Files.move(CONFIG_PATH, backup, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException moveException) {
			JalreNoClient.LOGGER.warn("Could not back up broken Particle Control config.", moveException);
		}
	}

	private static String normalizeId(String particleId) {
		if (particleId == null) {
			return null;
		}

		String trimmed = particleId.trim().toLowerCase(Locale.ROOT);
		return trimmed.isEmpty() ? null : trimmed;
	}

	private static boolean isDefault(ParticleRule rule) {
		return rule.enabled()
				&& Math.abs(rule.size() - 1.0F) < EPSILON
				&& Math.abs(rule.frequency() - 1.0F) < EPSILON;
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Multiplies, rounds to the nearest int and divides: 0.949 gives 94.9, then 95, then 0.95.
	 */
	private static float round(float value, int decimalPlaces) {
		float factor = (float) Math.pow(10.0D, decimalPlaces);
		return Math.round(value * factor) / factor;
	}

	/**
	 * Immutable value returned to callers; enabled with both multipliers at 1.0 counts as default.
	 */
	@Environment(EnvType.CLIENT)
	public record ParticleRule(boolean enabled, float size, float frequency) {
	}

	@FunctionalInterface
	@Environment(EnvType.CLIENT)
	private interface RuleUpdater {
		ParticleRule update(ParticleRule rule);
	}

	@Environment(EnvType.CLIENT)
	private static final class ConfigFile {
		private int version = FORMAT_VERSION;
		private Map<String, StoredRule> particles = new HashMap<>();
	}

	@Environment(EnvType.CLIENT)
	private static final class StoredRule {
		private Boolean enabled;
		private Float size;
		private Float frequency;
	}
}
