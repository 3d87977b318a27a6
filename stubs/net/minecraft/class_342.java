// Stand-in for the game (Minecraft): a text field, which tells its listener when its text changes.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private String text = "";
	private class_2561 placeholder;
	private Consumer<String> listener;

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	public void method_1852(String text) {
		this.text = text;
		if (listener != null) {
			listener.accept(text);
		}
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	@Override
	String label() {
		return text.isEmpty() && placeholder != null ? placeholder.getString() : text;
	}

	@Override
	void press() {
	}
}
