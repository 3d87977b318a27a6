// Stand-in for the game (Minecraft): a group of live particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11938 {
	final List<class_703> particles = new ArrayList<>();

	public void method_74288(class_703 particle) {
		particle.method_3070();
	}

	void tick() {
		for (class_703 particle : particles) {
			method_74288(particle);
		}
		particles.removeIf(particle -> particle.dead);
	}
}
