// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) { super(properties); }

    /**
     * Ignores tool tier, which Minecraft also checks.
     */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(BlockTags.MINEABLE_WITH_PICKAXE); }
}
