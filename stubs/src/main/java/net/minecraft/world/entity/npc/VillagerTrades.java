// Stand-in for Minecraft's VillagerTrades.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import java.util.Random;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    private VillagerTrades() {}

    public static final List<ItemListing> WANDERING_TRADER_GENERIC = new ArrayList<>();
    public static final List<ItemListing> WANDERING_TRADER_RARE = new ArrayList<>();

    public interface ItemListing {
        @Nullable MerchantOffer getOffer(Entity trader, Random random);
    }
}
