// Stand-in for the game (Minecraft): a screen, which holds widgets, draws them and passes input to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.textRenderer;
		field_22789 = width;
		field_22790 = height;
		method_25426();
	}

	protected void method_25426() {
	}

	protected void method_37067() {
		children.clear();
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	protected void method_37066(class_339 widget) {
		children.remove(widget);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		children.forEach(context::widget);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** Presses the first active widget under the point; returns whether one was there. */
	public boolean mouseClicked(int x, int y) {
		for (class_339 widget : children) {
			if (widget.field_22763 && x >= widget.x && x < widget.x + widget.width && y >= widget.y && y < widget.y + widget.height) {
				widget.press();
				return true;
			}
		}
		return false;
	}

	public void keyPressed(int key) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			method_25419();
		}
	}

	/** Gives the screen's first text field that text; returns whether it has one. */
	public boolean type(String text) {
		for (class_339 widget : children) {
			if (widget instanceof class_342 field) {
				field.method_1852(text);
				return true;
			}
		}
		return false;
	}
}
