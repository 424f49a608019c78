/*
 * Declares the mod's deferred registers for blocks and block entity types, then queues the
 * connection table block, its block item and its block entity type on them. The block item goes
 * through ModItems and refers back to the block's handle. register attaches both registers to the
 * mod event bus, and none of these entries exists until the registries fire.
 */
package xcx.fairytales.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import xcx.fairytales.Fairytales;
import xcx.fairytales.item.ModItems;

/** Registers the Fairy Connection Table block and its matching item and block entity. */
public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Fairytales.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Fairytales.MOD_ID);

    /**
     * Hardness 5 and blast resistance 1200. requiresCorrectToolForDrops means breaking it without
     * a suitable tool drops nothing. noOcclusion keeps neighbouring faces rendered, since the
     * model is not a full opaque cube.
     */
    public static final DeferredBlock<FairyConnectionTableBlock> CONNECTION_TABLE = BLOCKS.registerBlock(
            "fairy_connection_table",
            FairyConnectionTableBlock::new,
            BlockBehaviour.Properties.of()
                    .strength(5.0F, 1200.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.AMETHYST)
                    .noOcclusion());

    public static final DeferredItem<BlockItem> CONNECTION_TABLE_ITEM = ModItems.registerBlockItem(
            "fairy_connection_table", CONNECTION_TABLE);

    /**
     * The lambda calls CONNECTION_TABLE.get() only when the block entity registry runs, after
     * blocks are registered. build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<FairyConnectionTableBlockEntity>> CONNECTION_TABLE_BE =
            BLOCK_ENTITIES.register("fairy_connection_table", () -> BlockEntityType.Builder.of(
                    FairyConnectionTableBlockEntity::new, CONNECTION_TABLE.get()).build(null));

    /**
     * Must be called with the mod bus during setup, before registration events fire, or the
     * handles above fail when get() is called.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
    }
}
