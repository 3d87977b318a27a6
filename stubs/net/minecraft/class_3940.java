// Stand-in for the game (Minecraft): a billboard particle, drawn as one quad.
package net.minecraft;

import org.joml.Quaternionf;

public class class_3940 extends class_703 {
	protected float field_17867 = 0.1F;

	public class_3940(class_2396 type) {
		super(type);
	}

	public void method_60375(class_11944 submitter, Quaternionf rotation, float x, float y, float z, float tickDelta) {
		submitter.method_74323(class_11941.OPAQUE, x, y, z, rotation.x, rotation.y, rotation.z, rotation.w,
				field_17867, 0.0F, 1.0F, 0.0F, 1.0F, 0xFFFFFFFF, 0xF000F0);
	}

	public static final class class_11941 {
		static final class_11941 OPAQUE = new class_11941();
	}
}
