/*
 * Turns player hits on configured golem entities into delayed lightning strikes on the attacker.
 * onAfterDamage records per-golem state keyed by entity UUID. Outside the cooldown, it also queues
 * a burst of ScheduledStrike entries ordered by execute tick. onEndWorldTick runs per server
 * world: it first refreshes or drops that world's golem states, then pops every due strike,
 * running the ones for this world and re-queuing the rest. The state map and the queue hold only
 * UUIDs and world key strings, so each tick looks entities up again and quietly skips any that are
 * gone.
 */
package com.cylarix.cgr.retaliation;

import com.cylarix.cgr.config.RetributionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1676;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class RetaliationManager {
	private final RetributionConfig config;
	/**
	 * One entry per struck golem; enforceTargeting removes it once the golem or its attacker is no
	 * longer alive in that world.
	 */
	private final Map<UUID, RetaliationState> retaliationStates = new HashMap<>();
	/**
	 * Ordered by executeTick only, so peek yields the earliest strike across all worlds.
	 */
	private final PriorityQueue<ScheduledStrike> scheduledStrikes = new PriorityQueue<>();

	public RetaliationManager(RetributionConfig config) {
		this.config = Objects.requireNonNull(config, "config");
	}

	public void onAfterDamage(class_1309 victim, class_1282 source, float damageTaken) {
		if (!(victim.method_73183() instanceof class_3218 serverWorld) || damageTaken <= 0.0F || !isConfiguredCopperGolem(victim)) {
			return;
		}

		class_3222 attacker = resolvePlayerAttacker(source);
		if (attacker == null || !attacker.method_5805()) {
			return;
		}

		long now = serverWorld.method_75260();
		UUID golemId = victim.method_5667();
		// A repeat hit reuses the state, so the latest player attacker replaces the earlier one.
		RetaliationState state = retaliationStates.computeIfAbsent(golemId, ignored -> new RetaliationState());
		state.worldRegistryKey = serverWorld.method_27983().method_29177().toString();
		state.attackerUuid = attacker.method_5667();

		if (victim instanceof class_1308 mobEntity) {
			mobEntity.method_5980(attacker);
		}

		if (config.applyGolemGlowOnRetaliation && config.golemGlowDurationTicks > 0) {
			victim.method_6092(new class_1293(
					class_1294.field_5912,
					config.golemGlowDurationTicks,
					0,
					false,
					false,
					true
			));
		}

		// Targeting is refreshed on every hit, lightning only once per cooldown
		if (state.lastLightningTick != Long.MIN_VALUE && now - state.lastLightningTick < config.cooldownTicks()) {
			return;
		}

		// The cooldown is measured from the start of the last burst. With 100 cooldown ticks, a
		// burst at tick 1000 blocks new bursts until tick 1100. The Long.MIN_VALUE sentinel skips
		// the subtraction, so a golem's first hit always fires.
		state.lastLightningTick = now;
		scheduleRetaliation(serverWorld, victim, attacker, now);
	}

	/**
	 * Targeting runs before strikes, but strikes still re-check golem and player liveness on their
	 * own.
	 */
	public void onEndWorldTick(class_3218 world) {
		enforceTargeting(world);
		executeDueStrikes(world);
	}

	private boolean isConfiguredCopperGolem(class_1309 entity) {
		class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
		String idString = id.toString();
		// Ids match case-insensitively, so "Minecraft:Copper_Golem" in the config still matches
		// the registry id.
		return config.copperGolemEntityIds.stream().anyMatch(idString::equalsIgnoreCase);
	}

	/**
	 * Accepts a class_3222 that is the source entity itself, or a class_1676 whose method_24921 is
	 * one; anything else gives null, and no retaliation follows.
	 */
	private class_3222 resolvePlayerAttacker(class_1282 source) {
		class_1297 attacker = source.method_5529();
		if (attacker instanceof class_3222 player) {
			return player;
		}

		if (attacker instanceof class_1676 projectile && projectile.method_24921() instanceof class_3222 player) {
			return player;
		}

		return null;
	}

	private void scheduleRetaliation(class_3218 world, class_1309 golem, class_3222 attacker, long startTick) {
		for (int i = 0; i < config.lightningCount; i++) {
			// Strike i runs delayBetweenStrikesTicks * i ticks after the hit; with the defaults of
			// 5 strikes and 6 ticks, they fall at +0, +6, +12, +18 and +24. The long cast does the
			// multiply in long arithmetic.
			long executeTick = startTick + (long) config.delayBetweenStrikesTicks * i;
			scheduledStrikes.add(new ScheduledStrike(
					executeTick,
					world.method_27983().method_29177().toString(),
					golem.method_5667(),
					attacker.method_5667(),
					i
			));
		}
	}

	/**
	 * Runs inside removeIf so entries can be dropped while iterating. An entry stays only while
	 * its golem is a living class_1309 in this world and its attacker is a living player in this
	 * same world. If the attacker is gone but the golem is not, the golem's method_5980 gets null
	 * before removal.
	 */
	private void enforceTargeting(class_3218 world) {
		String worldKey = world.method_27983().method_29177().toString();
		retaliationStates.entrySet().removeIf(entry -> {
			RetaliationState state = entry.getValue();
			// States belonging to other worlds are handled by their own tick
			if (!worldKey.equals(state.worldRegistryKey)) {
				return false;
			}

			class_1297 golemEntity = world.method_66347(entry.getKey());
			if (!(golemEntity instanceof class_1309 golem) || !golem.method_5805()) {
				return true;
			}

			class_3222 attacker = world.method_8503().method_3760().method_14602(state.attackerUuid);
			if (attacker == null || !attacker.method_5805() || attacker.method_51469() != world) {
				if (golem instanceof class_1308 mob) {
					mob.method_5980(null);
				}
				return true;
			}

			if (golem instanceof class_1308 mob) {
				class_1309 currentTarget = mob.method_5968();
				// Re-applies the attacker only when method_5968 returns null or a different
				// entity, so an unchanged target is not reset every tick.
				if (currentTarget == null || !state.attackerUuid.equals(currentTarget.method_5667())) {
					mob.method_5980(attacker);
				}
			}
			return false;
		});
	}

	private void executeDueStrikes(class_3218 world) {
		long now = world.method_75260();
		String worldKey = world.method_27983().method_29177().toString();
		// Due strikes for other worlds are popped while scanning and parked here, then pushed back
		// after the loop. Pushing them back inside the loop would make peek return them again and
		// never finish.
		List<ScheduledStrike> otherWorldStrikes = new ArrayList<>();

		while (!scheduledStrikes.isEmpty()) {
			ScheduledStrike strike = scheduledStrikes.peek();
			// The first strike that is not yet due ends the scan, since everything behind it is
			// later.
			if (strike.executeTick > now) {
				break;
			}
			scheduledStrikes.poll();

			if (!worldKey.equals(strike.worldRegistryKey)) {
				otherWorldStrikes.add(strike);
				continue;
			}

			// A missing or dead golem or player drops the strike for good rather than re-queuing
			// it.
			class_1297 golemEntity = world.method_66347(strike.golemUuid);
			if (!(golemEntity instanceof class_1309 golem) || !golem.method_5805()) {
				continue;
			}

			class_3222 player = world.method_8503().method_3760().method_14602(strike.attackerUuid);
			if (player == null || !player.method_5805() || player.method_51469() != world) {
				continue;
			}

			// The bolt lands at the player's x and z, each shifted by its own randomOffset, at the
			// player's own height.
			class_243 strikePos = new class_243(
					player.method_23317(),
					player.method_23318(),
					player.method_23321()
			).method_1031(randomOffset(world), 0.0, randomOffset(world));

			if (config.spawnChargeParticles) {
				world.method_65096(
						class_2398.field_29644,
						strikePos.field_1352,
						player.method_23318() + 0.2,
						strikePos.field_1350,
						25,
						0.4D,
						0.2D,
						0.4D,
						0.01D
				);
			}

			class_1538 lightning = EntityTypeBridge.createLightning(world);
			lightning.method_23327(strikePos.field_1352, player.method_23318(), strikePos.field_1350);
			world.method_8649(lightning);

			if (config.applyDirectDamage && config.damagePerStrike > 0.0F) {
				// This damage is dealt in addition to whatever the spawned bolt does, and only
				// when enabled and above zero.
				player.method_64397(world, world.method_48963().method_48809(), config.damagePerStrike);
			}

			if (config.playThunderSound) {
				world.method_43128(
						null,
						strikePos.field_1352,
						player.method_23318(),
						strikePos.field_1350,
						class_3417.field_14865,
						class_3419.field_15251,
						2.0F,
						1.0F
				);
			}
		}
		scheduledStrikes.addAll(otherWorldStrikes);
	}

	/**
	 * Maps the world's method_43058 result r to (r - 0.5) * 2 * spread; with the default spread of
	 * 2.5, r = 0.9 gives 2.0, and a spread of 0 always gives 0.
	 */
	private double randomOffset(class_3218 world) {
		return (world.method_8409().method_43058() - 0.5D) * 2.0D * config.horizontalStrikeSpread;
	}

	private static final class RetaliationState {
		private UUID attackerUuid;
		private String worldRegistryKey;
		/**
		 * Long.MIN_VALUE marks a golem that has never fired, which the cooldown check treats as
		 * ready.
		 */
		private long lastLightningTick = Long.MIN_VALUE;
	}

	private static final class ScheduledStrike implements Comparable<ScheduledStrike> {
		private final long executeTick;
		private final String worldRegistryKey;
		private final UUID golemUuid;
		private final UUID attackerUuid;
		private final int strikeIndex;

		private ScheduledStrike(long executeTick, String worldRegistryKey, UUID golemUuid, UUID attackerUuid, int strikeIndex) {
			this.executeTick = executeTick;
			this.worldRegistryKey = worldRegistryKey;
			this.golemUuid = golemUuid;
			this.attackerUuid = attackerUuid;
			this.strikeIndex = strikeIndex;
		}

		@Override
		public int compareTo(ScheduledStrike other) {
			// Strikes due on the same tick compare as equal, so they come out in no set order.
			return Long.compare(this.executeTick, other.executeTick);
		}
	}

	private static final class EntityTypeBridge {
		private static class_1538 createLightning(class_3218 world) {
			class_1538 lightning = new class_1538(class_1299.field_6112, world);
			// method_29498 is called with false before the bolt is positioned and spawned by the
			// caller.
			lightning.method_29498(false);
			return lightning;
		}
	}
}
