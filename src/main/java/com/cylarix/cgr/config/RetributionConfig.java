/*
 * Holds the mod's tunable settings as public fields that Gson maps straight onto a pretty-printed
 * JSON file in the config directory. loadOrCreate writes defaults when no file exists, or else
 * reads, clamps and rewrites the file. On an I/O or parse failure it logs the error and returns
 * clamped defaults without touching the file. Every instance it returns has been through sanitize.
 */
package com.cylarix.cgr.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.cylarix.cgr.CopperGolemRetributionMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class RetributionConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "copper-golem-retribution.json";

	/**
	 * The field initializers are the defaults, and Gson keeps them for keys the file lacks because
	 * the class builds through its implicit no-argument constructor.
	 */
	public int lightningCount = 5;
	public float damagePerStrike = 20.0F;
	public int cooldownSeconds = 5;
	public int delayBetweenStrikesTicks = 6;
	public double horizontalStrikeSpread = 2.5D;
	public boolean applyDirectDamage = true;
	public boolean playThunderSound = true;
	public boolean spawnChargeParticles = true;
	public boolean applyGolemGlowOnRetaliation = true;
	public int golemGlowDurationTicks = 40;
	public List<String> copperGolemEntityIds = new ArrayList<>(List.of(
			"minecraft:copper_golem",
			"coppergolem:copper_golem",
			"copper_golem_retribution:copper_golem"
	));

	public static RetributionConfig loadOrCreate(Path configDir) {
		try {
			Files.createDirectories(configDir);
			Path configPath = configDir.resolve(FILE_NAME);
			if (Files.notExists(configPath)) {
				RetributionConfig defaultConfig = new RetributionConfig();
				defaultConfig.sanitize();
				defaultConfig.write(configPath);
				return defaultConfig;
			}

			try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
				RetributionConfig loaded = GSON.fromJson(reader, RetributionConfig.class);
				// Gson yields null for an empty file, so an empty file is treated as all defaults.
				if (loaded == null) {
					loaded = new RetributionConfig();
				}
				loaded.sanitize();
				// Rewrite so missing fields appear in the file with their defaults
				loaded.write(configPath);
				return loaded;
			}
		} catch (IOException | JsonParseException exception) {
			CopperGolemRetributionMod.LOGGER.error("Failed to load config, using defaults.", exception);
			RetributionConfig fallback = new RetributionConfig();
			fallback.sanitize();
			return fallback;
		}
	}

	private void write(Path path) throws IOException {
		try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
			GSON.toJson(this, writer);
		}
	}

	/**
	 * Clamps values into usable ranges: at least one strike, and no negative damage, cooldown,
	 * delay, spread or glow time. For example, lightningCount 0 becomes 1 and cooldownSeconds -3
	 * becomes 0. A null or empty id list falls back to one entry, so golem matching never runs
	 * against an empty list.
	 */
	private void sanitize() {
		lightningCount = Math.max(1, lightningCount);
		damagePerStrike = Math.max(0.0F, damagePerStrike);
		cooldownSeconds = Math.max(0, cooldownSeconds);
		delayBetweenStrikesTicks = Math.max(0, delayBetweenStrikesTicks);
		horizontalStrikeSpread = Math.max(0.0D, horizontalStrikeSpread);
		golemGlowDurationTicks = Math.max(0, golemGlowDurationTicks);
		if (copperGolemEntityIds == null || copperGolemEntityIds.isEmpty()) {
			copperGolemEntityIds = new ArrayList<>();
			copperGolemEntityIds.add("minecraft:copper_golem");
		}
	}

	/**
	 * Converts seconds to ticks at 20 per second, so the default 5 seconds gives 100 ticks.
	 */
	public int cooldownTicks() {
		return cooldownSeconds * 20;
	}

	/**
	 * Only the numeric strike settings are printed; the flags, glow duration and id list stay out
	 * of the startup log.
	 */
	@Override
	public String toString() {
		return "RetributionConfig{" +
				"lightningCount=" + lightningCount +
				", damagePerStrike=" + damagePerStrike +
				", cooldownSeconds=" + cooldownSeconds +
				", delayBetweenStrikesTicks=" + delayBetweenStrikesTicks +
				", horizontalStrikeSpread=" + horizontalStrikeSpread +
				'}';
	}
}
