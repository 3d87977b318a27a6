// Stand-in for the game (Minecraft): the elder guardian particle, drawn as a model.
package net.minecraft;

public class class_11930 extends class_703 {
	public class_11930(class_2396 type) {
		super(type);
	}
}
