// Stand-in for Minecraft's loot tables.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.*;

import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.registries.*;

public final class LootTable {
    private static Map<ResourceLocation, List<JsonElement>> tables;
    private static List<IGlobalLootModifier> modifiers;

    private LootTable() {}

    public static List<ItemStack> roll(ResourceLocation id, ServerLevel level) { return roll(id, level, ""); }

    public static List<ItemStack> roll(ResourceLocation id, ServerLevel level, String fallbackItem) {
        load();
        LootContext context = new LootContext(level, id, level.getRandom());
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        if (tables.containsKey(id)) {
            for (JsonElement pool : tables.get(id).get(0).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject p = pool.getAsJsonObject();
                if (!conditionsHold(p, context)) continue;
                // The rolls value must be a plain integer here, whereas Minecraft also accepts
                // number providers such as uniform ranges.
                for (int roll = 0; roll < p.get("rolls").getAsInt(); roll++) {
                    // Every entry whose conditions pass is added once per roll. Minecraft instead
                    // picks one entry per roll by weight. Entry functions such as set_count are
                    // not applied, so each stack holds a single item.
                    for (JsonElement entry : p.getAsJsonArray("entries")) {
                        JsonObject e = entry.getAsJsonObject();
                        if (conditionsHold(e, context)) loot.add(new ItemStack(item(e.get("name").getAsString())));
                    }
                }
            }
        } else if (!fallbackItem.isEmpty() && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(fallbackItem))) {
            loot.add(new ItemStack(item(fallbackItem)));
        }
        for (IGlobalLootModifier modifier : modifiers) loot = modifier.apply(loot, context);
        return loot;
    }

    private static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)); }

    private static boolean conditionsHold(JsonObject json, LootContext context) {
        if (!json.has("conditions")) return true;
        for (JsonElement condition : json.getAsJsonArray("conditions")) {
            if (!LootItemCondition.decode(condition.getAsJsonObject()).test(context)) return false;
        }
        return true;
    }

    private static synchronized void load() {
        if (tables != null) return;
        tables = ResourceManager.listJson("data", "loot_table");
        modifiers = new ArrayList<>();
        Map<ResourceLocation, List<JsonElement>> files = ResourceManager.listJson("data", "loot_modifiers");
        for (JsonElement list : files.getOrDefault(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"), List.of())) {
            for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject json = files.get(ResourceLocation.parse(entry.getAsString())).get(0).getAsJsonObject();
                MapCodec<? extends IGlobalLootModifier> codec =
                        NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(json.get("type").getAsString()));
                modifiers.add(codec.decode(json));
            }
        }
    }
}
