// Stand-in for the game (Minecraft): a registry of values by identifier.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2378<T> {
	private final Map<class_2960, T> values = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(values.keySet());
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	/**
	 * Takes the id as a string and scans every entry, whereas the game's registry looks values up
	 * by identifier.
	 */
	public T get(String id) {
		for (Map.Entry<class_2960, T> entry : values.entrySet()) {
			if (entry.getKey().toString().equals(id)) {
				return entry.getValue();
			}
		}
		return null;
	}

	void register(class_2960 id, T value) {
		values.put(id, value);
		ids.put(value, id);
	}
}
