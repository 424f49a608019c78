// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = player.getItemInHand(hand).use(player.level(), player, hand).getResult();
        // Queues the server-side use as a callback instead of sending a packet.
        minecraft.getConnection().queueToServer(() -> {
            ServerPlayer server = minecraft.getConnection().player;
            server.gameMode.useItem(server, server.level(), server.getItemInHand(hand), hand);
        });
        return result;
    }
}
