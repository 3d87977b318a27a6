// Stand-in for the game (Minecraft): the elder guardian particle's renderer and its render state.
package net.minecraft;

public class class_11931 {
	public static final class class_11932 {
		final class_4587 matrices = new class_4587();

		public static class_11932 method_74277(class_11930 particle, class_4184 camera, float tickDelta) {
			class_11932 state = new class_11932();
			state.matrices.method_22905(1.0F, 1.0F, 1.0F);
			return state;
		}
	}
}
