// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.network.*;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
    public final Connection connection;

    public LocalPlayer(ClientLevel level, Connection connection) {
        super(level);
        this.connection = connection;
    }

    public void respawn() {
        // Queues the server respawn directly, not as a packet.
        connection.queueToServer(() -> connection.player.server.getPlayerList().respawn(connection.player));
    }
}
