// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    /**
     * The direction and inside flag are dropped here, whereas Minecraft keeps both.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(location, direction, pos, Type.BLOCK);
    }

    private BlockHitResult(Vec3 location, Direction direction, BlockPos pos, Type type) {
        super(location, type);
        this.pos = pos;
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(location, direction, pos, Type.MISS);
    }

    public BlockPos getBlockPos() { return pos; }
}
