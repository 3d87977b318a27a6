/*
 * Client entry point that loads JalreNoConfig, registers openScreenKey with default key P in its
 * own category, and checks that binding at the end of every client tick to open JalreNoScreen over
 * whatever screen is current.
 */
package pl.jalreno;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.jalreno.config.JalreNoConfig;
import pl.jalreno.gui.JalreNoScreen;

@Environment(EnvType.CLIENT)
public final class JalreNoClient implements ClientModInitializer {
	public static final String MOD_ID = "jalreno";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Category built from MOD_ID and "general", so the binding is grouped under this mod's own
	 * heading.
	 */
	private static final class_304.class_11900 CATEGORY =
			class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "general"));

	private static class_304 openScreenKey;

	@Override
	public void onInitializeClient() {
		// Loaded before the binding and tick handler exist, so rules are in place before any
		// screen or lookup can ask for them.
		JalreNoConfig.load();

		openScreenKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.jalreno.open_screen",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_P,
				CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
			// Looping until method_1436 returns false handles every pending press in one tick, not
			// just the first.
			while (openScreenKey.method_1436()) {
				// Extra presses while JalreNoScreen is already shown are consumed and ignored, so
				// one never opens with another as its parent.
				if (!(client.field_1755 instanceof JalreNoScreen)) {
					client.method_1507(new JalreNoScreen(client.field_1755));
				}
			}
		});
	}
}
