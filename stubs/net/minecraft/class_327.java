// Stand-in for the game (Minecraft): the text renderer, with a fixed width of 6 px per character.
package net.minecraft;

public class class_327 {
	private static final int CHAR_WIDTH = 6;

	public String method_27523(String text, int width) {
		return text.substring(0, Math.min(text.length(), Math.max(0, width) / CHAR_WIDTH));
	}

	int width(String text) {
		return text.length() * CHAR_WIDTH;
	}
}
