// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

public final class class_3222 extends class_1309 {
	public class_3222(class_3218 world) {
		super(new class_1299("minecraft:player"), world);
	}

	public class_3218 method_51469() {
		return (class_3218) world;
	}
}
