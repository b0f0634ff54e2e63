// Stand-in for Minecraft's Vec3d, keeping x and z, the parts the mod reads.
package net.minecraft;

public final class class_243 {
	public final double field_1352;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1350 = z;
	}

	/**
	 * Y becomes 0 here; Minecraft's add keeps it.
	 */
	public class_243 method_1031(double x, double y, double z) {
		return new class_243(field_1352 + x, 0.0D, field_1350 + z);
	}
}
