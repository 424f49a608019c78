package xcx.fairytales.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

import xcx.fairytales.item.ModItems;

/** Offres du marchand ambulant : de la poussière de fée, et plus rarement de l'énergie concentrée. */
public final class ModWanderingTrades {

    private ModWanderingTrades() {}

    /** Prices in emeralds; the arguments after the stack are max uses and villager xp. */
    public static void onWandererTrades(WandererTradesEvent event) {
        event.getGenericTrades().add(new BasicItemListing(2, new ItemStack(ModItems.PIXIE_DUST.get(), 4), 12, 1));
        event.getRareTrades().add(new BasicItemListing(16, new ItemStack(ModItems.CONCENTRATED_PIXIE_ENERGY.get()), 3, 10));
    }
}
