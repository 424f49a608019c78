// Stand-in for Minecraft's VillagerTrades.
package net.minecraft.world.entity.npc;

import java.util.*;

import org.jetbrains.annotations.*;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.trading.*;

public final class VillagerTrades {
    private VillagerTrades() {}

    public static final List<ItemListing> WANDERING_TRADER_GENERIC = new ArrayList<>();
    public static final List<ItemListing> WANDERING_TRADER_RARE = new ArrayList<>();

    public interface ItemListing {
        /**
         * Takes java.util.Random where the game passes RandomSource.
         */
        @Nullable MerchantOffer getOffer(Entity trader, Random random);
    }
}
