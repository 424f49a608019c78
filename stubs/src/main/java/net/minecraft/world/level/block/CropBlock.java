// Stand-in for Minecraft's CropBlock.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class CropBlock extends Block implements BonemealableBlock {
    public static final int MAX_AGE = 7;

    public CropBlock(Properties properties) { super(properties); }

    public int getAge(BlockState state) { return state.stage(); }

    public boolean isMaxAge(BlockState state) { return getAge(state) >= MAX_AGE; }

    public BlockState getStateForAge(int age) { return defaultBlockState().withStage(Math.min(MAX_AGE, age)); }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, Random random) {
        // A crop grows one stage on every random tick here. Minecraft also requires enough light
        // and a random growth-speed roll.
        if (!isMaxAge(state)) level.setBlock(pos, getStateForAge(getAge(state) + 1), UPDATE_CLIENTS);
    }

    @Override public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) { return !isMaxAge(state); }

    @Override public boolean isBonemealSuccess(Level level, Random random, BlockPos pos, BlockState state) { return true; }

    @Override
    public void performBonemeal(ServerLevel level, Random random, BlockPos pos, BlockState state) {
        level.setBlock(pos, getStateForAge(getAge(state) + 2 + random.nextInt(4)), UPDATE_CLIENTS);
    }
}
