// Stand-in for Minecraft's ServerWorld, recording what happens in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
	public final Map<UUID, class_1297> entities = new HashMap<>();
	public final List<String> events = new ArrayList<>();
	public long time;
	private final MinecraftServer server;
	private final class_5321 key;

	public class_3218(MinecraftServer server, String key) {
		this.server = server;
		this.key = new class_5321(new class_2960(key));
	}

	/**
	 * Only advances time and fires END_WORLD_TICK; unlike Minecraft, entities are not ticked here.
	 */
	public void tick() {
		time++;
		ServerTickEvents.END_WORLD_TICK.listeners.forEach(listener -> listener.onEndTick(this));
	}

	private void record(String what, double x, double y, double z) {
		events.add(String.format(Locale.ROOT, "%d %s at %.2f %.2f %.2f", time, what, x, y, z));
	}

	public long method_75260() {
		return time;
	}

	public class_5321 method_27983() {
		return key;
	}

	public class_1297 method_66347(UUID uuid) {
		return entities.get(uuid);
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public void method_8649(class_1297 entity) {
		entities.put(entity.uuid, entity);
		record("spawned " + entity.type.id, entity.x, entity.y, entity.z);
	}

	public void method_65096(String particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
		record(count + " particles " + particle, x, y, z);
	}

	public void method_43128(class_3222 player, double x, double y, double z, String sound, String category, float volume, float pitch) {
		record("sound " + sound, x, y, z);
	}

	public class_8109 method_48963() {
		return new class_8109();
	}

	/**
	 * A fresh unseeded generator on each call, where Minecraft keeps one per world.
	 */
	public class_5819 method_8409() {
		return new class_5819();
	}
}
