// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.network.handling.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { send(player.connection, payload, true); }

    public static void sendToServer(CustomPacketPayload payload) { send(Minecraft.getInstance().getConnection(), payload, false); }

    /**
     * Unlike NeoForge, which sends over the network, this stub round-trips the payload through its
     * registered codec in memory, throws on leftover bytes, and queues the decoded copy to the
     * stub connection's handler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(Connection connection, T payload, boolean toClient) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T decoded = registration.codec().decode(buffer);
        if (buffer.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes");
        if (toClient) {
            connection.queueToClient(() -> {
                connection.sentToClient.add(decoded);
                registration.handler().accept(decoded, context(Minecraft.getInstance().player));
            });
        } else {
            connection.queueToServer(() -> {
                connection.sentToServer.add(decoded);
                registration.handler().accept(decoded, context(connection.player));
            });
        }
    }

    private static IPayloadContext context(Player player) { return () -> player; }
}
