/*
 * Registers every item through one helper that also records each DeferredItem in a list, so the
 * creative tab can show items in registration order. Static fields initialise top to bottom, which
 * makes that list follow declaration order. Scrolls go through registerScroll, which takes the
 * registry path from the FairyType and builds a FairyScrollItem bound to that type. Block items
 * use a separate path that also records into the list. ITEMS must be attached to the mod event bus
 * through register before any DeferredItem resolves.
 */
package xcx.fairytales.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import xcx.fairytales.Fairytales;
import xcx.fairytales.fairy.FairyType;

/*
 * Enregistrement des items : les valeurs sont accessibles via des DeferredItem,
 * résolus après l'enregistrement des registres.
 */
public final class ModItems {

    private ModItems() {}

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(Fairytales.MOD_ID);

    /**
     * The list is filled only by register and registerBlockItem while the items are being
     * declared. ordered() returns this same list, not a copy.
     */
    private static final List<DeferredItem<? extends Item>> ORDERED = new ArrayList<>();

    public static <T extends Item> DeferredItem<T> register(
            String path, Function<Item.Properties, ? extends T> factory, Item.Properties properties) {
        // Adding to ORDERED right after registering keeps the list in call order. For example,
        // pixie dust is added first and then sits first in the creative tab.
        DeferredItem<T> item = ITEMS.registerItem(path, factory, properties);
        ORDERED.add(item);
        return item;
    }
    /** Matières premières. */
    public static final DeferredItem<Item> PIXIE_DUST =
            register("pixie_dust", Item::new, new Item.Properties());
    public static final DeferredItem<ConcentratedPixieEnergyItem> CONCENTRATED_PIXIE_ENERGY =
            register("concentrated_pixie_energy", ConcentratedPixieEnergyItem::new,
                    new Item.Properties().rarity(Rarity.EPIC));

    /** Accessoires. */
    public static final DeferredItem<FairyCodexItem> FAIRY_CODEX =
            register("fairy_codex", FairyCodexItem::new, new Item.Properties().stacksTo(1));

    /** Parchemins. */
    public static final DeferredItem<Item> BLANK_SCROLL =
        register("blank_scroll", Item::new, new Item.Properties());
    /**
     * The five scroll fields follow BLANK_SCROLL, so they come after it in the list.
     * registerScroll is a static method, so these initialisers can call it even though it is
     * declared further down.
     */
    public static final DeferredItem<FairyScrollItem> EMBERWISP_SCROLL = registerScroll(FairyType.EMBERWISP);
    public static final DeferredItem<FairyScrollItem> BRAMBLEKNOT_SCROLL =
        registerScroll(FairyType.BRAMBLEKNOT);
    public static final DeferredItem<FairyScrollItem> NETTLESHADE_SCROLL =
        registerScroll(FairyType.NETTLESHADE);
    public static final DeferredItem<FairyScrollItem> RIMEBELL_SCROLL =
        registerScroll(FairyType.RIMEBELL);
    public static final DeferredItem<FairyScrollItem> COGMITE_SCROLL =
        registerScroll(FairyType.COGMITE);
    /**
     * The lambda captures the type, so every FairyScrollItem built at registration time knows
     * which fairy it attunes.
     */
    private static DeferredItem<FairyScrollItem> registerScroll(FairyType type) {
        return register(type.scrollId(), properties -> new FairyScrollItem(type, properties), new Item.Properties());
    }

    /** Enregistre le BlockItem d'un bloc. */
    public static DeferredItem<BlockItem> registerBlockItem(
            String path, Supplier<? extends Block> block) {
        // block.get() runs inside the factory. The block supplier is therefore resolved when the
        // item is built during registration, not when this method is called.
        DeferredItem<BlockItem> item = ITEMS.registerItem(path, properties -> new BlockItem(block.get(), properties),
                new Item.Properties());
        ORDERED.add(item);
        return item;
    }

    /** Items dans l'ordre d'enregistrement (utilisé par l'onglet créatif). */
    public static List<DeferredItem<? extends Item>> ordered() {
        return ORDERED;
    }

    /**
     * Attaching ITEMS to the bus is what lets every DeferredItem declared above resolve later.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

}
