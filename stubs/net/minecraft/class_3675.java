// Stand-in for the game (Minecraft): input types and GLFW's key names, read from GLFW's own constants.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

public final class class_3675 {
	private static final Map<String, Integer> KEYS = new LinkedHashMap<>();

	static {
		// Read without loading GLFW, whose static initializer needs its native library.
		try (InputStream in = ClassLoader.getSystemResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
			ClassNode glfw = new ClassNode();
			new ClassReader(in).accept(glfw, ClassReader.SKIP_CODE);
			for (FieldNode field : glfw.fields) {
				if (field.name.startsWith("GLFW_KEY_") && field.value instanceof Integer code) {
					KEYS.putIfAbsent(field.name.substring("GLFW_KEY_".length()), code);
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/** The code of the key with that GLFW name, or -1. */
	public static int keyCode(String name) {
		return KEYS.getOrDefault(name, -1);
	}

	static String keyName(int code) {
		return KEYS.entrySet().stream().filter(entry -> entry.getValue() == code).map(Map.Entry::getKey).findFirst().orElse("UNKNOWN");
	}

	public enum class_307 {
		field_1668
	}
}
