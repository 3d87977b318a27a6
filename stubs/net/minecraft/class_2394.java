// Stand-in for the game (Minecraft): a particle effect, what a spawn asks for.
package net.minecraft;

public interface class_2394 {
	class_2396 method_10295();
}
