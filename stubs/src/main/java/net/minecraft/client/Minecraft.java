// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;
import java.util.function.*;

import org.jetbrains.annotations.*;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static Minecraft instance;

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public int mouseX;
    public int mouseY;
    private final MinecraftServer server;
    private final Connection connection;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final List<KeyMapping> keyMappings;
    private final Map<MenuType<?>, RegisterMenuScreensEvent.ScreenConstructor<?, ?>> menuScreens;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public final Map<net.minecraft.resources.ResourceLocation, java.util.function.BiConsumer<GuiGraphics, DeltaTracker>> guiLayers;

    public Minecraft(MinecraftServer server, Connection connection, RegisterKeyMappingsEvent keys, RegisterMenuScreensEvent screens,
                     EntityRenderersEvent.RegisterRenderers renderers, RegisterGuiLayersEvent layers) {
        instance = this;
        this.server = server;
        this.connection = connection;
        this.keyMappings = new ArrayList<>(keys.mappings);
        this.menuScreens = screens.screens;
        renderers.blockEntityRenderers.forEach((type, provider) ->
                blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context(itemRenderer))));
        this.guiLayers = layers.layers;
    }

    public static Minecraft getInstance() { return instance; }

    public Connection getConnection() { return connection; }

    public MinecraftServer getSingleplayerServer() { return server; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public void joinLevel(ResourceKey<Level> dimension, ServerPlayer serverPlayer) {
        setScreen(null);
        level = new ClientLevel(dimension);
        server.getLevel(dimension).sendAllTo(level);
        player = new LocalPlayer(level, connection);
        player.setUUID(serverPlayer.getUUID());
        level.addFreshEntity(player);
        copyPlayer(serverPlayer);
    }

    public void syncFromServer(ServerPlayer serverPlayer, Consumer<ClientLevel> levelChanges) {
        if (level == null || player == null || level.dimension() != serverPlayer.level().dimension()) return;
        levelChanges.accept(level);
        copyPlayer(serverPlayer);
        serverPlayer.hurtMarked = false;
        if (player.containerMenu != player.inventoryMenu && player.containerMenu.containerId == serverPlayer.containerMenu.containerId) {
            serverPlayer.containerMenu.broadcastChangesTo(player.containerMenu);
        }
    }

    private void copyPlayer(ServerPlayer from) {
        player.setPos(from.getX(), from.getY(), from.getZ());
        player.setDeltaMovement(from.getDeltaMovement());
        player.setYRot(from.getYRot());
        player.setXRot(from.getXRot());
        player.setShiftKeyDown(from.isShiftKeyDown());
        player.setTicksFrozen(from.getTicksFrozen());
        player.getInventory().selected = from.getInventory().selected;
        for (int i = 0; i < from.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, from.getInventory().getItem(i).copy());
        }
    }

    public void openMenu(MenuType<?> type, int containerId, Component title) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), new RegistryFriendlyByteBuf());
        player.containerMenu = menu;
        @SuppressWarnings("unchecked")
        RegisterMenuScreensEvent.ScreenConstructor<AbstractContainerMenu, ?> constructor =
                (RegisterMenuScreensEvent.ScreenConstructor<AbstractContainerMenu, ?>) menuScreens.get(type);
        if (constructor != null) setScreen(constructor.create(menu, player.getInventory(), title));
    }

    public void setScreen(@Nullable Screen next) {
        if (screen != null) screen.removed();
        if (next == null && player != null && player.containerMenu != player.inventoryMenu) {
            player.containerMenu = player.inventoryMenu;
            connection.queueToServer(() -> connection.player.doCloseContainer());
        }
        screen = next;
        // Every screen gets the fixed 480 by 270 GUI size here, where the real client passes the
        // scaled window size.
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * Runs a whole server tick before the client tick events. The real client does not tick the
     * integrated server itself; that server runs on its own thread.
     */
    public void tick() {
        server.tickServer();
        connection.handleOnClient();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @SuppressWarnings("unchecked")
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        itemRenderer.rendered.clear();
        renderBuffers.bufferSource().lineBoxes.clear();
        if (level != null && player != null) {
            Camera camera = new Camera(player.getEyePosition());
            for (BlockEntity blockEntity : level.blockEntities()) {
                BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.get(blockEntity.getType());
                Vec3 offset = Vec3.atCenterOf(blockEntity.getBlockPos()).subtract(camera.getPosition()).add(-0.5, -0.5, -0.5);
                // Block entities farther than 64 blocks from the eye are skipped by a fixed
                // cut-off, without asking the renderer for its own view distance.
                if (renderer == null || offset.length() > 64) continue;
                PoseStack poseStack = new PoseStack();
                poseStack.translate(offset.x, offset.y, offset.z);
                // Always passes partial tick 0 and the full-bright packed light 0xF000F0, instead
                // of the frame's partial tick and the world's lighting.
                renderer.render(blockEntity, 0.0F, poseStack, renderBuffers.bufferSource(), 0xF000F0, OverlayTexture.NO_OVERLAY);
            }
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera, DeltaTracker.ONE));
            }
            guiLayers.values().forEach(layer -> layer.accept(graphics, DeltaTracker.ONE));
        }
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0.0F);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
        }
        return graphics;
    }
}
