/*
 * Runs RetributionConfig.loadOrCreate on one temp folder through four cases: a missing file,
 * out-of-range values, broken JSON and a config folder that is really a file.
 */
package com.cylarix.cgr.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class RetributionConfigTest {
	@Test
	void writesSanitizesRewritesOrFallsBack(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("copper-golem-retribution.json");
		// A missing file gives the defaults and is written out.
		assertEquals(5, RetributionConfig.loadOrCreate(dir).lightningCount);
		assertTrue(Files.readString(file).contains("\"lightningCount\": 5"));

		Files.writeString(file, "{\"lightningCount\": 0, \"damagePerStrike\": -1, \"cooldownSeconds\": -2, \"copperGolemEntityIds\": []}");
		RetributionConfig loaded = RetributionConfig.loadOrCreate(dir);
		// 0 becomes 1, negative values become 0, an empty id list falls back to the copper golem,
		// and the absent delay takes its default of 6.
		assertEquals(List.of(1, 0.0F, 0, 6, List.of("minecraft:copper_golem")),
				List.of(loaded.lightningCount, loaded.damagePerStrike, loaded.cooldownSeconds, loaded.delayBetweenStrikesTicks, loaded.copperGolemEntityIds));
		String rewritten = Files.readString(file);
		// The sanitized values are written back to the file.
		assertTrue(rewritten.contains("\"lightningCount\": 1") && rewritten.contains("\"delayBetweenStrikesTicks\": 6"));

		// Truncated JSON gives the defaults again.
		Files.writeString(file, "{\"lightningCount\": 3,");
		assertEquals(5, RetributionConfig.loadOrCreate(dir).lightningCount);

		// A config folder that is a regular file can't be read
		assertEquals(5, RetributionConfig.loadOrCreate(Files.createFile(dir.resolve("not-a-folder"))).lightningCount);
	}
}
