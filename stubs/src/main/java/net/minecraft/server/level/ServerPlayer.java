// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public Connection connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements;
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, PlayerAdvancements advancements) {
        super(level);
        this.server = server;
        this.advancements = advancements;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level; }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    /**
     * Messages are only stored in these lists, never sent to a client.
     */
    public void sendSystemMessage(Component message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        int id = containerCounter;
        Component title = provider.getDisplayName();
        connection.queueToClient(() -> Minecraft.getInstance().openMenu(menu.getType(), id, title));
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        doCloseContainer();
        connection.queueToClient(() -> Minecraft.getInstance().setScreen(null));
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /**
     * Does nothing, so a dying player drops nothing and no death message is sent, unlike
     * Minecraft.
     */
    @Override protected void die(DamageSource source) {}
}
