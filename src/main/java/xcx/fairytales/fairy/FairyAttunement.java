/*
 * Bonds a player to a fairy type and enforces the timing rules around that bond. tryAttune runs
 * its checks in a fixed order (fairy enabled, combat, same fairy, swap cooldown). The first check
 * that fails reports through fizzle and returns false. On success it stores a new FairyBond
 * stamped with the current game time. That attunedAt time drives both the swap cooldown here and
 * settlingRemaining, which FairyActiveAbilities.ready uses to hold back abilities. Config
 * durations are in seconds, converted at 20 ticks per second and clamped at zero.
 */
package xcx.fairytales.fairy;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.net.FairyDataSync;

/**
 * Bonding a player to a fairy, with its combat, swap-cooldown and settling rules.
 */
public final class FairyAttunement {

    private FairyAttunement() {}

    /** Channel time before the bond takes. */
    public static final int CHANNEL_TICKS = 40;

    /** Attunement section of the config. */
    private static FairyConfig.Attunement cfg() {
        return FairyConfig.get().attunement;
    }

    private static int swapCooldownTicks() {
        // A negative config value clamps to 0, which turns the wait off; for example, 30 seconds
        // becomes 600 ticks.
        return Math.max(0, cfg().swapCooldownSeconds * 20);
    }

    private static int settlingTicks() {
        return Math.max(0, cfg().settlingSeconds * 20);
    }

    private static int combatTicks() {
        return Math.max(0, cfg().combatSeconds * 20);
    }

    public static FairyBond getBond(LivingEntity entity) {
        return entity.getData(ModAttachments.FAIRY_BOND);
    }

    /**
     * Combat check reads the vanilla last-hurt/last-attacked timestamps — no custom tracking.
     */
    public static boolean isInCombat(LivingEntity entity) {
        // tickCount is in the same units as the vanilla hurt timestamps, so the subtraction gives
        // ticks since the last hit; a combat window of 0 makes both checks false.
        int now = entity.tickCount;
        int combat = combatTicks();
        boolean recentlyHurt = entity.getLastHurtByMob() != null
                && now - entity.getLastHurtByMobTimestamp() < combat;
        boolean recentlyAttacked = entity.getLastHurtMob() != null
                && now - entity.getLastHurtMobTimestamp() < combat;
        return recentlyHurt || recentlyAttacked;
    }

    /** Ticks until the player's active ability unlocks (0 = ready). */
    public static long settlingRemaining(LivingEntity entity) {
        FairyBond bond = getBond(entity);
        // With no bond there is nothing to settle, so this reports 0, meaning ready.
        if (!bond.hasFairy()) return 0;
        // With a 10-second setting (200 ticks) and a bond made 150 ticks ago, this returns 50;
        // once elapsed passes 200, the clamp returns 0.
        long elapsed = entity.level().getGameTime() - bond.attunedAt();
        return Math.max(0, settlingTicks() - elapsed);
    }

    /** Server-side bonding; returns true on success. All failure messaging lives here. */
    public static boolean tryAttune(ServerPlayer player, FairyType type) {
        long now = player.level().getGameTime();
        FairyBond bond = getBond(player);
        Component fairyName = Component.translatable(type.translationKey()).withStyle(type.color());

        // Access control: a server can disable any fairy. A disabled fairy can't be newly bonded;
        // an already-bonded one keeps working.
        if (!FairyConfig.get().fairyEnabled(type)) {
            fizzle(player, Component.translatable("message.fairytales.attune.disabled", fairyName)
                    .withStyle(ChatFormatting.RED));
            return false;
        }

        if (cfg().blockedInCombat && isInCombat(player)) {
            fizzle(player, Component.translatable("message.fairytales.attune.combat")
                    .withStyle(ChatFormatting.RED));
            return false;
        }
        // Re-bonding the same fairy is refused before the cooldown check, so it can never rewrite
        // attunedAt and restart settling.
        if (bond.hasFairy() && bond.fairyId().equals(type.id())) {
            fizzle(player, Component.translatable("message.fairytales.attune.already", fairyName)
                    .withStyle(ChatFormatting.GRAY));
            return false;
        }
        if (bond.hasFairy()) {
            // A first-ever bond skips this block entirely. For example, a 600-tick cooldown with
            // 450 ticks elapsed leaves 150 ticks, which shows as ceil(7.5) = 8 seconds.
            long sinceSwap = now - bond.attunedAt();
            int swapCooldown = swapCooldownTicks();
            if (sinceSwap < swapCooldown) {
                int secondsLeft = (int) Math.ceil((swapCooldown - sinceSwap) / 20.0);
                fizzle(player, Component.translatable("message.fairytales.attune.cooldown", secondsLeft)
                        .withStyle(ChatFormatting.RED));
                return false;
            }
        }

        // The fresh timestamp restarts both settling and the swap cooldown. markAttuned runs
        // before onAttune so the all-fairies check counts this fairy, and the sync goes last so
        // the client gets the finished state.
        player.setData(ModAttachments.FAIRY_BOND, new FairyBond(type.id(), now));
        // Record that this fairy has been attuned.
        FairyMagic.markAttuned(player, type);
        //trigger the milestones
        FairyAdvancements.onAttune(player);
        FairyDataSync.sync(player);

        player.sendSystemMessage(Component.translatable("message.fairytales.attune.success", fairyName), true);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.9f, 1.0f);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 0.7f, 1.4f);
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1, player.getZ(),
                    25, 0.5, 0.8, 0.5, 0.1);
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1, player.getZ(),
                    15, 0.4, 0.6, 0.4, 0.05);
        }
        return true;
    }

    /**
     * Passing true sends the text to the action bar. The null player argument means the thud plays
     * for everyone nearby, the attuning player included.
     */
    private static void fizzle(ServerPlayer player, Component reason) {
        player.sendSystemMessage(reason, true);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.PLAYERS, 0.5f, 0.6f);
    }
}
