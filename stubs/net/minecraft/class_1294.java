// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
	public static final String field_5912 = "minecraft:glowing";
}
