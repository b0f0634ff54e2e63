// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_3324 {
	public final Map<UUID, class_3222> players = new HashMap<>();

	public class_3222 method_14602(UUID uuid) {
		return players.get(uuid);
	}
}
