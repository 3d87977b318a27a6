// Stand-in for the game (Minecraft): starts the client with the mods loaded, then runs one command a line from standard input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2396;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7923;

public final class Main {
	public static void main(String[] args) throws IOException {
		class_310 client = start(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// The game instead runs its render loop until the window closes; this loop stops at a quit
		// line or at the end of input.
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			run(client, line.trim(), System.out);
		}
	}

	/**
	 * Reads only --width and --height, defaulting to 854 by 480, where the game parses many more
	 * launch options.
	 */
	public static class_310 start(String[] args) {
		int width = 854;
		int height = 480;
		for (int index = 0; index + 1 < args.length; index++) {
			if (args[index].equals("--width")) {
				width = Integer.parseInt(args[index + 1]);
			} else if (args[index].equals("--height")) {
				height = Integer.parseInt(args[index + 1]);
			}
		}
		return new class_310(width, height);
	}

	/** Runs one command, then draws a frame as the game does between inputs. */
	public static void run(class_310 client, String line, PrintStream out) {
		String[] words = line.split("\\s+");
		String rest = line.substring(words[0].length()).trim();
		try {
			switch (words[0]) {
				case "key" -> {
					int code = class_3675.keyCode(rest);
					if (code < 0) {
						out.println("error: unknown key " + rest);
					} else {
						client.pressKey(code);
					}
				}
				case "tick" -> {
					for (int count = words.length > 1 ? Integer.parseInt(words[1]) : 1; count > 0; count--) {
						client.tick();
					}
				}
				case "click" -> {
					if (client.field_1755 == null || !client.field_1755.mouseClicked(Integer.parseInt(words[1]), Integer.parseInt(words[2]))) {
						out.println("error: no active widget at " + rest);
					}
				}
				case "type" -> {
					if (client.field_1755 == null || !client.field_1755.type(rest)) {
						out.println("error: no text field");
					}
				}
				case "show" -> {
					out.println("screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
					client.render().lines.forEach(out::println);
				}
				case "modmenu" -> {
					for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
						client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
					}
				}
				case "spawn" -> {
					class_2396 type = class_7923.field_41180.get(words.length > 1 ? words[1] : "");
					if (type == null) {
						out.println("error: unknown particle type " + rest);
					} else {
						for (int count = words.length > 2 ? Integer.parseInt(words[2]) : 1; count > 0; count--) {
							client.field_1713.method_3056(type, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
						}
					}
				}
				case "particles" -> client.field_1713.draw(out);
				case "" -> {
				}
				default -> out.println("error: unknown command " + words[0]);
			}
		} catch (NumberFormatException | IndexOutOfBoundsException exception) {
			out.println("error: " + exception);
		}
		client.render();
	}
}
