/*
 * Entry point that loads the JSON config from the loader's config directory, builds one
 * RetaliationManager around it, and routes each server after-damage event and each
 * end-of-world-tick event to that manager. Both live in static fields, so getConfig returns null
 * until onInitialize has run.
 */
package com.cylarix.cgr;

import com.cylarix.cgr.config.RetributionConfig;
import com.cylarix.cgr.retaliation.RetaliationManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CopperGolemRetributionMod implements ModInitializer {
	public static final String MOD_ID = "copper_golem_retribution";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static RetributionConfig config;
	private static RetaliationManager retaliationManager;

	@Override
	public void onInitialize() {
		config = RetributionConfig.loadOrCreate(FabricLoader.getInstance().getConfigDir());
		retaliationManager = new RetaliationManager(config);

		// Only damageTaken goes on to the manager; baseDamageTaken and blocked are dropped.
		ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, damageSource, baseDamageTaken, damageTaken, blocked) ->
				retaliationManager.onAfterDamage(entity, damageSource, damageTaken));

		ServerTickEvents.END_WORLD_TICK.register(retaliationManager::onEndWorldTick);

		LOGGER.info("{} initialized with config: {}", MOD_ID, config);
	}

	public static RetributionConfig getConfig() {
		return config;
	}
}
