// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();
    private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    private final List<Packet<ClientGamePacketListener>> blockEntityPackets = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        // Returns the requested count, while Minecraft returns how many players the particles were
        // sent to.
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Only raining is stored; the times and thundering are ignored, unlike Minecraft.
        this.raining = raining;
    }

    @Override protected void blockChanged(BlockPos pos) { changedBlocks.add(pos); }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Block entity update packets are queued for the tick-end snapshot rather than sent to
        // watching players.
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet != null) blockEntityPackets.add(packet);
    }

    public Consumer<ClientLevel> changes() {
        long time = gameTime;
        boolean rain = raining;
        Map<BlockPos, BlockState> changed = new LinkedHashMap<>();
        changedBlocks.forEach(pos -> changed.put(pos, getBlockState(pos)));
        List<Packet<ClientGamePacketListener>> packets = List.copyOf(blockEntityPackets);
        return client -> {
            client.setTimeAndWeather(time, rain);
            changed.forEach((pos, state) -> client.setBlock(pos, state, 3));
            packets.forEach(packet -> packet.handle(() -> client));
        };
    }

    public void clearChanges() {
        changedBlocks.clear();
        blockEntityPackets.clear();
    }

    public void sendAllTo(ClientLevel client) {
        client.setTimeAndWeather(gameTime, raining);
        blocks.forEach((pos, state) -> client.setBlock(pos, state, 3));
        for (BlockEntity blockEntity : blockEntities()) {
            Packet<ClientGamePacketListener> packet = blockEntity.getUpdatePacket();
            if (packet != null) packet.handle(() -> client);
        }
    }
}
