// Stand-in for Minecraft's SaplingBlock.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class SaplingBlock extends Block implements BonemealableBlock {
    public SaplingBlock(Properties properties) { super(properties); }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, Random random) {
        advanceTree(level, pos, state);
    }

    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.stage() == 0) {
            level.setBlock(pos, state.withStage(1), UPDATE_CLIENTS);
            return;
        }
        // This places a fixed column of four oak logs topped by one leaf block, instead of
        // Minecraft's generated tree.
        for (int i = 0; i < 4; i++) level.setBlock(pos.above(i), Blocks.OAK_LOG.defaultBlockState(), UPDATE_ALL);
        level.setBlock(pos.above(4), Blocks.OAK_LEAVES.defaultBlockState(), UPDATE_ALL);
    }

    @Override public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) { return true; }

    /**
     * Always true here, whereas in Minecraft bone meal advances a sapling with a 45 percent
     * chance.
     */
    @Override public boolean isBonemealSuccess(Level level, Random random, BlockPos pos, BlockState state) { return true; }

    @Override
    public void performBonemeal(ServerLevel level, Random random, BlockPos pos, BlockState state) {
        advanceTree(level, pos, state);
    }
}
