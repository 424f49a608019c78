/*
 * Wires up the client-only side of the mod; the dist setting on the annotation keeps it from being
 * constructed on a dedicated server. Registration-time hooks go on the mod bus: keybinds, the
 * table's block entity renderer, the connection menu screen and the cooldown HUD. Per-frame and
 * per-tick hooks go on the game bus: keybind polling, the status overlay and the ore-sense tick
 * and world render.
 */
package xcx.fairytales;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

import xcx.fairytales.block.ModBlocks;
import xcx.fairytales.client.ModKeybinds;
import xcx.fairytales.client.gui.FairyConnectionScreen;
import xcx.fairytales.client.hud.AbilityCooldownHud;
import xcx.fairytales.client.hud.FairyStatusOverlay;
import xcx.fairytales.client.render.FairyTableRenderer;
import xcx.fairytales.client.render.OreSenseRenderer;
import xcx.fairytales.inventory.ModMenus;

/**
 * Client-side registrations: keybinds, screens, block entity renderers
 * and the HUD overlays (ore sense, ability cooldowns, status).
 */
@Mod(value = Fairytales.MOD_ID, dist = Dist.CLIENT)
public class FairytalesClient {

    public FairytalesClient(IEventBus modEventBus) {
        // Mod-bus listeners handle one-time registration events fired during startup.
        modEventBus.addListener(ModKeybinds::onRegisterKeyMappings);
        modEventBus.addListener(FairytalesClient::onRegisterRenderers);
        modEventBus.addListener(FairytalesClient::onRegisterScreens);
        modEventBus.addListener(AbilityCooldownHud::register);

        // Game-bus listeners fire repeatedly while playing, once per client tick or render pass.
        NeoForge.EVENT_BUS.addListener(ModKeybinds::onClientTick);
        NeoForge.EVENT_BUS.addListener(FairyStatusOverlay::onScreenRender);
        NeoForge.EVENT_BUS.addListener(OreSenseRenderer::onClientTick);
        NeoForge.EVENT_BUS.addListener(OreSenseRenderer::onRenderLevel);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every connection table block entity on the client is drawn by a FairyTableRenderer,
        // built from the renderer context through the constructor reference.
        event.registerBlockEntityRenderer(ModBlocks.CONNECTION_TABLE_BE.get(), FairyTableRenderer::new);
    }

    private static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Opening a FAIRY_CONNECTION menu on the client shows a FairyConnectionScreen for it.
        event.register(ModMenus.FAIRY_CONNECTION.get(), FairyConnectionScreen::new);
    }
}
