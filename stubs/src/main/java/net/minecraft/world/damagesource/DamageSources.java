// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }

    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null); }

    public DamageSource onFire() { return new DamageSource(DamageTypes.ON_FIRE, null); }

    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL, null); }
}
