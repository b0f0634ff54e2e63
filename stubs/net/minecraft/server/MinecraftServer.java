// Stand-in for Minecraft's server: loads the mod as Fabric Loader does and is driven from its console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public final class MinecraftServer {
	public final Map<String, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324();
	private final Map<String, class_1309> named = new LinkedHashMap<>();

	public MinecraftServer() {
		// Ticked in this order, as the game does
		for (String key : List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end")) {
			worlds.put(key, new class_3218(this, key));
		}
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	/**
	 * Unlike Minecraft's server, this main runs the main entrypoints listed in fabric.mod.json and
	 * then treats each line of standard input as a test command.
	 */
	public static void main(String[] args) throws ReflectiveOperationException {
		JsonElement mod = JsonParser.parseReader(new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json")));
		for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		MinecraftServer server = new MinecraftServer();
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> server.run(line.trim().split("\\s+")));
	}

	private void run(String[] words) {
		switch (words[0]) {
			case "spawn" -> {
				class_3218 world = worlds.get(words[3]);
				class_1309 entity = words[2].equals("minecraft:player") ? new class_3222(world) : new class_1308(new class_1299(words[2]), world);
				entity.name = words[1];
				entity.method_23327(Double.parseDouble(words[4]), Double.parseDouble(words[5]), Double.parseDouble(words[6]));
				if (entity instanceof class_3222 player) {
					playerManager.players.put(player.uuid, player);
				}
				world.method_8649(entity);
				named.put(words[1], entity);
			}
			case "hit", "shoot" -> {
				class_1309 attacker = named.get(words[1]);
				class_1309 victim = named.get(words[2]);
				// A shot arrow is only a damage source here and is never spawned into a world.
				class_1297 source = words[0].equals("hit") ? attacker : new class_1676(new class_1299("minecraft:arrow"), attacker.world, attacker);
				victim.method_64397((class_3218) victim.world, new class_1282(source), Float.parseFloat(words[3]));
			}
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					worlds.values().forEach(class_3218::tick);
				}
			}
			case "leave" -> playerManager.players.remove(named.remove(words[1]).uuid);
			default -> System.out.println("Unknown command: " + words[0]);
		}

		// After every command, each world's recorded events are printed and cleared, and then each
		// named entity's state line is printed.
		worlds.forEach((key, world) -> {
			world.events.forEach(event -> System.out.println(key + " " + event));
			world.events.clear();
		});
		named.values().forEach(entity -> System.out.println(entity.name + " health " + entity.health
				+ (entity.method_5805() ? " alive" : " dead")
				+ (entity instanceof class_1308 mob ? " target " + (mob.target == null ? "none" : mob.target.name) : "")
				+ " effects " + entity.effects));
	}
}
