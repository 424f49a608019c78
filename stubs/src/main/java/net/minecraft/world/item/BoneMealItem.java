// Stand-in for Minecraft's BoneMealItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock block && block.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel server && block.isBonemealSuccess(level, level.getRandom(), pos, state)) {
                block.performBonemeal(server, level.getRandom(), pos, state);
            }
            // Consumes the bone meal on any level here; Minecraft shrinks the stack only on a
            // ServerLevel.
            stack.shrink(1);
            return true;
        }
        return false;
    }
}
