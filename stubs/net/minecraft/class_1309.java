// Stand-in for Minecraft's LivingEntity: damage fires Fabric API's AFTER_DAMAGE unless it kills.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
	public float health = 20.0F;
	public final Map<String, Integer> effects = new TreeMap<>();

	public class_1309(class_1299 type, class_1937 world) {
		super(type, world);
	}

	public boolean method_5805() {
		return health > 0.0F;
	}

	public void method_6092(class_1293 effect) {
		effects.put(effect.effect, effect.duration);
	}

	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		// No armor or invulnerability time in this stub, so the base and taken damage always
		// match.
		health = Math.max(0.0F, health - amount);
		if (method_5805()) {
			ServerLivingEntityEvents.AFTER_DAMAGE.listeners.forEach(listener -> listener.afterDamage(this, source, amount, amount, false));
		}
		return true;
	}
}
