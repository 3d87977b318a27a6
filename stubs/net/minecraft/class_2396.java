// Stand-in for the game (Minecraft): a particle type; every type here is a simple one, its own effect.
package net.minecraft;

public final class class_2396 implements class_2394 {
	@Override
	public class_2396 method_10295() {
		return this;
	}
}
