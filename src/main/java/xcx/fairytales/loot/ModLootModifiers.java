/*
 * Registers one global loot modifier type, fairytales:add_item, whose codec turns a data entry's
 * conditions and item id into an AddItemModifier that appends one stack of that item to the
 * generated loot. register must be handed the mod event bus during startup, or the type never
 * reaches NeoForge's serializer registry and data entries naming it cannot be decoded.
 */
package xcx.fairytales.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import xcx.fairytales.Fairytales;

/**
 * Global loot modifier codecs. Which loot gains what, and how often, is in the data:
 * data/fairytales/loot_modifiers, listed in data/neoforge/loot_modifiers/global_loot_modifiers.json.
 */
public final class ModLootModifiers {

    private ModLootModifiers() {}

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Fairytales.MOD_ID);

    /** "fairytales:add_item", the type the pixie dust modifiers use. */
    public static final Supplier<MapCodec<AddItemModifier>> ADD_ITEM =
            LOOT_MODIFIER_SERIALIZERS.register("add_item", () -> AddItemModifier.CODEC);

    public static void register(IEventBus modEventBus) {
        LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
    }

    /** Adds one of its item to the loot when all its conditions hold (the loot table, a chance). */
    public static final class AddItemModifier extends LootModifier {
        /**
         * codecStart supplies the conditions field shared by every LootModifier, and this adds an
         * item field read by registry id. An entry then looks like {"type": "fairytales:add_item",
         * "conditions": [...], "item": "fairytales:pixie_dust"}.
         */
        public static final MapCodec<AddItemModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
                .and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(modifier -> modifier.item))
                .apply(instance, AddItemModifier::new));

        private final Item item;

        public AddItemModifier(LootItemCondition[] conditions, Item item) {
            super(conditions);
            this.item = item;
        }

        /**
         * LootModifier calls this only after every condition has passed. It appends a new stack of
         * count one even if the loot already holds that item, so two matching modifiers add two
         * stacks; the same list is changed and returned.
         */
        @Override
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
            generatedLoot.add(new ItemStack(item));
            return generatedLoot;
        }

        @Override
        public MapCodec<? extends IGlobalLootModifier> codec() {
            return CODEC;
        }
    }
}
