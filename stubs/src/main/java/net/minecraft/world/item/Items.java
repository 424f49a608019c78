// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item EMERALD = item("emerald");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250)));

    static {
        register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
        for (String id : List.of("raw_iron", "iron_ingot", "paper", "book", "amethyst_shard", "blaze_powder", "ink_sac", "snowball", "redstone")) item(id);
        List<Block> noItem = List.of(Blocks.AIR, Blocks.WATER, Blocks.LAVA, Blocks.WHEAT, Blocks.FROSTED_ICE, Blocks.POWDER_SNOW);
        // Gives every remaining minecraft block a plain BlockItem under the block's id; in
        // Minecraft some blocks have no item and many use specialised item classes.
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
