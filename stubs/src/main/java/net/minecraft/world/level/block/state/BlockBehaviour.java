// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returns the empty shape for blocks without collision. Minecraft's default outline shape
        // is a full block whatever the collision setting.
        return properties.hasCollision ? VoxelShape.block() : VoxelShape.empty();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, Random random) {}

    public static class Properties {
        boolean requiresCorrectToolForDrops;
        boolean hasCollision = true;
        boolean replaceable;
        boolean isAir;
        boolean liquid;
        String drops;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }

        /**
         * Both values are ignored here, whereas Minecraft stores the destroy time and explosion
         * resistance.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }

        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }

        /**
         * A no-op here, whereas Minecraft marks the block as not occluding.
         */
        public Properties noOcclusion() { return this; }

        public Properties noCollission() { hasCollision = false; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties air() { isAir = true; return noCollission().replaceable(); }

        public Properties liquid() { liquid = true; return noCollission().replaceable(); }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }

        public Properties drops(String itemId) { drops = itemId; return this; }

        public String dropsItem() { return drops; }
    }
}
