// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

/**
 * Carries only a name here, while Minecraft's SoundType also holds volume, pitch and sound events.
 */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType AMETHYST = new SoundType("amethyst");
}
