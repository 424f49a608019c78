// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;

import com.google.gson.*;
import org.jetbrains.annotations.*;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    public int getMaxStackSize() { return getItem().maxStackSize; }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T set(DataComponentType<T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components.equals(b.components);
    }

    public boolean isDamageableItem() { return getItem().maxDamage > 0; }

    public int getMaxDamage() { return getItem().maxDamage; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = Math.max(0, Math.min(getMaxDamage(), damage)); }

    public boolean isDamaged() { return isDamageableItem() && damage > 0; }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public void onUseTick(Level level, LivingEntity entity, int remainingTicks) {
        getItem().onUseTick(level, entity, this, remainingTicks);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }

    /**
     * Gives the item's base rarity; Minecraft raises the rarity of enchanted stacks.
     */
    public Rarity getRarity() { return getItem().rarity; }

    public Component getHoverName() {
        // Uses only the translated description id, coloured by rarity. Minecraft's getHoverName
        // prefers a custom name component and applies rarity colour in the tooltip and display
        // name instead.
        Component name = Component.translatable(getItem().getDescriptionId());
        return getRarity() == Rarity.COMMON ? name : name.withStyle(getRarity().color());
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Lists only the name and the item's own hover text; Minecraft also adds component lines
        // such as enchantments and, with advanced flags, the item id.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    @SuppressWarnings("unchecked")
    public CompoundTag save(HolderLookup.Provider registries) {
        // An empty stack is written here as air with count 0; Minecraft throws rather than save an
        // empty stack.
        CompoundTag tag = new CompoundTag();
        tag.json().addProperty("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.json().addProperty("count", getCount());
        if (damage > 0) tag.json().addProperty("damage", damage);
        JsonObject saved = new JsonObject();
        components.forEach((type, value) -> {
            if (type.codec() != null) {
                saved.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
                        ((DataComponentType<Object>) type).codec().encode(value));
            }
        });
        if (saved.size() > 0) tag.json().add("components", saved);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, CompoundTag tag) {
        try {
            JsonObject json = tag.json();
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("id").getAsString()));
            if (item == null) return Optional.empty();
            ItemStack stack = new ItemStack(item, json.get("count").getAsInt());
            if (json.has("damage")) stack.damage = json.get("damage").getAsInt();
            if (json.has("components")) {
                json.getAsJsonObject("components").entrySet().forEach(e -> {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(e.getKey()));
                    if (type != null && type.codec() != null) stack.components.put(type, type.codec().decode(e.getValue()));
                });
            }
            return Optional.of(stack);
        } catch (RuntimeException exception) {
            return Optional.empty();
        }
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
