// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class RecipeManager {
    private final List<RecipeHolder<SmeltingRecipe>> smelting = new ArrayList<>();

    public RecipeManager() {
        for (String pair : List.of("raw_iron>iron_ingot", "iron_ore>iron_ingot", "cobblestone>stone")) {
            String[] ids = pair.split(">");
            smelting.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(ids[1] + "_from_" + ids[0]),
                    new SmeltingRecipe(item(ids[0]), new ItemStack(item(ids[1])))));
        }
    }

    private static Item item(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path)); }

    /**
     * Ignores type and level and searches three fixed smelting recipes; Minecraft searches the
     * loaded recipes of the given type.
     */
    public Optional<RecipeHolder<SmeltingRecipe>> getRecipeFor(RecipeType<SmeltingRecipe> type, SingleRecipeInput input, Level level) {
        return smelting.stream().filter(holder -> input.item().is(holder.value().ingredient())).findFirst();
    }
}
