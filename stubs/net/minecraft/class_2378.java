// Stand-in for the game (Minecraft): a registry of values by identifier.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2378<T> {
	private final Map<class_2960, T> values = new LinkedHashMap<>();

	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(values.keySet());
	}

	public class_2960 method_10221(T value) {
		for (Map.Entry<class_2960, T> entry : values.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}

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
	}
}
