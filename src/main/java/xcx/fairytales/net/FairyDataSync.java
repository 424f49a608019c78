package xcx.fairytales.net;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import xcx.fairytales.attachment.ModAttachments;

/** Point d'entrée unique pour pousser les données de fées au client. */
public final class FairyDataSync {

    private FairyDataSync() {}

    public static void sync(ServerPlayer player) {
        // Sends the full current state each time. Call it after any change to either attachment.
        PacketDistributor.sendToPlayer(player,
                new FairyDataPayload(
                        player.getData(ModAttachments.FAIRY_BOND),
                        player.getData(ModAttachments.FAIRY_MAGIC)));
    }
}
