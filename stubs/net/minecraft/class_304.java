// Stand-in for the game (Minecraft): a key binding, which counts the presses of its key.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
	static final List<class_304> ALL = new CopyOnWriteArrayList<>();

	private final String name;
	private final int code;
	private final class_11900 category;
	private int timesPressed;

	/**
	 * The type argument is ignored and the raw code kept, whereas the game builds the bound key
	 * from the type and code.
	 */
	public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
		this.name = name;
		this.code = code;
		this.category = category;
		ALL.add(this);
	}

	static void press(int code) {
		for (class_304 binding : ALL) {
			if (binding.code == code) {
				binding.timesPressed++;
			}
		}
	}

	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	String describe() {
		return class_2561.method_43471(name).getString() + " | "
				+ class_2561.method_43471("key.category." + category.id.namespace() + "." + category.id.path()).getString()
				+ " | " + class_3675.keyName(code);
	}

	public static final class class_11900 {
		private final class_2960 id;

		private class_11900(class_2960 id) {
			this.id = id;
		}

		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
