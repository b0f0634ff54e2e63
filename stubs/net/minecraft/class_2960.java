// Stand-in for Minecraft's Identifier.
package net.minecraft;

public final class class_2960 {
	private final String id;

	/**
	 * No format check or equals here, unlike Minecraft's Identifier.
	 */
	public class_2960(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
