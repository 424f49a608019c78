package xcx.fairytales.fairy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import xcx.fairytales.config.FairyConfig;

/**
 * Emberwisp's smelting: from tier II the drops of ores come out smelted, and from tier IV (Forge's Bounty) every
 * smeltable drop does, with one extra on top.
 * <p>
 * The break event fires before the block drops anything, so it only notes where and how; the drops are turned on
 * the server tick that follows, once they exist as item entities.
 */
public final class EmberwispAutoSmelt {

    private EmberwispAutoSmelt() {}

    private static final int ORE_TIER = 2;
    private static final int BOUNTY_TIER = 4;
    /** Drops spawn at the block's centre; half a block around it catches them and not much else. */
    private static final double PICKUP_REACH = 0.5;

    private record PendingBreak(ServerLevel level, BlockPos pos, boolean bounty) {}

    private static final List<PendingBreak> PENDING = new ArrayList<>();

    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!FairyConfig.get().features.autoSmelt
                || !(event.getPlayer() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) return;
        FairyBond bond = FairyAttunement.getBond(player);
        // Settled Emberwisp only, the same rule as FairyCombat.
        if (bond.fairyType().orElse(null) != FairyType.EMBERWISP || FairyAttunement.settlingRemaining(player) > 0) return;
        int tier = FairyTier.tierFor(FairyMagic.get(player, FairyType.EMBERWISP));
        boolean bounty = tier >= BOUNTY_TIER;
        if (bounty || (tier >= ORE_TIER && event.getState().is(Tags.Blocks.ORES))) {
            PENDING.add(new PendingBreak(level, event.getPos().immutable(), bounty));
        }
    }

    public static void onServerTickPost(ServerTickEvent.Post event) {
        if (PENDING.isEmpty()) return;
        for (PendingBreak pending : PENDING) {
            ServerLevel level = pending.level();
            // Age 1 at most: spawned by this break and ticked once since, not items that were lying there.
            for (ItemEntity drop : level.getEntitiesOfClass(ItemEntity.class, new AABB(pending.pos()).inflate(PICKUP_REACH),
                    item -> item.getAge() <= 1)) {
                ItemStack stack = drop.getItem();
                SingleRecipeInput input = new SingleRecipeInput(stack);
                // Drops without a smelting recipe are left as they are.
                level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level).ifPresent(recipe -> {
                    ItemStack smelted = recipe.value().assemble(input, level.registryAccess());
                    smelted.setCount(smelted.getCount() * stack.getCount() + (pending.bounty() ? 1 : 0));
                    drop.setItem(smelted);
                });
            }
        }
        PENDING.clear();
    }
}
