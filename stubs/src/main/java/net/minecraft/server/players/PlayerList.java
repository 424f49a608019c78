// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.google.gson.*;

import net.minecraft.client.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class PlayerList {
    private final MinecraftServer server;
    private final Path playerDataDir;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Advancement progress is kept only in memory per UUID, never written to disk as Minecraft
     * does.
     */
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server, Path gameDir) {
        this.server = server;
        this.playerDataDir = gameDir.resolve("playerdata");
    }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public ServerPlayer createPlayer(UUID uuid, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, advancements.computeIfAbsent(uuid, id -> new PlayerAdvancements()));
        player.setUUID(uuid);
        // Every player starts at this fixed point, not the world spawn.
        player.setPos(0.5, Level.GROUND_TOP, 0.5);
        return player;
    }

    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        load(player);
        connection.player = player;
        player.connection = connection;
        players.add(player);
        player.level().addFreshEntity(player);
        ResourceKey<Level> dimension = player.level().dimension();
        connection.queueToClient(() -> Minecraft.getInstance().joinLevel(dimension, player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.level().removeEntity(player);
        players.remove(player);
    }

    public ServerPlayer respawn(ServerPlayer old) {
        // Always respawns in the overworld at the fixed point, copying only attachments.
        ServerPlayer player = createPlayer(old.getUUID(), server.overworld());
        player.copyAttachmentsOnDeath(old);
        old.level().removeEntity(old);
        players.set(players.indexOf(old), player);
        player.connection = old.connection;
        player.connection.player = player;
        player.level().addFreshEntity(player);
        player.connection.queueToClient(() -> Minecraft.getInstance().joinLevel(Level.OVERWORLD, player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel target) {
        player.level().removeEntity(player);
        target.addFreshEntity(player);
        player.connection.queueToClient(() -> Minecraft.getInstance().joinLevel(target.dimension(), player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private Path file(ServerPlayer player) { return playerDataDir.resolve(player.getUUID() + ".json"); }

    /**
     * Writes only attachments as JSON, not Minecraft's full player data .dat file.
     */
    public void save(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        tag.put("attachments", player.saveAttachments());
        try {
            Files.createDirectories(playerDataDir);
            Files.writeString(file(player), tag.toString());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void load(ServerPlayer player) {
        if (!Files.exists(file(player))) return;
        try {
            CompoundTag tag = new CompoundTag(JsonParser.parseString(Files.readString(file(player))).getAsJsonObject());
            player.loadAttachments(tag.getCompound("attachments"));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
