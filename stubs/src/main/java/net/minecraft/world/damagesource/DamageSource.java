// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import java.util.*;

import org.jetbrains.annotations.*;

import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) { return type == key; }

    /**
     * Members come from the fixed table in DamageTypes, so other tags match nothing.
     */
    public boolean is(TagKey<DamageType> tag) { return DamageTypes.TAGS.getOrDefault(tag, Set.of()).contains(type); }

    @Nullable public Entity getEntity() { return causingEntity; }

    @Override public String toString() { return "DamageSource(" + type.location() + ")"; }
}
