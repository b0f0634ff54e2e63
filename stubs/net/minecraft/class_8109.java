// Stand-in for Minecraft's DamageSources.
package net.minecraft;

public final class class_8109 {
	public class_1282 method_48809() {
		return new class_1282(null);
	}
}
