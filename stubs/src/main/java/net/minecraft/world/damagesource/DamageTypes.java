// Stand-in for Minecraft's DamageTypes, with the damage type tags' members.
package net.minecraft.world.damagesource;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public final class DamageTypes {
    private DamageTypes() {}

    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");

    /**
     * Only the fall tag is listed, holding FALL alone; the game loads tag members from data.
     */
    static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> TAGS = Map.of(DamageTypeTags.IS_FALL, Set.of(FALL));

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path));
    }
}
