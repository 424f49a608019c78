// Stand-in for Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.*;

import com.google.gson.*;

import com.mojang.serialization.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(condition -> {
        throw new UnsupportedOperationException("The stand-in only reads loot conditions");
    }, json -> decode(json.getAsJsonObject()));

    static LootItemCondition decode(JsonObject json) {
        String type = json.get("condition").getAsString();
        return switch (type) {
            case "minecraft:random_chance" -> context -> context.getRandom().nextFloat() < json.get("chance").getAsFloat();
            case "neoforge:loot_table_id" ->
                    context -> context.getQueriedLootTableId().equals(ResourceLocation.parse(json.get("loot_table_id").getAsString()));
            // Always passes here, while Minecraft fails it at random when the context carries an
            // explosion radius.
            case "minecraft:survives_explosion" -> context -> true;
            default -> throw new IllegalArgumentException("Unknown loot condition " + type);
        };
    }
}
