// Stand-in for Minecraft's ProjectileEntity.
package net.minecraft;

public final class class_1676 extends class_1297 {
	private final class_1297 owner;

	public class_1676(class_1299 type, class_1937 world, class_1297 owner) {
		super(type, world);
		this.owner = owner;
	}

	public class_1297 method_24921() {
		return owner;
	}
}
