package xcx.fairytales.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Pixie dust pressed into one glowing drop: an epic crafting material that always shows the enchanted glint. */
public class ConcentratedPixieEnergyItem extends Item {

    public ConcentratedPixieEnergyItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
