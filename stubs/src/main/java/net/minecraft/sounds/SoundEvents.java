// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.*;

/**
 * Plain records that are never registered, unlike Minecraft's sound events, and only a small
 * subset of them.
 */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.chime"));
    public static final SoundEvent AMETHYST_BLOCK_HIT = new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.hit"));
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.resonate"));
    public static final SoundEvent BLAZE_SHOOT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.blaze.shoot"));
    public static final SoundEvent CROSSBOW_SHOOT = new SoundEvent(ResourceLocation.withDefaultNamespace("item.crossbow.shoot"));
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.enchantment_table.use"));
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.enderman.teleport"));
    public static final SoundEvent EVOKER_CAST_SPELL = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.evoker.cast_spell"));
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("item.firecharge.use"));
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent(ResourceLocation.withDefaultNamespace("block.fire.extinguish"));
    public static final SoundEvent GLASS_BREAK = new SoundEvent(ResourceLocation.withDefaultNamespace("block.glass.break"));
    public static final SoundEvent LEASH_KNOT_PLACE = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.leash_knot.place"));
    public static final SoundEvent PISTON_EXTEND = new SoundEvent(ResourceLocation.withDefaultNamespace("block.piston.extend"));
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.player.attack.crit"));
    public static final SoundEvent POWDER_SNOW_BREAK = new SoundEvent(ResourceLocation.withDefaultNamespace("block.powder_snow.break"));
}
