/*
 * Hooks into the Mod Menu API: the factory is the JalreNoScreen constructor, so the screen Mod
 * Menu passes becomes the parent that closing returns to.
 */
package pl.jalreno.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pl.jalreno.gui.JalreNoScreen;

@Environment(EnvType.CLIENT)
public final class JalreNoModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return JalreNoScreen::new;
	}
}
