// Stand-in for Minecraft's StatusEffectInstance.
package net.minecraft;

public final class class_1293 {
	public final String effect;
	public final int duration;

	/**
	 * The amplifier and the three flags are dropped here, unlike in Minecraft.
	 */
	public class_1293(String effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
	}
}
