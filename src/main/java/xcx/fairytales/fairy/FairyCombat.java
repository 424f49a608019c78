/*
 * Server-side fairy combat: a settled Emberwisp cancels its player's fire damage, and after a
 * player damages another living entity, onMelee finds the settled fairy and its magic tier and
 * applies that type's on-hit effects. A static reentrancy flag wraps those effects so damage they
 * deal does not trigger them again.
 */
package xcx.fairytales.fairy;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Combat effects of a settled fairy: Emberwisp's fire protection and the
 * tier 4–5 melee effects, gated by bond magic tier.
 */
public final class FairyCombat {

    private FairyCombat() {}

    /**
     * Shared by all players; true only while onMelee applies effects, so events raised by its own
     * hurt call return early.
     */
    private static boolean reentrant;

    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // A settled Emberwisp shields its player from fire damage
        if (event.getEntity() instanceof ServerPlayer player
                && settledFairy(player) == FairyType.EMBERWISP
                && (event.getSource().is(DamageTypes.IN_FIRE)
                || event.getSource().is(DamageTypes.ON_FIRE))) {
            // Only these two damage types are cancelled; other fire-related types still apply.
            event.setCanceled(true);
        }
    }

    public static void onDamagePost(LivingDamageEvent.Post event) {
        // Skips hits whose final damage is zero or less, such as fully blocked ones, and client
        // levels.
        if (reentrant || event.getNewDamage() <= 0
                || !(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }
        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof ServerPlayer player)
                || event.getEntity() == player) {
            return;
        }
        onMelee(player, level, event.getEntity(), source);
    }

    private static void onMelee(ServerPlayer player, ServerLevel level, LivingEntity target,
                                DamageSource source) {
        FairyType type = settledFairy(player);
        if (type == null) return;
        // Magic stored for this fairy type maps through the configured thresholds to a tier from 1
        // to 5.
        int tier = FairyTier.tierFor(FairyMagic.get(player, type));

        // Cleared in finally even if an effect throws; otherwise every later hit from any player
        // would skip onMelee.
        reentrant = true;
        try {
            switch (type) {
                case NETTLESHADE -> {
                    if (tier >= 4 && isBehind(player, target)) {
                        // Extra hit from behind, ignoring i-frames
                        target.invulnerableTime = 0;
                        target.hurt(level.damageSources().playerAttack(player), 4.0F);
                        level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                                target.getZ(), 12, 0.2, 0.2, 0.2, 0.1);
                        playSound(level, player, SoundEvents.PLAYER_ATTACK_CRIT, 1.0F, 0.9F);
                    }
                    // Checked after the bonus hit, which can push health under the line; with 20
                    // max health, 5 or less triggers the kill.
                    if (tier >= 5 && !target.isDeadOrDying() && target.getHealth() <= target.getMaxHealth() * 0.25F) {
                        level.sendParticles(ParticleTypes.SOUL, target.getX(), target.getY() + 1.0, target.getZ(),
                                18, 0.3, 0.4, 0.3, 0.05);
                        playSound(level, player, SoundEvents.PLAYER_ATTACK_CRIT, 1.0F, 0.6F);
                        playSound(level, player, SoundEvents.AMETHYST_BLOCK_RESONATE, 0.7F, 0.5F);
                        target.kill();
                    }
                }
                case RIMEBELL -> {
                    if (tier >= 4) {
                        // Freeze ticks are set to 140; Slowness amplifier 1, meaning level II,
                        // lasts 60 ticks as a visible, non-ambient effect.
                        target.setTicksFrozen(140);
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1, false, true, true));
                        level.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                                target.getZ(), 12, 0.2, 0.3, 0.2, 0.02);
                        playSound(level, player, SoundEvents.POWDER_SNOW_BREAK, 0.7F, 0.9F);
                    }
                }
                case EMBERWISP, BRAMBLEKNOT, COGMITE -> {
                    // No melee effect for these fairies
                }
            }
        } finally {
            reentrant = false;
        }
    }

    /** The bonded fairy once it has settled; null otherwise. */
    private static FairyType settledFairy(ServerPlayer player) {
        FairyBond bond = FairyAttunement.getBond(player);
        // An unrecognised stored id also gives null, so neither fire protection nor melee effects
        // apply.
        return bond.hasFairy() && FairyAttunement.settlingRemaining(player) <= 0
                ? bond.fairyType().orElse(null) : null;
    }

    private static void playSound(ServerLevel level, ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** True when the attacker stands behind the victim. */
    private static boolean isBehind(ServerPlayer attacker, Entity victim) {
        Vec3 look = victim.getLookAngle();
        Vec3 toAttacker = attacker.position().subtract(victim.position());
        double horiz = Math.sqrt(toAttacker.x * toAttacker.x + toAttacker.z * toAttacker.z);
        // An attacker nearly straight above or below has no horizontal direction and never counts.
        if (horiz < 0.01) return false;
        // Dot product of the victim's look with the unit horizontal vector to the attacker: a
        // victim facing +z with the attacker 2 blocks toward -z gives -2/2 = -1, well under -0.2,
        // so behind.
        double dot = (look.x * toAttacker.x + look.z * toAttacker.z) / horiz;
        return dot < -0.2;
    }
}
