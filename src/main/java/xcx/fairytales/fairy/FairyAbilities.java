package xcx.fairytales.fairy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import xcx.fairytales.block.ConnectionEnvironment;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.net.FairyDataSync;

/**
 * A settled fairy's growth and passive abilities, ticked for every online player from Fairytales.
 * <p>
 * Magic grows once a second by the fairy's condition. The passives follow the codex's TIERS table; each comes
 * from its tier on, and a later row that raises one (Regeneration II) replaces it. The actives, the melee effects
 * and Emberwisp's smelting live in FairyActiveAbilities, FairyCombat and EmberwispAutoSmelt.
 */
public final class FairyAbilities {

    private FairyAbilities() {}

    private static final int SECOND = 20;
    /** Effects are refreshed once a second and last a little longer, so they never lapse in between. */
    private static final int EFFECT_TICKS = 30;
    /** Night vision flickers in its last 10 seconds, so it is given with more than that left. */
    private static final int NIGHT_VISION_TICKS = 260;
    /**
     * Regeneration heals when its time left is a multiple of this (of half at II), so it is given a time that
     * counts down with the game's clock: renewed each second, it keeps its pace and never lapses.
     */
    private static final int REGENERATION_PACE = 50;
    /** Radius of the auras: growth, Frost Aura, the item magnet and the flower checks use it. */
    private static final int AURA_RADIUS = 5;
    /** Mob Glow reaches further: it is for spotting mobs behind walls. */
    private static final int GLOW_RADIUS = 16;
    private static final int FLOWER_RADIUS = 3;
    private static final int FROST_WALK_RADIUS = 2;
    /** The growth aura random-ticks each crop and sapling around this often. */
    private static final int GROWTH_INTERVAL = 5 * SECOND;
    /** The free bone meal lands this often. */
    private static final int BONEMEAL_INTERVAL = 30 * SECOND;
    /** Tool repair: one point of durability this often, twice as often at tier V. */
    private static final int REPAIR_INTERVAL = 5 * SECOND;
    /** How long a cave light stands before FairyActiveAbilities takes it away again. */
    private static final int CAVE_LIGHT_TICKS = 2 * SECOND;

    /**
     * Fractions of a point carried to the next second, since the condition multipliers are not whole numbers in
     * every config.
     */
    private static final Map<UUID, Double> MAGIC_REMAINDER = new HashMap<>();

    public static void tickPlayer(ServerPlayer player) {
        FairyBond bond = FairyAttunement.getBond(player);
        // Nothing grows or works until the fairy has settled, the rule FairyCombat uses.
        if (!bond.hasFairy() || FairyAttunement.settlingRemaining(player) > 0) return;
        FairyType type = bond.fairyType().orElse(null);
        if (type == null) return;
        long time = player.level().getGameTime();
        boolean second = time % SECOND == 0;
        if (second) growMagic(player, type);
        int tier = FairyTier.tierFor(FairyMagic.get(player, type));
        switch (type) {
            case EMBERWISP -> emberwisp(player, tier, second);
            case BRAMBLEKNOT -> brambleknot(player, tier, second, time);
            case NETTLESHADE -> nettleshade(player, tier, second);
            case RIMEBELL -> rimebell(player, tier, second);
            case COGMITE -> cogmite(player, tier, second, time);
        }
    }

