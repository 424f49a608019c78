package xcx.fairytales.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import xcx.fairytales.client.gui.FairyCodexScreen;

/** Le Codex des fées : un clic droit ouvre le livre, côté client seulement. */
public class FairyCodexItem extends Item {

    public FairyCodexItem(Properties properties) {
        super(properties);
    }

    /**
     * The screen class is only reached inside the client-side branch, so a dedicated server, where isClientSide is
     * never true, never loads it. The server side does nothing beyond reporting success.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) FairyCodexScreen.open();
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
