// Stand-in for the game (Minecraft): a live particle, which dies at its maximum age or when marked dead.
package net.minecraft;

public abstract class class_703 {
	final class_2396 type;
	boolean dead;
	private int age;

	protected class_703(class_2396 type) {
		this.type = type;
	}

	public void method_3085() {
		dead = true;
	}

	public void method_3070() {
		if (++age >= 100) {
			method_3085();
		}
	}
}
