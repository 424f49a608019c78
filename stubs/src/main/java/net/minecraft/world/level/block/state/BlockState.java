// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public record BlockState(Block getBlock, int stage) {
    public boolean is(Block block) { return getBlock == block; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(getBlock, tag); }

    public boolean isAir() { return getBlock.properties().isAir; }

    public boolean canBeReplaced() { return getBlock.properties().replaceable; }

    public boolean blocksMotion() { return getBlock.properties().hasCollision; }

    public boolean isLiquid() { return getBlock.properties().liquid; }

    /**
     * Tests only for BaseEntityBlock, while Minecraft tests for the EntityBlock interface, so
     * other block-entity holders report false here.
     */
    public boolean hasBlockEntity() { return getBlock instanceof BaseEntityBlock; }

    public int getLightEmission() { return getBlock.properties().lightEmission.applyAsInt(this); }

    public boolean requiresCorrectToolForDrops() { return getBlock.properties().requiresCorrectToolForDrops; }

    public BlockState withStage(int stage) { return new BlockState(getBlock, stage); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        getBlock.onRemove(this, level, pos, newState, movedByPiston);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getBlock.getShape(this, level, pos, CollisionContext.empty());
    }

    public RenderShape getRenderShape() { return getBlock.getRenderShape(this); }

    public void randomTick(ServerLevel level, BlockPos pos, Random random) { getBlock.randomTick(this, level, pos, random); }
}
