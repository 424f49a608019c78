// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        playerList = new PlayerList(this, gameDir);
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
        for (ServerPlayer player : playerList.getPlayers()) {
            if (!player.containerMenu.stillValid(player)) player.closeContainer();
            Consumer<ClientLevel> changes = player.serverLevel().changes();
            player.connection.queueToClient(() -> Minecraft.getInstance().syncFromServer(player, changes));
        }
        for (ServerLevel level : levels.values()) level.clearChanges();
        tickCount++;
    }

    public void stopServer() {
        for (ServerPlayer player : playerList.getPlayers()) playerList.remove(player);
    }
}
