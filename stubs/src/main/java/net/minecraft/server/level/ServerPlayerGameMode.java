// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        level.removeBlock(pos, false);
        // The tool is never damaged here, unlike Minecraft's block breaking.
        ItemStack tool = player.getItemInHand(InteractionHand.MAIN_HAND);
        boolean canHarvest = !state.requiresCorrectToolForDrops() || tool.getItem().isCorrectToolForDrops(tool, state);
        if (!player.getAbilities().instabuild && canHarvest) Block.dropResources(state, level, pos, blockEntity, player, tool);
        return true;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        if (!player.isShiftKeyDown()) {
            InteractionResult result = level.getBlockState(pos).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        // The held item is never used on the block, so nothing gets placed, unlike Minecraft.
        return InteractionResult.PASS;
    }
}
