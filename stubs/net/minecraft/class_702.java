// Stand-in for the game (Minecraft): the particle manager, which spawns, ticks and draws particles.
package net.minecraft;

import java.io.PrintStream;
import java.util.Locale;

import org.joml.Quaternionf;

public class class_702 {
	private final class_11938 group = new class_11938();

	public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY,
			double velocityZ) {
		class_2396 type = effect.method_10295();
		class_2960 id = class_7923.field_41180.method_10221(type);
		class_703 particle = "minecraft:elder_guardian".equals(String.valueOf(id)) ? new class_11930(type) : new class_3940(type);
		group.particles.add(particle);
		return particle;
	}

	public void tick() {
		group.tick();
	}

	/** Draws each live particle once and prints its type id and drawn size. */
	public void draw(PrintStream out) {
		for (class_703 particle : group.particles) {
			float size;
			if (particle instanceof class_3940 quad) {
				class_11944 submitter = new class_11944();
				quad.method_60375(submitter, new Quaternionf(), 0.0F, 0.0F, 0.0F, 1.0F);
				size = submitter.size;
			} else {
				size = class_11931.class_11932.method_74277((class_11930) particle, new class_4184(), 1.0F).matrices.scaleX;
			}
			out.printf(Locale.ROOT, "%s %.3f%n", class_7923.field_41180.method_10221(particle.type), size);
		}
	}
}
