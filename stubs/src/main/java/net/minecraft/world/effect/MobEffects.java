// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.*;

public final class MobEffects {
    private MobEffects() {}

    public static final Holder<MobEffect> MOVEMENT_SPEED = effect("speed");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = effect("slowness");
    public static final Holder<MobEffect> DIG_SPEED = effect("haste");
    public static final Holder<MobEffect> REGENERATION = effect("regeneration");
    public static final Holder<MobEffect> FIRE_RESISTANCE = effect("fire_resistance");
    public static final Holder<MobEffect> INVISIBILITY = effect("invisibility");
    public static final Holder<MobEffect> NIGHT_VISION = effect("night_vision");
    public static final Holder<MobEffect> ABSORPTION = effect("absorption");
    public static final Holder<MobEffect> GLOWING = effect("glowing");
    public static final Holder<MobEffect> DOLPHINS_GRACE = effect("dolphins_grace");

    /**
     * Effects are direct holders, not entries of the game's mob effect registry.
     */
    private static Holder<MobEffect> effect(String name) { return Holder.direct(new MobEffect(name)); }
}
