/*
 * Boots one client and integrated server in a temporary directory when the class first loads, then
 * gives tests shared access to that game's server, its only player and level, tick stepping and
 * translated text. Every test uses that one player, so each begins with reset, which puts config,
 * attachments, inventory, position and nearby entities back to a known state, and bond then gives
 * the player a fairy at a chosen magic.
 */
package xcx.fairytales;

import java.nio.file.*;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.*;
import xcx.fairytales.net.FairyDataSync;

/** One game, started by the launcher once for all tests, and a fresh player for each. */
final class Game {
    static final Path DIR;
    static final Minecraft MC;

    static {
        // A failed start becomes an IllegalStateException in the static initializer, so every test
        // that touches Game errors instead of running against no game.
        try {
            DIR = Files.createTempDirectory("fairytales");
            MC = Main.start(DIR);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static MinecraftServer server() { return MC.getSingleplayerServer(); }

    static ServerPlayer player() { return server().getPlayerList().getPlayers().get(0); }

    static ServerLevel level() { return player().serverLevel(); }

    static void tick(int n) { for (int i = 0; i < n; i++) MC.tick(); }

    static String text(String key, Object... args) { return Component.translatable(key, args).getString(); }

    static void config(String json) { FairyConfig.setActive(FairyConfig.fromJson(json)); }

    /** Default config, no fairy, empty hands, standing at (x, 64, z) on the ground, nothing else around. */
    static ServerPlayer reset(double x, double z) {
        config("{}");
        MC.setScreen(null);
        ServerPlayer p = player();
        p.setData(ModAttachments.FAIRY_BOND, FairyBond.NONE);
        p.setData(ModAttachments.FAIRY_MAGIC, new HashMap<>());
        // Syncing after both attachments are cleared makes the client's copy empty too before the
        // next test reads it.
        FairyDataSync.sync(p);
        p.getInventory().clearContent();
        p.removeAllEffects();
        p.getAbilities().instabuild = false;
        p.setHealth(20);
        p.teleportTo(x, 64, z);
        p.setDeltaMovement(Vec3.ZERO);
        p.setXRot(0);
        p.setYRot(0);
        p.setShiftKeyDown(false);
        // Discards every other entity in the level, such as zombies or dropped items left by an
        // earlier test.
        level().entities().stream().filter(e -> e != p).forEach(Entity::discard);
        tick(1);
        return p;
    }

    /** A fairy bonded long ago, so it has settled, at the given magic. */
    static void bond(ServerPlayer p, FairyType type, int magic) {
        // A bond time a million ticks before the start of the game puts any wait measured from the
        // bond long in the past.
        p.setData(ModAttachments.FAIRY_BOND, new FairyBond(type.id(), -1_000_000L));
        FairyMagic.set(p, type, magic);
        FairyDataSync.sync(p);
    }
}
