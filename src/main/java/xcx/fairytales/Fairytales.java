/*
 * Builds the common entry point of the mod, which runs on both client and server. The constructor
 * loads the config and hands the mod event bus to each content register. It then adds networking
 * setup on the mod bus and attaches the gameplay, connection and trade listeners to the NeoForge
 * game bus. After every server tick, onServerTickPost runs the world-wide active-ability tick
 * once, then the passive and active ticks for each online player. The static id helper puts paths
 * into the mod's namespace.
 */
package xcx.fairytales;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.block.ModBlocks;
import xcx.fairytales.component.ModComponents;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.event.ModWanderingTrades;
import xcx.fairytales.fairy.EmberwispAutoSmelt;
import xcx.fairytales.fairy.FairyAbilities;
import xcx.fairytales.fairy.FairyActiveAbilities;
import xcx.fairytales.fairy.FairyCombat;
import xcx.fairytales.inventory.ModMenus;
import xcx.fairytales.item.ModItemGroups;
import xcx.fairytales.item.ModItems;
import xcx.fairytales.loot.ModLootModifiers;
import xcx.fairytales.net.ModNetworking;

/**
 * Fairy Tales mod entry point: registers content and game event listeners.
 */
@Mod(Fairytales.MOD_ID)
public class Fairytales {
    public static final String MOD_ID = "fairytales";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Fairytales(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Fairy Tales is initializing — make a wish!");

        // Loaded first, ahead of every registration and listener set up in this constructor.
        FairyConfig.load();

        // Register everything
        ModComponents.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModMenus.register(modEventBus);
        ModItemGroups.register(modEventBus);
        ModLootModifiers.register(modEventBus);

        // Networking
        modEventBus.addListener(ModNetworking::register);

        // Game events
        NeoForge.EVENT_BUS.addListener(this::onServerTickPost);
        NeoForge.EVENT_BUS.addListener(FairyActiveAbilities::onIncomingDamage);
        // FairyCombat's incoming-damage listener is added after FairyActiveAbilities' listener for
        // the same event. At equal priority the bus calls them in the order they were added.
        NeoForge.EVENT_BUS.addListener(FairyCombat::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(FairyCombat::onDamagePost);
        NeoForge.EVENT_BUS.addListener(EmberwispAutoSmelt::onBlockBreak);
        NeoForge.EVENT_BUS.addListener(EmberwispAutoSmelt::onServerTickPost);
        NeoForge.EVENT_BUS.addListener(FairyAbilities::onLogout);

        // Login / respawn / dimension change
        NeoForge.EVENT_BUS.addListener(ModNetworking::onLogin);
        NeoForge.EVENT_BUS.addListener(ModNetworking::onRespawn);
        NeoForge.EVENT_BUS.addListener(ModNetworking::onChangedDimension);

        // Wandering trader trades
        NeoForge.EVENT_BUS.addListener(ModWanderingTrades::onWandererTrades);
    }

    /**
     * The world tick runs once per server tick, before any player. Each player then gets the
     * passive tick before the active tick, so the active logic sees that tick's passive updates.
     */
    private void onServerTickPost(ServerTickEvent.Post event) {
        FairyActiveAbilities.tickWorld();
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            FairyAbilities.tickPlayer(player);
            FairyActiveAbilities.tickActive(player);
        }
    }

    /**
     * Example: id("fairy_bond") gives fairytales:fairy_bond.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
