// Stand-in for Minecraft's ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.*;

public interface ClientGamePacketListener {
    ClientLevel level();
}
