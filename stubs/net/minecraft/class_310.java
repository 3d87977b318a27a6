// Stand-in for the game (Minecraft): the client, which starts the mods, runs ticks and passes input to the open screen.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
	public class_437 field_1755;
	public final class_315 field_1690 = new class_315();
	public final class_702 field_1713 = new class_702();
	final class_327 textRenderer = new class_327();
	private final int width;
	private final int height;

	public class_310(int width, int height) {
		this.width = width;
		this.height = height;
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, width, height);
		}
	}

	public void tick() {
		field_1713.tick();
		ClientTickEvents.END_CLIENT_TICK.fire(this);
	}

	/** An open screen takes the key; otherwise the key bindings on it count a press. */
	public void pressKey(int code) {
		if (field_1755 != null) {
			field_1755.keyPressed(code);
		} else {
			class_304.press(code);
		}
	}

	/** Draws the open screen once, as each frame does. */
	public class_332 render() {
		class_332 context = new class_332();
		if (field_1755 != null) {
			field_1755.method_25394(context, -1, -1, 0.0F);
		}
		return context;
	}
}
