// Stand-in for Fabric Loader's API: the game directory is the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.GameClassLoader;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Makes one instance of each class that a mod's fabric.mod.json names under the key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : GameClassLoader.mods()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) {
				continue;
			}
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					Class<?> entrypoint = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
					entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Could not create entrypoint " + name, exception);
				}
			}
		}
		return entrypoints;
	}
}
