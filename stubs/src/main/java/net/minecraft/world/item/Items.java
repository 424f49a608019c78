// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item PAPER = item("paper");
    public static final Item BOOK = item("book");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item INK_SAC = item("ink_sac");
    public static final Item SNOWBALL = item("snowball");
    public static final Item REDSTONE = item("redstone");
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250)));

    static {
        List<Block> noItem = List.of(Blocks.AIR, Blocks.WATER, Blocks.LAVA, Blocks.WHEAT, Blocks.FROSTED_ICE, Blocks.POWDER_SNOW);
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.BLOCK.keySet())) {
            Block block = BuiltInRegistries.BLOCK.get(id);
            if (id.getNamespace().equals("minecraft") && !noItem.contains(block)) {
                register(id.getPath(), new BlockItem(block, new Item.Properties()));
            }
        }
    }

    public static void bootstrap() {}

    private static Item item(String path) { return register(path, new Item(new Item.Properties())); }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
    }
}
