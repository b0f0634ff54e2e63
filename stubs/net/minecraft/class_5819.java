// Stand-in for Minecraft's Random.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
	private final Random random = new Random();

	public double method_43058() {
		return random.nextDouble();
	}
}