    /** Per-player state goes with the player. */
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        MAGIC_REMAINDER.remove(event.getEntity().getUUID());
    }

    // ------------------------------------------------------------------
    // Magic
    // ------------------------------------------------------------------

    private static void growMagic(ServerPlayer player, FairyType type) {
        FairyConfig config = FairyConfig.get();
        FairyConditions.Condition condition = FairyConditions.evaluate(player, type);
        double gain = config.progression.magicPerSecond
                * config.conditionMultiplier(condition == FairyConditions.Condition.THRIVING,
                condition == FairyConditions.Condition.SULKING)
                + MAGIC_REMAINDER.getOrDefault(player.getUUID(), 0.0D);
        int whole = (int) Math.floor(gain);
        MAGIC_REMAINDER.put(player.getUUID(), Math.max(0.0D, gain - whole));
        int before = FairyMagic.get(player, type);
        FairyMagic.add(player, type, whole);
        // Capped at the top tier, so the magic can stay put even while thriving; nothing is sent then.
        if (FairyMagic.get(player, type) != before) {
            FairyAdvancements.onMagicChanged(player, type);
            FairyDataSync.sync(player);
        }
    }

    // ------------------------------------------------------------------
    // The five fairies
    // ------------------------------------------------------------------

    /** I immune to burning is FairyCombat's; II Fire Resistance; III Haste; V Magma Strider. */
    private static void emberwisp(ServerPlayer player, int tier, boolean second) {
        if (second && tier >= 2) effect(player, MobEffects.FIRE_RESISTANCE, 0, EFFECT_TICKS);
        if (second && tier >= 3) effect(player, MobEffects.DIG_SPEED, 0, EFFECT_TICKS);
        // Magma Strider: lava under the feet holds the player up instead of letting them sink.
        if (tier >= 5 && player.level().getBlockState(player.blockPosition().below()).is(Blocks.LAVA)
                && player.getDeltaMovement().y < 0) {
            Vec3 motion = player.getDeltaMovement();
            player.setDeltaMovement(motion.x, 0, motion.z);
            player.hurtMarked = true;
            player.fallDistance = 0f;
        }
    }

    /** I Regeneration near flowers; II growth aura; III free bone meal; IV Regeneration II; V Absorption. */
    private static void brambleknot(ServerPlayer player, int tier, boolean second, long time) {
        ServerLevel level = player.serverLevel();
        BlockPos feet = player.blockPosition();
        if (second && ConnectionEnvironment.hasNatureNearby(level, feet, FLOWER_RADIUS)) {
            effect(player, MobEffects.REGENERATION, tier >= 4 ? 1 : 0, 2 * REGENERATION_PACE - (int) (time % REGENERATION_PACE));
            if (tier >= 5) effect(player, MobEffects.ABSORPTION, 0, EFFECT_TICKS);
        }
        boolean grow = tier >= 2 && time % GROWTH_INTERVAL == 0;
        boolean bonemeal = tier >= 3 && time % BONEMEAL_INTERVAL == 0;
        if (!grow && !bonemeal) return;
        for (BlockPos pos : BlockPos.betweenClosed(feet.offset(-AURA_RADIUS, -1, -AURA_RADIUS), feet.offset(AURA_RADIUS, 1, AURA_RADIUS))) {
            BlockState state = level.getBlockState(pos);
            if (!state.is(BlockTags.CROPS) && !state.is(BlockTags.SAPLINGS)) continue;
            if (grow) state.randomTick(level, pos, level.getRandom());
            // One free bone meal, on the first crop or sapling around that can still grow.
            if (bonemeal && BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), level, pos)) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.0);
                bonemeal = false;
            }
        }
    }

    /** I Night Vision in the dark; II Mob Glow; III invisible while crouching; V Nightform, invisible in the dark. */
    private static void nettleshade(ServerPlayer player, int tier, boolean second) {
        if (!second) return;
        // Dark is where Nettleshade thrives.
        boolean dark = FairyConditions.evaluate(player, FairyType.NETTLESHADE) == FairyConditions.Condition.THRIVING;
        if (dark) effect(player, MobEffects.NIGHT_VISION, 0, NIGHT_VISION_TICKS);
        if (tier >= 2) {
            for (LivingEntity mob : player.level().getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(GLOW_RADIUS), e -> e != player && e.isAlive())) {
                effect(mob, MobEffects.GLOWING, 0, EFFECT_TICKS);
            }
        }
        if ((tier >= 3 && player.isCrouching()) || (tier >= 5 && dark)) effect(player, MobEffects.INVISIBILITY, 0, EFFECT_TICKS);
    }

    /** I never freezes; II Frost Walk; III Dolphin's Grace; V Frost Aura. */
    private static void rimebell(ServerPlayer player, int tier, boolean second) {
        player.setTicksFrozen(0);
        ServerLevel level = player.serverLevel();
        if (tier >= 2 && player.onGround()) {
            // Frost Walk: still water next to and under the feet freezes, as the enchantment does.
            BlockPos below = player.blockPosition().below();
            for (BlockPos pos : BlockPos.betweenClosed(below.offset(-FROST_WALK_RADIUS, 0, -FROST_WALK_RADIUS),
                    below.offset(FROST_WALK_RADIUS, 0, FROST_WALK_RADIUS))) {
                if (level.getBlockState(pos) == Blocks.WATER.defaultBlockState() && level.getBlockState(pos.above()).isAir()) {
                    level.setBlockAndUpdate(pos, Blocks.FROSTED_ICE.defaultBlockState());
                }
            }
        }
        if (!second) return;
        if (tier >= 3) effect(player, MobEffects.DOLPHINS_GRACE, 0, EFFECT_TICKS);
        if (tier >= 5) {
            for (LivingEntity mob : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(AURA_RADIUS),
                    e -> e instanceof Enemy && e.isAlive())) {
                effect(mob, MobEffects.MOVEMENT_SLOWDOWN, 0, EFFECT_TICKS);
            }
        }
    }

    /** I tool repair and cave light; III Haste; IV Item Magnet; V repair twice as fast. */
    private static void cogmite(ServerPlayer player, int tier, boolean second, long time) {
        int repairInterval = tier >= 5 ? REPAIR_INTERVAL / 2 : REPAIR_INTERVAL;
        if (time % repairInterval == 0) {
            Container inventory = player.getInventory();
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (stack.isDamaged()) stack.setDamageValue(stack.getDamageValue() - 1);
            }
        }
        if (second) {
            caveLight(player, tier);
            if (tier >= 3) effect(player, MobEffects.DIG_SPEED, 0, EFFECT_TICKS);
        }
        if (tier >= 4) {
            // Item Magnet: items around drift to the player, who then picks them up as usual.
            Vec3 target = player.position().add(0, 0.5, 0);
            for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(AURA_RADIUS))) {
                item.setDeltaMovement(target.subtract(item.position()).normalize().scale(0.4));
            }
        }
    }

    /**
     * A light block at the player's feet where the sky barely reaches (caves), taken away again after a moment,
     * so it follows the player and leaves nothing behind.
     */
    private static void caveLight(ServerPlayer player, int tier) {
        FairyConfig.Features features = FairyConfig.get().features;
        ServerLevel level = player.serverLevel();
        BlockPos feet = player.blockPosition();
        if (!features.caveLight || tier < features.caveLightMinTier
                || level.getBrightness(LightLayer.SKY, feet) > features.caveLightMaxSkylight
                || !level.getBlockState(feet).isAir()) return;
        level.setBlockAndUpdate(feet, Blocks.LIGHT.defaultBlockState());
        FairyActiveAbilities.addTempBlock(level, feet, Blocks.AIR.defaultBlockState(), Blocks.LIGHT, CAVE_LIGHT_TICKS);
    }

    // ------------------------------------------------------------------
    // Shared plumbing
    // ------------------------------------------------------------------

    /** Ambient and without particles, like a beacon's, so passives don't clutter the view. */
    private static void effect(LivingEntity entity, Holder<MobEffect> effect, int amplifier, int ticks) {
        entity.addEffect(new MobEffectInstance(effect, ticks, amplifier, true, false, true));
    }
}
