// Stand-in for the game (Minecraft): takes the quads that particles submit for drawing and keeps the last size.
package net.minecraft;

public class class_11944 {
	float size;

	public void method_74323(class_3940.class_11941 layer, float x, float y, float z, float rotationX, float rotationY,
			float rotationZ, float rotationW, float size, float minU, float maxU, float minV, float maxV, int color, int light) {
		this.size = size;
	}
}
