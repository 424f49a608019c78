// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.event.village.*;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        // Only the overworld and the nether are created; Minecraft also has the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        playerList = new PlayerList(this, gameDir);
        ResourceManager.listJson("data", "tags/block").forEach((id, files) -> files.forEach(json -> json.getAsJsonObject()
                .getAsJsonArray("values").forEach(value -> BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, id),
                        BuiltInRegistries.BLOCK.get(ResourceLocation.parse(value.getAsString()))))));
        VillagerTrades.WANDERING_TRADER_GENERIC.clear();
        VillagerTrades.WANDERING_TRADER_RARE.clear();
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(VillagerTrades.WANDERING_TRADER_GENERIC, VillagerTrades.WANDERING_TRADER_RARE));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public PlayerList getPlayerList() { return playerList; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public void tickServer() {
        for (ServerPlayer player : playerList.getPlayers()) player.connection.handleOnServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        // Each tick ends by queuing every client a snapshot of its level's changes instead of
        // Minecraft's packets.
        for (ServerPlayer player : playerList.getPlayers()) {
            if (!player.containerMenu.stillValid(player)) player.closeContainer();
            Consumer<ClientLevel> changes = player.serverLevel().changes();
            player.connection.queueToClient(() -> Minecraft.getInstance().syncFromServer(player, changes));
        }
        for (ServerLevel level : levels.values()) level.clearChanges();
        tickCount++;
    }

    public void stopServer() {
        // Only logs out and saves each player; no levels are saved or closed as Minecraft does.
        for (ServerPlayer player : playerList.getPlayers()) playerList.remove(player);
    }
}
