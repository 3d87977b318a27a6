// Stand-in for Mod Menu's API: a `modmenu` entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
