// Stand-in for the game (Minecraft): the key binds screen, listing every key binding, with Done back to its parent.
package net.minecraft;

public class class_6599 extends class_437 {
	private final class_437 parent;

	public class_6599(class_437 parent, class_315 options) {
		super(class_2561.method_43470("Key Binds"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Only a Done button is added here; the game's screen also has a reset button and a list
		// that rebinds keys.
		method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
				.method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
		int y = 30;
		for (class_304 binding : class_304.ALL) {
			context.method_51433(field_22793, binding.describe(), 20, y, 0xFFFFFFFF, false);
			y += 12;
		}
		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	@Override
	public void method_25419() {
		field_22787.method_1507(parent);
	}
}
