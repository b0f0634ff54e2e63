/*
 * Calls RetaliationManager's onAfterDamage and onEndWorldTick directly instead of through events.
 * Each test starts with a copper golem and a player in the overworld, two strikes of 1 damage and
 * a 1-second cooldown. It then checks the golem's target and the non-cosmetic bolts in the golem's
 * world.
 */
package com.cylarix.cgr.retaliation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cylarix.cgr.config.RetributionConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1676;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

final class RetaliationManagerTest {
	private final RetributionConfig config = new RetributionConfig();
	private final MinecraftServer server = new MinecraftServer();
	private final class_3218 overworld = server.worlds.get("minecraft:overworld");
	private final RetaliationManager manager = new RetaliationManager(config);
	private class_1308 golem;
	private class_3222 player;

	RetaliationManagerTest() {
		join(overworld);
	}

	private void join(class_3218 world) {
		config.lightningCount = 2;
		config.damagePerStrike = 1.0F;
		config.cooldownSeconds = 1;
		golem = new class_1308(new class_1299("minecraft:copper_golem"), world);
		player = new class_3222(world);
		// Entities go straight into the map, so no spawn event is recorded and the events list
		// holds only what the manager causes.
		world.entities.put(golem.uuid, golem);
		world.entities.put(player.uuid, player);
		server.method_3760().players.put(player.uuid, player);
	}

	private void hit(class_1297 attacker, float amount) {
		manager.onAfterDamage(golem, new class_1282(attacker), amount);
	}

	/**
	 * Ten ticks of every world, with time advanced before each onEndWorldTick call.
	 */
	private void tickTen() {
		for (int i = 0; i < 10; i++) {
			server.worlds.values().forEach(world -> {
				world.time++;
				manager.onEndWorldTick(world);
			});
		}
	}

	private long bolts() {
		return ((class_3218) golem.world).entities.values().stream().filter(entity -> entity instanceof class_1538 bolt && !bolt.cosmetic).count();
	}

	@Test
	void lightningOncePerCooldownTargetOnEveryHit() {
		hit(player, 1);
		tickTen();
		golem.method_5980(null);
		// Ten ticks after the first hit is still inside the 1-second cooldown, so this hit sets
		// the target again but adds no bolts.
		hit(player, 1);
		assertSame(player, golem.target);
		tickTen();
		assertEquals(2, bolts());
		// Twenty ticks have now passed since the first hit, which is past the 1-second cooldown,
		// so two more bolts follow.
		hit(player, 1);
		tickTen();
		assertEquals(4, bolts());
	}

	@Test
	void onlyPlayerDamageToConfiguredGolemsCounts() {
		class_1308 zombie = new class_1308(new class_1299("minecraft:zombie"), overworld);
		overworld.entities.put(zombie.uuid, zombie);
		// A non-golem attacker, zero damage and a non-golem victim each start nothing.
		hit(zombie, 1);
		hit(player, 0);
		manager.onAfterDamage(zombie, new class_1282(player), 1);
		tickTen();
		assertEquals(0, bolts());
		// The arrow's owner counts as the attacker.
		hit(new class_1676(new class_1299("minecraft:arrow"), overworld, player), 1);
		assertSame(player, golem.target);
	}

	@Test
	void goneAttackerOrDeadGolemEndsRetaliation() {
		hit(player, 1);
		server.method_3760().players.clear();
		tickTen();
		assertNull(golem.target);
		server.method_3760().players.put(player.uuid, player);
		hit(player, 1);
		// Setting health to 0 right after the hit stops the pending strikes.
		golem.health = 0.0F;
		tickTen();
		assertEquals(0, bolts());
	}

	@Test
	void switchedOffEffectsDoNotHappen() {
		config.applyDirectDamage = config.playThunderSound = config.spawnChargeParticles = config.applyGolemGlowOnRetaliation = false;
		hit(player, 1);
		tickTen();
		// Only the two bolt spawns are recorded, because sound and particles are off.
		assertEquals(2, overworld.events.size());
		assertEquals(20.0F, player.health);
		assertEquals(0, golem.effects.size());
	}

	@Test
	void strikesLandInTheirOwnWorld() {
		class_3218 nether = server.worlds.get("minecraft:the_nether");
		// The golem and player are replaced by new ones in the nether, and bolts() counts there.
		join(nether);
		hit(player, 1);
		tickTen();
		assertEquals(2, bolts());
	}
}
