package xcx.fairytales.net;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import xcx.fairytales.client.ClientPayloadHandler;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.FairyActiveAbilities;

/** Enregistrement des payloads, et synchronisation du client à la connexion, à la réapparition et au changement de dimension. */
public final class ModNetworking {
    /** Both sides must agree on this, or the connection is refused. */
    private static final String PROTOCOL_VERSION = "1";

    private ModNetworking() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        // Client → server: the ability key. The sending player is the one whose ability fires.
        registrar.playToServer(AbilityKeyPayload.TYPE, AbilityKeyPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> FairyActiveAbilities.trigger((ServerPlayer) context.player())));
        registrar.playToServer(ChargePayload.TYPE, ChargePayload.CODEC,
                (payload, context) -> context.enqueueWork(
                        () -> FairyActiveAbilities.onCharge((ServerPlayer) context.player(), payload.start())));
        // Server → client.
        registrar.playToClient(FairyDataPayload.TYPE, FairyDataPayload.CODEC, ClientPayloadHandler::handleFairyData);
        registrar.playToClient(AbilityCooldownPayload.TYPE, AbilityCooldownPayload.CODEC, ClientPayloadHandler::handleCooldown);
        registrar.playToClient(ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC, ClientPayloadHandler::handleConfigSync);
    }

    /** The server's config first, so the client reads the fairy data with the server's tiers. */
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, new ConfigSyncPayload(FairyConfig.get().toJson()));
            FairyDataSync.sync(player);
        }
    }

    /** Respawning makes a new client player, which starts without the attachments. */
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) FairyDataSync.sync(player);
    }

    /** Changing dimension also makes a new client player. */
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) FairyDataSync.sync(player);
    }
}
