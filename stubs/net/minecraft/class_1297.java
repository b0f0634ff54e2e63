// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	public final UUID uuid = UUID.randomUUID();
	public final class_1299 type;
	/**
	 * Final in this stub, whereas a Minecraft entity can move between worlds.
	 */
	public final class_1937 world;
	public String name;
	public double x;
	public double y;
	public double z;

	public class_1297(class_1299 type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_1299 method_5864() {
		return type;
	}

	public class_1937 method_73183() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public void method_23327(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
