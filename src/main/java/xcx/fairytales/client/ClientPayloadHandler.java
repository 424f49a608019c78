/*
 * Receives the server's config, bond/magic and cooldown payloads and copies each into client
 * state. Each handler defers its work through enqueueWork so the change runs on the client main
 * thread, not the network thread that delivered it.
 */
package xcx.fairytales.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.net.AbilityCooldownPayload;
import xcx.fairytales.net.ConfigSyncPayload;
import xcx.fairytales.net.FairyDataPayload;

/** Applies incoming server payloads to client state. */
public final class ClientPayloadHandler {
    private ClientPayloadHandler() {}

    public static void handleConfigSync(ConfigSyncPayload payload, IPayloadContext context) {
        // The received JSON fully replaces the active client config.
        context.enqueueWork(() -> FairyConfig.setActive(FairyConfig.fromJson(payload.json())));
    }

    public static void handleFairyData(FairyDataPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            LocalPlayer player = Minecraft.getInstance().player;
            // If no local player exists yet, the bond and magic values in this payload are
            // dropped, not stored for later.
            if (player != null) {
                player.setData(ModAttachments.FAIRY_BOND, payload.bond());
                player.setData(ModAttachments.FAIRY_MAGIC, payload.magic());
            }
        });
    }

    public static void handleCooldown(AbilityCooldownPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientAbilityCooldown.set(payload.ticks()));
    }
}
