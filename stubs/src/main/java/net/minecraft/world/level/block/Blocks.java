// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;
import net.neoforged.neoforge.common.*;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().air().drops("")));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().drops("minecraft:cobblestone")));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().requiresCorrectToolForDrops()));
    public static final Block POPPY = register("poppy", new Block(Properties.of().noCollission()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().noCollission()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().noOcclusion().drops("")));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of().noCollission()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission().drops("minecraft:wheat_seeds")));
    public static final Block WATER = register("water", new Block(Properties.of().liquid().drops("")));
    public static final Block LAVA = register("lava", new Block(Properties.of().liquid().lightLevel(s -> 15).drops("")));
    public static final Block ICE = register("ice", new Block(Properties.of().noOcclusion().drops("")));
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().drops("")));
    public static final Block FROSTED_ICE = register("frosted_ice", new Block(Properties.of().noOcclusion().drops("")));
    public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.of().noCollission().drops("")));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().requiresCorrectToolForDrops()));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().requiresCorrectToolForDrops()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().requiresCorrectToolForDrops()));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().requiresCorrectToolForDrops().drops("minecraft:raw_iron")));
    /**
     * Emits 15 in every state; Minecraft's light block takes its level from a block state
     * property.
     */
    public static final Block LIGHT = register("light", new Block(Properties.of().noCollission().replaceable().lightLevel(s -> 15).drops("")));

    static {
        // Binds each tag to only a handful of blocks, for example eight for MINEABLE_WITH_PICKAXE,
        // far fewer than Minecraft's tag contents.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FLOWERS, POPPY, DANDELION);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, OAK_LEAVES);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.CROPS, WHEAT);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.SAPLINGS, OAK_SAPLING);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.ICE, ICE, PACKED_ICE, FROSTED_ICE);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.SNOW, POWDER_SNOW);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.MINEABLE_WITH_PICKAXE, STONE, COBBLESTONE, OBSIDIAN, NETHERRACK,
                REDSTONE_BLOCK, IRON_ORE, ICE, PACKED_ICE);
        BuiltInRegistries.BLOCK.bindTag(Tags.Blocks.ORES, IRON_ORE);
    }

    public static void bootstrap() {}

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(path), block);
    }
}
