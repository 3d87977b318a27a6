// Stand-in for the game (Minecraft): a text, literal or translated from each mod's assets/<id>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.impl.launch.GameClassLoader;

public final class class_2561 {
	private static Map<String, String> translations;

	private final String key;
	private final boolean literal;
	private final Object[] args;

	private class_2561(String key, boolean literal, Object[] args) {
		this.key = key;
		this.literal = literal;
		this.args = args;
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, false, new Object[0]);
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, true, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, false, args);
	}

	/** A key with no translation shows as the key itself. */
	public String getString() {
		if (literal) {
			return key;
		}
		String value = translations().getOrDefault(key, key);
		// Arguments are filled in by String.format, whereas the game parses only %s and %n$s in
		// translations itself.
		return args.length == 0 ? value : String.format(Locale.ROOT, value, args);
	}

	private static synchronized Map<String, String> translations() {
		if (translations == null) {
			translations = new HashMap<>();
			for (JsonObject mod : GameClassLoader.mods()) {
				String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
				try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
					if (in != null) {
						JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
								.entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
					}
				} catch (IOException exception) {
					throw new UncheckedIOException(exception);
				}
			}
		}
		return translations;
	}
}
