// Stand-in for Fabric Loader's launcher: the system class loader that defines the game's and the mods' classes and applies the mods' mixins.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
	private static final String[] OWN_PACKAGES = {"net.minecraft.", "pl.jalreno.", "net.fabricmc.fabric.", "com.terraformersmc."};

	static {
		registerAsParallelCapable();
	}

	private IMixinTransformer transformer;

	public GameClassLoader(ClassLoader parent) {
		super(parent);
	}

	/** The fabric.mod.json of every mod on the class path. */
	public static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (InputStream in = url.openStream()) {
					mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return mods;
	}

	/**
	 * Classes under the listed prefixes are defined here rather than by the parent, so the mixin
	 * transformer sees their bytes; every other name goes to the parent.
	 */
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		boolean own = false;
		for (String prefix : OWN_PACKAGES) {
			own |= name.startsWith(prefix);
		}
		if (!own) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				loaded = findClass(name);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	/** Own classes pass through the transformer; a class found nowhere may be one that Mixin generates. */
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes = readClass(name);
		IMixinTransformer transformer = transformer();
		MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
		bytes = bytes == null ? transformer.generateClass(environment, name) : transformer.transformClass(environment, name, bytes);
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	byte[] readClass(String name) {
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	boolean isLoaded(String name) {
		return findLoadedClass(name) != null;
	}

	private synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			for (JsonObject mod : mods()) {
				if (mod.has("mixins")) {
					for (JsonElement config : mod.getAsJsonArray("mixins")) {
						Mixins.addConfiguration(config.getAsString());
					}
				}
			}
			transformer = GameMixinService.startDefaultPhase();
		}
		return transformer;
	}
}
