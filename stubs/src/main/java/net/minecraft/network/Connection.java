// Stand-in for Minecraft's connection.
package net.minecraft.network;

import java.util.*;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;

/**
 * Queues callbacks in memory, run on handleOnServer or handleOnClient, instead of sending packets.
 */
public class Connection {
    private final Deque<Runnable> toClient = new ArrayDeque<>();
    private final Deque<Runnable> toServer = new ArrayDeque<>();
    public final List<CustomPacketPayload> sentToClient = new ArrayList<>();
    public final List<CustomPacketPayload> sentToServer = new ArrayList<>();
    public ServerPlayer player;

    public void queueToClient(Runnable handling) { toClient.add(handling); }

    public void queueToServer(Runnable handling) { toServer.add(handling); }

    public void handleOnServer() {
        while (!toServer.isEmpty()) toServer.poll().run();
    }

    public void handleOnClient() {
        while (!toClient.isEmpty()) toClient.poll().run();
    }
}
