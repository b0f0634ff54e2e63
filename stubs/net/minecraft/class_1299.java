// Stand-in for Minecraft's EntityType.
package net.minecraft;

public final class class_1299 {
	public static final class_1299 field_6112 = new class_1299("minecraft:lightning_bolt");

	public final class_2960 id;

	/**
	 * Any id makes a type here, whereas Minecraft's types are fixed registry entries.
	 */
	public class_1299(String id) {
		this.id = new class_2960(id);
	}
}
