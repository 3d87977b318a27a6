// Stand-in for the game (Minecraft): the draw context, which records each text and widget it draws as a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> lines = new ArrayList<>();

	/**
	 * Draws nothing in this stub, unlike the game's fill, which paints the rectangle in the given
	 * color.
	 */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		String string = text.getString();
		method_51433(renderer, string, centerX - renderer.width(string) / 2, y, color, true);
	}

	public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
		method_51433(renderer, text.getString(), x, y, color, shadow);
	}

	public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
		lines.add("text " + x + " " + y + " \"" + text + "\"");
	}

	void widget(class_339 widget) {
		lines.add((widget instanceof class_342 ? "field " : "button ") + widget.x + " " + widget.y + " " + widget.width + "x"
				+ widget.height + (widget.field_22763 ? " active" : " inactive") + " \"" + widget.label() + "\"");
	}
}
