package xcx.fairytales.fairy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.net.AbilityCooldownPayload;

/** The five fairies' active abilities. */
public final class FairyActiveAbilities {

    /**
     * Static-only holder. All per-player state below is keyed by UUID and lives in these static
     * maps, not on the player.
     */
    private FairyActiveAbilities() {}

    /** Ticks of fall-damage immunity after a movement ability (grapple/leap/jump). */
    private static final int FALL_IMMUNE_TICKS = 6 * 20;
    /** Max ticks the steam-jump can charge (full = 1.5s). */
    private static final int MAX_CHARGE_TICKS = 30;
    /** How long the frost-leap ice pillar lasts before melting (ticks). */
    private static final int ICE_LIFETIME = 100; // 5s

    /**
     * One game-time stamp per player, shared by every fairy. After a swap, the new fairy's
     * cooldown length is measured from the last use of any ability.
     */
    private static final Map<UUID, Long> LAST_USED = new HashMap<>();
    /**
     * Game time before which fall damage is cancelled. Each movement ability pushes it to now +
     * 120 ticks.
     */
    private static final Map<UUID, Long> FALL_IMMUNE_UNTIL = new HashMap<>();
    /**
     * At most one grapple per player; a new grapple replaces the old entry.
     */
    private static final Map<UUID, Grapple> GRAPPLES = new HashMap<>();
    /** Charge progress accumulating while the button is held: ticks charged so far. */
    private static final Map<UUID, Integer> CHARGING = new HashMap<>();
    /** Temporary blocks (ice pillar) that melt back once their lifetime runs out. */
    private static final List<TempBlock> TEMP_BLOCKS = new ArrayList<>();

    /**
     * Mutable so tickGrapple can count ticksLeft down in place.
     */
    private static final class Grapple {
        /** Anchor point the player is pulled toward. */
        Vec3 anchor;
        int ticksLeft;

        Grapple(Vec3 anchor, int ticksLeft) {
            this.anchor = anchor;
            this.ticksLeft = ticksLeft;
        }
    }

