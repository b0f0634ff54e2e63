// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public final class class_3417 {
	public static final String field_14865 = "minecraft:entity.lightning_bolt.thunder";
}
