/*
 * Checks the loaded mod as the game sees it: registrations and the written config file, config
 * repair on load, fairy attachments reaching the client across death, dimension changes and a
 * re-login, the creative tab's order, item names, models and recipe ids, pixie dust drop rates and
 * wandering trader offers. Everything runs in the shared Game, and the sync test starts from a
 * player cleaned by reset.
 */
package xcx.fairytales;

import static org.junit.jupiter.api.Assertions.*;
import static xcx.fairytales.Game.*;

import java.nio.file.*;
import java.util.*;

import com.google.gson.*;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.*;
import xcx.fairytales.item.*;
import xcx.fairytales.net.ConfigSyncPayload;

class LoadAndSyncTest {
    @Test
    void startRegistersEverythingAndWritesTheConfig() throws Exception {
        Path file = DIR.resolve("config/fairytales.json");
        // Startup must have written the config file, and its trimmed text must equal the default
        // serialization that parsing {} yields.
        assertEquals(FairyConfig.fromJson("{}").toJson(), Files.readString(file).trim());
        for (String id : List.of("pixie_dust", "concentrated_pixie_energy", "fairy_codex", "blank_scroll", "emberwisp_scroll",
                "cogmite_scroll", "fairy_connection_table")) assertNotNull(BuiltInRegistries.ITEM.get(Fairytales.id(id)), id);
        assertNotNull(BuiltInRegistries.BLOCK.get(Fairytales.id("fairy_connection_table")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Fairytales.id("fairy_connection_table")));
        assertNotNull(BuiltInRegistries.MENU.get(Fairytales.id("fairy_connection")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(Fairytales.id("fairy_tales")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(Fairytales.id("connection_progress")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(Fairytales.id("fairy_magic")));
        // Five payload types in the fairytales namespace, matching the two client-to-server and
        // three server-to-client registrations in ModNetworking.register.
        assertEquals(5, PayloadRegistrar.REGISTERED.keySet().stream().filter(id -> id.getNamespace().equals("fairytales")).count());
        assertTrue(MC.keyMappings.stream().anyMatch(k -> k.getName().equals("key.fairytales.ability")));
        assertTrue(MC.guiLayers.containsKey(Fairytales.id("ability_cooldown")));
    }

    @Test
    void configLoadKeepsGoodKeysAndReplacesBadFiles() throws Exception {
        Path file = DIR.resolve("config/fairytales.json");
        // The file holds just one key. load keeps that value, 7, and rewrites the file with the
        // missing defaults filled in, which is why tierThresholds appears afterwards.
        Files.writeString(file, "{\"progression\": {\"magicPerSecond\": 7}}");
        assertEquals(7, FairyConfig.load().progression.magicPerSecond);
        assertTrue(Files.readString(file).contains("tierThresholds"));
        // Unparseable text makes load fall back to the defaults (magicPerSecond 1) and overwrite
        // the file with the default JSON.
        Files.writeString(file, "{ not json");
        assertEquals(1, FairyConfig.load().progression.magicPerSecond);
        assertEquals(FairyConfig.fromJson("{}").toJson(), Files.readString(file).trim());
    }

    @Test
    void fairyDataReachesTheClientAndSurvivesSavingDeathAndDimensions() {
        ServerPlayer p = reset(0.5, 0.5);
        p.setData(ModAttachments.FAIRY_BOND, new FairyBond("rimebell", level().getGameTime()));
        FairyMagic.set(p, FairyType.RIMEBELL, 700);
        p.setHealth(0.5F);
        // Killing the player and respawning from the client makes a new ServerPlayer object. The
        // client data can then only match if the attachments were carried over and sent again by
        // the respawn sync.
        p.kill();
        MC.player.respawn();
        tick(2);
        assertNotSame(p, player());
        assertClientMatches(player());
        // A dimension change also makes a new client player, and both trips must leave the
        // client's copy equal to the server's.
        server().getPlayerList().changeDimension(player(), server().getLevel(Level.NETHER));
        tick(1);
        assertEquals(Level.NETHER, MC.level.dimension());
        assertClientMatches(player());
        server().getPlayerList().changeDimension(player(), server().overworld());
        // Removing the player and re-creating it from the same UUID acts as a relog. The 700 magic
        // must come back from saved data, and the login handler must have sent both the fairy data
        // and a config sync carrying the current config JSON.
        server().getPlayerList().remove(player());
        server().getPlayerList().placeNewPlayer(MC.getConnection(), server().getPlayerList().createPlayer(p.getUUID(), server().overworld()));
        tick(1);
        assertEquals(700, FairyMagic.get(player(), FairyType.RIMEBELL));
        assertClientMatches(player());
        assertTrue(MC.getConnection().sentToClient.stream().anyMatch(payload -> payload instanceof ConfigSyncPayload sync
                && sync.json().equals(FairyConfig.get().toJson())));
    }

    private static void assertClientMatches(ServerPlayer p) {
        assertEquals("rimebell", MC.player.getData(ModAttachments.FAIRY_BOND).fairyId());
        // The whole bond must match, including its start time, and the magic map must hold only
        // the rimebell entry.
        assertEquals(p.getData(ModAttachments.FAIRY_BOND), MC.player.getData(ModAttachments.FAIRY_BOND));
        assertEquals(Map.of("rimebell", 700), MC.player.getData(ModAttachments.FAIRY_MAGIC));
    }

    @Test
    void creativeTabListsItemsThenConnectedScrolls() {
        List<ItemStack> shown = ModItemGroups.FAIRY_TALES.get().getDisplayItems();
        int plain = ModItems.ordered().size();
        // The tab lists ModItems.ordered first, in the same order, then exactly five more stacks,
        // each a connected fairy scroll.
        for (int i = 0; i < plain; i++) assertSame(ModItems.ordered().get(i).get(), shown.get(i).getItem());
        assertEquals(plain + 5, shown.size());
        for (ItemStack scroll : shown.subList(plain, shown.size())) {
            assertTrue(scroll.getItem() instanceof FairyScrollItem && Connection.isConnected(scroll));
        }
    }

    @Test
    void everyItemHasANameAndModelAndEveryRecipeNamesRegisteredItems() {
        for (var item : ModItems.ordered()) {
            String id = item.getId().getPath();
            // A translation exists only if the translated text differs from the raw description
            // key.
            assertNotEquals(item.get().getDescriptionId(), text(item.get().getDescriptionId()), id);
            assertNotNull(getClass().getResource("/assets/fairytales/models/item/" + id + ".json"), id);
        }
        Map<ResourceLocation, List<JsonElement>> recipes = ResourceManager.listJson("data", "recipe");
        // Exactly nine recipe files. Shaped recipes name their ingredients in a key map and
        // shapeless ones in an ingredients array. Every entry must carry an item field, and that
        // id and the result id must both be registered items.
        assertEquals(9, recipes.size());
        for (List<JsonElement> recipe : recipes.values()) {
            List<String> ids = new ArrayList<>();
            var json = recipe.get(0).getAsJsonObject();
            ids.add(json.getAsJsonObject("result").get("id").getAsString());
            (json.has("key") ? json.getAsJsonObject("key").asMap().values() : json.getAsJsonArray("ingredients").asList())
                    .forEach(e -> ids.add(e.getAsJsonObject().get("item").getAsString()));
            ids.forEach(id -> assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(id)), id));
        }
    }

    @Test
    void pixieDustDropsFromTheNamedLootOnly() {
        // Counts over 2000 rolls, with a tolerance for chance: 100 ± 45 is about a 5% drop per
        // grass roll, 1000 ± 100 about 50% per dungeon chest, and stone must never drop it.
        assertEquals(100, dust("minecraft:blocks/short_grass"), 45);
        assertEquals(1000, dust("minecraft:chests/simple_dungeon"), 100);
        assertEquals(0, dust("minecraft:blocks/stone"));
    }

    private static int dust(String table) {
        int count = 0;
        for (int i = 0; i < 2000; i++) {
            count += (int) LootTable.roll(ResourceLocation.parse(table), level()).stream().filter(s -> s.is(ModItems.PIXIE_DUST.get())).count();
        }
        return count;
    }

    @Test
    void wanderingTraderSellsPixieDustAndRarelyEnergy() {
        // Relies on the mod's offers being first in the generic and rare wandering trader lists.
        // The dust offer's first cost has a count of 2, the energy offer's a count of 16.
        MerchantOffer dust = VillagerTrades.WANDERING_TRADER_GENERIC.get(0).getOffer(player(), null);
        assertTrue(dust.getResult().is(ModItems.PIXIE_DUST.get()) && dust.getCostA().getCount() == 2);
        MerchantOffer energy = VillagerTrades.WANDERING_TRADER_RARE.get(0).getOffer(player(), null);
        assertTrue(energy.getResult().is(ModItems.CONCENTRATED_PIXIE_ENERGY.get()) && energy.getCostA().getCount() == 16);
    }
}
