// Stand-in for Fabric Loader's launcher: Mixin's global properties, kept in memory.
package net.fabricmc.loader.impl.launch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/**
 * Holds Mixin's global properties in memory; keys are name records, so equal names find the same
 * value.
 */
public final class GlobalProperties implements IGlobalPropertyService {
	private final Map<IPropertyKey, Object> properties = new ConcurrentHashMap<>();

	private record Key(String name) implements IPropertyKey {
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@Override
	public <T> T getProperty(IPropertyKey key) {
		return getProperty(key, null);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		properties.put(key, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = properties.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
