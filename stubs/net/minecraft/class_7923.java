// Stand-in for the game (Minecraft): the registries, here only a part of the game's particle types, not sorted, as the game's are not.
package net.minecraft;

import java.util.List;

public final class class_7923 {
	public static final class_2378<class_2396> field_41180 = new class_2378<>();

	static {
		for (String path : List.of("angry_villager", "bubble", "cloud", "crit", "damage_indicator", "dragon_breath", "dripping_water",
				"falling_water", "dust", "effect", "elder_guardian", "enchanted_hit", "enchant", "end_rod", "entity_effect",
				"explosion", "firework", "fishing", "flame", "soul_fire_flame", "soul", "flash", "happy_villager", "composter",
				"heart", "lava", "note", "poof", "portal", "rain", "smoke", "sweep_attack", "totem_of_undying", "underwater",
				"splash", "witch", "bubble_pop", "dolphin", "squid_ink", "campfire_cosy_smoke", "ash", "electric_spark",
				"glow", "snowflake", "cherry_leaves")) {
			field_41180.register(class_2960.method_60655("minecraft", path), new class_2396());
		}
	}
}
