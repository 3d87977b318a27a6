// Stand-in for the game (Minecraft): a clickable widget.
package net.minecraft;

/**
 * A widget's box, label and press action.
 */
public abstract class class_339 {
	public boolean field_22763 = true;
	final int x;
	final int y;
	final int width;
	final int height;
	final class_2561 message;

	class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	String label() {
		return message.getString();
	}

	abstract void press();
}
