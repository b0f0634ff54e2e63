/*
 * Runs the server end to end: it writes a config, pipes console commands in, captures everything
 * printed, and checks the golem's and player's state lines and the strike events in the log.
 */
package com.cylarix.cgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

final class CopperGolemRetributionModTest {
	@Test
	void serverLoadsTheModAndTheGolemRetaliates() throws Exception {
		// This matches the relative folder that FabricLoader.getConfigDir returns, and it sets 3
		// strikes of 2 damage, 5 ticks apart.
		Files.writeString(Files.createDirectories(Path.of("config")).resolve("copper-golem-retribution.json"),
				"{\"lightningCount\":3,\"damagePerStrike\":2,\"delayBetweenStrikesTicks\":5,\"horizontalStrikeSpread\":1}");
		System.setIn(new ByteArrayInputStream(("spawn golem minecraft:copper_golem minecraft:overworld 0 64 0\n"
				+ "spawn steve minecraft:player minecraft:overworld 3 64 4\nhit steve golem 1\ntick 20\n").getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The server prints after each command, so output has to be captured before main runs.
		System.setOut(new PrintStream(out, true));
		MinecraftServer.main(new String[0]);
		System.setOut(console);

		String log = out.toString();
		// 20 minus the hit of 1 leaves 19.
		assertTrue(log.contains("golem health 19.0 alive target steve effects {minecraft:glowing=40}"));
		// Three strikes of 2 take steve from 20 to 14.
		assertTrue(log.endsWith("steve health 14.0 alive effects {}\n"));
		List<String[]> bolts = log.lines().filter(line -> line.contains(" spawned minecraft:lightning_bolt ")).map(line -> line.split(" ")).toList();
		// "WORLD TIME spawned minecraft:lightning_bolt at X Y Z", due 0, 5, 10 ticks after the hit
		assertEquals(List.of("1", "5", "10"), bolts.stream().map(bolt -> bolt[1]).toList());
		// Index 5 is X and index 7 is Z, and each must lie within 1 of steve's 3 and 4.
		bolts.forEach(bolt -> assertTrue(Math.abs(Double.parseDouble(bolt[5]) - 3) <= 1 && Math.abs(Double.parseDouble(bolt[7]) - 4) <= 1));
		// Six thunder or spark lines in total across the three strikes.
		assertEquals(6, log.lines().filter(line -> line.contains(" sound minecraft:entity.lightning_bolt.thunder ") || line.contains(" particles minecraft:electric_spark ")).count());
	}
}