    /** Cancels fall damage while the player is still fall-immune from an ability. */
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && event.getSource().is(DamageTypeTags.IS_FALL)) {
            Long until = FALL_IMMUNE_UNTIL.get(player.getUUID());
            // Strict less-than: on the tick equal to the stored time, damage goes through again.
            if (until != null && player.level().getGameTime() < until) {
                event.setCanceled(true);
            }
        }
    }

    // ------------------------------------------------------------------
    // Activation
    // ------------------------------------------------------------------

    /** Tap: every fairy fires their ability on press (steam-jump at zero charge). */
    public static void trigger(ServerPlayer player) {
        FairyType type = ready(player);
        // ready() and onCooldown() send their own action-bar message and deny thud, so this just
        // returns.
        if (type == null || onCooldown(player, type)) return;

        boolean used = switch (type) {
            case EMBERWISP -> emberdash(player);
            case BRAMBLEKNOT -> vineGrapple(player);
            case NETTLESHADE -> shadowstep(player);
            case RIMEBELL -> frostLeap(player);
            case COGMITE -> steamJump(player, 0f);
        };
        // Cooldown starts only when the move reports success. A grapple or shadowstep with no
        // target costs nothing.
        if (used) fireOff(player, type);
    }

    private static int cooldownFor(FairyType type) {
        return FairyConfig.get().abilityCooldownTicks(type);
    }

    private static void fireOff(ServerPlayer player, FairyType type) {
        // Level game time, matching the stamp onCooldown compares against.
        LAST_USED.put(player.getUUID(), player.level().getGameTime());
        actionbar(player, Component.translatable("ability.fairytales." + abilityName(type))
                .withStyle(type.color()));
        // Tell the client the cooldown so its indicator can show it.
        PacketDistributor.sendToPlayer(player, new AbilityCooldownPayload(cooldownFor(type)));
    }

    private static String abilityName(FairyType type) {
        return switch (type) {
            case EMBERWISP -> "emberdash";
            case BRAMBLEKNOT -> "vine_grapple";
            case NETTLESHADE -> "shadowstep";
            case RIMEBELL -> "frost_leap";
            case COGMITE -> "steam_jump";
        };
    }

    /** Hold: Cogmite only begins charging. Instant fairies ignore the hold entirely. */
    public static void onCharge(ServerPlayer player, boolean start) {
        FairyType type = ready(player);
        // A release still ends a charge begun before the bond changed, so no bar or stale jump is left.
        if (!start && type != FairyType.COGMITE && CHARGING.remove(player.getUUID()) != null) clearBar(player);
        if (type != FairyType.COGMITE) return; // hold does nothing for the instants
        if (start) {
            // Cooldown is checked only at press. A press during cooldown leaves no CHARGING entry,
            // so the release below finds null and does nothing.
            if (!onCooldown(player, type)) CHARGING.put(player.getUUID(), 0);
        } else {
            Integer ticks = CHARGING.remove(player.getUUID());
            if (ticks == null) return;
            clearBar(player);
            // 30 ticks is full charge. For example, 15 held ticks give 0.5, and longer holds stay
            // at 1.
            float charge = Math.min(1f, ticks / (float) MAX_CHARGE_TICKS);
            // Cooldown is not rechecked on release; the press already passed it.
            if (steamJump(player, charge)) fireOff(player, type);
        }
    }

    // ------------------------------------------------------------------
    // Per-tick upkeep (grapple pull, charge accumulation)
    // ------------------------------------------------------------------

    public static void tickActive(ServerPlayer player) {
        tickGrapple(player);
        tickCharge(player);
    }

    /** Server-wide, per tick: melt expired temp blocks back where they stood. */
    public static void tickWorld() {
        if (TEMP_BLOCKS.isEmpty()) return;
        Iterator<TempBlock> it = TEMP_BLOCKS.iterator();
        while (it.hasNext()) {
            TempBlock temp = it.next();
            // Entries stay queued until their removeAt game time is reached.
            if (temp.level().getGameTime() < temp.removeAt()) continue;
            // Only melt it if it is still ours — respect any block someone built over it.
            if (temp.level().getBlockState(temp.pos()).getBlock() == temp.expected()) {
                temp.level().setBlockAndUpdate(temp.pos(), temp.previous());
                temp.level().sendParticles(ParticleTypes.SNOWFLAKE,
                        temp.pos().getX() + 0.5, temp.pos().getY() + 0.5, temp.pos().getZ() + 0.5,
                        8, 0.25, 0.25, 0.25, 0.02);
            }
            // An expired entry always leaves the list, whether or not it was melted.
            it.remove();
        }
    }

    // ------------------------------------------------------------------
    // The five moves
    // ------------------------------------------------------------------

    private static boolean emberdash(ServerPlayer player) {
        Vec3 look = player.getLookAngle();
        // Pitch is dropped, so looking up or down does not change the dash height: 2.1 horizontal
        // plus a 0.4 lift.
        Vec3 horizontal = new Vec3(look.x, 0, look.z).normalize();
        launch(player, horizontal.scale(2.1).add(0, 0.4, 0)); // fire-charge knock-back feel
        particleBurst(player, ParticleTypes.FLAME, 40);
        particleBurst(player, ParticleTypes.LAVA, 8);
        sound(player, SoundEvents.FIRECHARGE_USE, 1.0f, 1.2f);
        sound(player, SoundEvents.BLAZE_SHOOT, 0.5f, 1.4f);
        // Singe anything the dash brushed past.
        for (LivingEntity mob : nearbyMobs(player, 3)) {
            mob.igniteForSeconds(5);
        }
        return true;
    }

    private static boolean vineGrapple(ServerPlayer player) {
        // 32-block reach. Fluids are not hit (last argument false), so aiming at water or lava
        // counts as no target.
        HitResult hit = player.pick(32, 1f, false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            actionbar(player, Component.translatable("message.fairytales.active.no_target")
                    .withStyle(ChatFormatting.GRAY));
            deny(player);
            return false;
        }
        // 40 ticks of pull at most (about 2s); tickGrapple also ends it early once within 2.2
        // blocks.
        GRAPPLES.put(player.getUUID(), new Grapple(hit.getLocation(), 40));
        markFallImmune(player);
        sound(player, SoundEvents.CROSSBOW_SHOOT, 0.9f, 1.6f);
        sound(player, SoundEvents.LEASH_KNOT_PLACE, 0.7f, 1.0f);
        return true;
    }

    private static boolean shadowstep(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 look = player.getLookAngle();
        Vec3 eye = player.getEyePosition();
        Vec3 best = null;
        // Samples 16 points one block apart along the look ray from the eye. The scan does not
        // stop at solid blocks, so the chosen spot can lie beyond a wall.
        for (int dist = 1; dist <= 16; dist++) {
            Vec3 point = eye.add(look.scale(dist));
            BlockPos foot = BlockPos.containing(point);
            // Needs two stacked air blocks for the player's body. The target is centred on the
            // block with its floor as y.
            if (level.getBlockState(foot).isAir() && level.getBlockState(foot.above()).isAir()) {
                best = new Vec3(foot.getX() + 0.5, foot.getY(), foot.getZ() + 0.5);
                // keep scanning: we want the farthest free spot along the line.
            }
        }
        if (best == null) {
            actionbar(player, Component.translatable("message.fairytales.active.no_target")
                    .withStyle(ChatFormatting.GRAY));
            deny(player);
            return false;
        }
        spawnParticles(level, ParticleTypes.LARGE_SMOKE, player.position(), 25);
        // Marked before the teleport so a drop after arrival is already covered.
        markFallImmune(player);
        player.teleportTo(best.x, best.y, best.z);
        spawnParticles(level, ParticleTypes.LARGE_SMOKE, player.position(), 25);

        // escape/reposition blink: 3s to vanish and break line of sight
        player.addEffect(new MobEffectInstance(
                MobEffects.INVISIBILITY, 60, 0, true, false, true));
        player.addEffect(new MobEffectInstance(
                MobEffects.MOVEMENT_SPEED, 60, 1, true, false, true));
        sound(player, SoundEvents.ENDERMAN_TELEPORT, 1.0f);
        return true;
    }

    private static boolean frostLeap(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) return false;
        double radius = 5.0;
        // Freeze + slow the surroundings.
        for (LivingEntity mob : nearbyMobs(player, radius)) {
            // 200 ticks of freeze; Slowness amplifier 2 is level III for 120 ticks.
            mob.setTicksFrozen(200);
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 2, false, true, true));
            // Push each frozen mob away from the player with a soft upward pop.
            Vec3 away = mob.position().subtract(player.position());
            // Mobs within 0.1 blocks of the player get no push, since no direction can be taken
            // from them.
            if (away.lengthSqr() > 0.01) {
                away = away.normalize().scale(0.7);
                mob.push(away.x, 0.35, away.z);
            }
        }
        // Ice pillar: build a column of up to 4 blocks in the free space above the player and set
        // them on top of it. The column is shortened to leave headroom under a ceiling and stops
        // at the first solid block; lava in the column turns to obsidian.
        BlockPos feet = player.blockPosition();
        int want = 4;
        int clear = 0; // free blocks above the player's feet
        // Counts free blocks from the feet upward, stopping at 6 (pillar 4 + 2 for the player's
        // body). Replaceable blocks such as fluids count as free.
        while (clear < want + 2) {
            BlockPos pos = feet.above(clear);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && !state.canBeReplaced()) break;
            clear++;
        }
        // Examples: 6 free gives 4, 3 free gives 1, and 2 or fewer gives 0, which means the pop
        // below.
        int height = Math.min(want, clear - 2); // headroom for the player to fit on top
        if (height >= 1) {
            for (int i = 0; i < height; i++) {
                BlockPos pos = feet.above(i);
                BlockState previous = level.getBlockState(pos);
                // Lava passes the scan above as replaceable, so it can sit inside the column.
                boolean lava = previous.getBlock() == Blocks.LAVA;
                if (lava) {
                    // Lava freezes to a solid obsidian platform — permanent, it does not melt.
                    level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState());
                } else {
                    // Packed ice never melts on its own, so the pillar is timed: it melts away
                    // shortly after, staggered so the top goes first.
                    level.setBlockAndUpdate(pos, Blocks.PACKED_ICE.defaultBlockState());
                    // Staggered lifetimes: bottom 100 ticks, then 96, 92, top 88, so the top melts
                    // first.
                    addTempBlock(level, pos, previous, Blocks.PACKED_ICE, ICE_LIFETIME - i * 4);
                }
            }
            // Set the landing only after all blocks exist, so the server-sent y is final.
            player.teleportTo(feet.getX() + 0.5, feet.getY() + height, feet.getZ() + 0.5);
            player.setDeltaMovement(Vec3.ZERO);
            // Same reason as in launch: without it the zeroed velocity stays server-side only.
            player.hurtMarked = true; // sync the velocity to the client
            player.fallDistance = 0f;
            markFallImmune(player); // the landing must not fall-kill them — the ability is the tall jump
        } else {
            // No room to build (low ceiling): a plain vertical pop, which clips nothing.
            launch(player, new Vec3(0, 0.5, 0));
        }
        // Frost ring.
        for (int i = 0; i < 32; i++) {
            // 32 points around the ring, 11.25° apart, at the 5-block freeze radius.
            double ang = (i / 32.0) * Math.PI * 2;
            level.sendParticles(ParticleTypes.SNOWFLAKE,
                    player.getX() + Math.cos(ang) * radius,
                    player.getY() + 0.2,
                    player.getZ() + Math.sin(ang) * radius,
                    1, 0, 0.1, 0, 0.02);
        }
        level.sendParticles(ParticleTypes.ITEM_SNOWBALL,
                player.getX(), player.getY() + 1, player.getZ(), 60, 0.4, 1.6, 0.4, 0.06);
        // The "solid ice" burst when the pillar forms under the player.
        level.sendParticles(ParticleTypes.SNOWFLAKE,
                player.getX(), player.getY() + 0.5, player.getZ(), 80, 0.5, 1.5, 0.5, 0.05);
        sound(player, SoundEvents.GLASS_BREAK, 1.0f, 1.4f);
        sound(player, SoundEvents.POWDER_SNOW_BREAK, 0.9f, 0.8f);
        return true;
    }

    /** A timed block change: {@code expected} is what we placed, so we only undo our own blocks. */
    private record TempBlock(ServerLevel level, BlockPos pos, long removeAt, Block expected,
                             BlockState previous) {}

    /** Queue a block to melt back to what stood there before at a future game time (e.g. ice pillar collapse). */
    public static void addTempBlock(ServerLevel level, BlockPos pos, BlockState previous,
                                    Block expected, int ticks) {
        // immutable() so a mutable BlockPos passed by a caller cannot change the queued position.
        TEMP_BLOCKS.add(new TempBlock(level, pos.immutable(), level.getGameTime() + ticks, expected, previous));
    }

    private static boolean steamJump(ServerPlayer player, float charge) {
        // Keep some horizontal momentum, add a lot of up.
        Vec3 velocity = player.getDeltaMovement();
        // Worked values: tap (0) gives 0.7 up, half charge gives 1.25, full charge gives 1.8.
        double up = 0.7 + charge * 1.1;        // base lift + charge bonus
        // Horizontal momentum is halved, not kept whole, so the jump goes mostly up.
        launch(player, new Vec3(velocity.x * 0.5, up, velocity.z * 0.5));
        // 30 puffs at no charge up to 70 at full; the pitch below rises from 1.0 to 1.6.
        int puffs = (int) (30 + charge * 40);
        particleBurst(player, ParticleTypes.CLOUD, puffs);
        particleBurst(player, ParticleTypes.CRIT, 15);
        sound(player, SoundEvents.PISTON_EXTEND, 0.9f, 1.0f + charge * 0.6f);
        sound(player, SoundEvents.FIRE_EXTINGUISH, 0.7f, 1.4f); // the "P-SHWING"
        return true;
    }

    // ------------------------------------------------------------------
    // Ticking
    // ------------------------------------------------------------------

    private static void tickGrapple(ServerPlayer player) {
        Grapple grapple = GRAPPLES.get(player.getUUID());
        if (grapple == null) return;
        Vec3 toAnchor = grapple.anchor.subtract(player.getEyePosition());
        double distance = toAnchor.length();
        // Post-decrement: starting from 40, the pull runs on values 40 to 1 (40 ticks), and the
        // entry is removed when it reads 0.
        if (grapple.ticksLeft-- <= 0 || distance < 2.2) {
            GRAPPLES.remove(player.getUUID());
            return;
        }
        // Pull speed grows with distance and is capped at 1.4. For example, 2.4 blocks gives 1.2,
        // and from 3.2 blocks on the cap applies.
        double speed = Math.min(1.4, 0.6 + distance * 0.25);
        player.setDeltaMovement(toAnchor.normalize().scale(speed));
        player.hurtMarked = true;
        player.fallDistance = 0f;
        // Refreshed every pull tick, so the 6s immunity counts from the last tick of the pull.
        markFallImmune(player);
        if (player.level() instanceof ServerLevel level) {
            particleLine(level, ParticleTypes.COMPOSTER, player.getEyePosition(), grapple.anchor, 3);
        }
    }

    private static void tickCharge(ServerPlayer player) {
        Integer ticks = CHARGING.get(player.getUUID());
        if (ticks == null) return;
        // Capped at 30 so the stored value never exceeds full charge while the button stays held.
        int next = Math.min(MAX_CHARGE_TICKS, ticks + 1);
        CHARGING.put(player.getUUID(), next);
        // Ten-segment bar. For example, 15 of 30 ticks gives 5 filled segments.
        int filled = Math.round((next / (float) MAX_CHARGE_TICKS) * 10);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < 10; i++) bar.append(i < filled ? '▮' : '▯');
        actionbar(player, Component.translatable("message.fairytales.active.charging", bar.toString())
                .withStyle(ChatFormatting.AQUA));
    }

    // ------------------------------------------------------------------
    // Shared plumbing
    // ------------------------------------------------------------------

    /** The player's fairy if they can currently use abilities, else null. */
    private static FairyType ready(ServerPlayer player) {
        FairyBond bond = FairyAttunement.getBond(player);
        // No bond or still settling returns null without a message; only the tier lock below
        // informs the player.
        if (!bond.hasFairy() || FairyAttunement.settlingRemaining(player) > 0) return null;
        FairyType type = bond.fairyType().orElse(null);
        if (type == null) return null;
        // Abilities unlock only from the configured minimum tier.
        if (FairyTier.tierFor(FairyMagic.get(player, type))
                < FairyConfig.get().abilities.minActiveTier) {
            actionbar(player, Component.translatable("message.fairytales.active.locked")
                    .withStyle(ChatFormatting.GRAY));
            deny(player);
            return null;
        }
        return type;
    }

    /** Returns true (and informs the player) if the ability is still cooling down. */
    private static boolean onCooldown(ServerPlayer player, FairyType type) {
        Long last = LAST_USED.get(player.getUUID());
        long now = player.level().getGameTime();
        int cd = cooldownFor(type);
        if (last != null && now - last < cd) {
            // Rounded up so the display never shows 0 while still cooling. For example, 70 ticks
            // left reads 4 seconds.
            int secondsLeft = (int) Math.ceil((cd - (now - last)) / 20.0);
            actionbar(player, Component.translatable("message.fairytales.active.cooldown", secondsLeft)
                    .withStyle(ChatFormatting.RED));
            deny(player);
            return true;
        }
        return false;
    }

    private static void launch(ServerPlayer player, Vec3 velocity) {
        player.setDeltaMovement(velocity);
        // Server-side velocity changes on a player reach the client only when hurtMarked is set.
        player.hurtMarked = true; // sync the new velocity to the client
        player.fallDistance = 0f;
        markFallImmune(player);
    }

    private static void markFallImmune(ServerPlayer player) {
        FALL_IMMUNE_UNTIL.put(player.getUUID(), player.level().getGameTime() + FALL_IMMUNE_TICKS);
    }

    private static List<LivingEntity> nearbyMobs(ServerPlayer player, double radius) {
        AABB box = player.getBoundingBox().inflate(radius);
        return player.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != player && e.isAlive());
    }

    private static void particleLine(ServerLevel level, SimpleParticleType particle,
                                     Vec3 from, Vec3 to, double perBlock) {
        Vec3 diff = to.subtract(from);
        // At least one step, so a zero-length line still draws one particle. The loop is
        // inclusive, giving steps + 1 points.
        int steps = Math.max(1, (int) (diff.length() * perBlock));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(diff.scale(i / (double) steps));
            level.sendParticles(particle, point.x, point.y, point.z, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    private static void particleBurst(ServerPlayer player, SimpleParticleType particle, int count) {
        if (player.level() instanceof ServerLevel level) {
            spawnParticles(level, particle, player.position(), count);
        }
    }

    private static void spawnParticles(ServerLevel level, SimpleParticleType particle,
                                       Vec3 at, int count) {
        // Raised 0.8 so the burst centres on the body rather than the feet.
        level.sendParticles(particle, at.x, at.y + 0.8, at.z, count, 0.3, 0.4, 0.3, 0.08);
    }

    private static void sound(ServerPlayer player, SoundEvent sound, float pitch) {
        sound(player, sound, 0.8f, pitch);
    }

    private static void sound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** A dull thud for a refused activation, so a missed press still registers as feedback. */
    private static void deny(ServerPlayer player) {
        sound(player, SoundEvents.AMETHYST_BLOCK_HIT, 0.4f, 0.7f);
    }

    private static void actionbar(ServerPlayer player, Component message) {
        player.sendSystemMessage(message, true);
    }

    /** Wipe the charge bar off the action-bar the moment the button is released. */
    private static void clearBar(ServerPlayer player) {
        player.sendSystemMessage(Component.empty(), true);
    }
}
