/*
 * Drives each fairy's powers through the real game: magic gain per second, passives that switch on
 * at a tier, auto-smelting, combat bonuses, the ability key with its cooldowns and charging, and
 * the client's status plate, codex and ore outlines. Every scenario starts with ready, which
 * resets the shared player onto untouched ground 40 blocks further along x, bonds a fairy at a
 * tier's threshold and ticks once. Results are read back from what the game records: action bar
 * messages, rendered text and fills, entity state and blocks.
 */
package xcx.fairytales;

import static org.junit.jupiter.api.Assertions.*;
import static xcx.fairytales.Game.*;
import static xcx.fairytales.fairy.FairyType.*;

import java.nio.file.Path;
import java.util.List;
import java.util.function.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.client.ModKeybinds;
import xcx.fairytales.client.gui.FairyCodexScreen;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.*;
import xcx.fairytales.item.ModItems;
import xcx.fairytales.net.*;

class PowersTest {
    /**
     * Zeroes the cooldowns of four fairies so that repeated taps within one scenario are not
     * refused. Emberwisp keeps its default, whose 5s countdown the ability test checks.
     */
    static final String NO_COOLDOWN = "{\"abilities\": {\"cooldownBrambleknotSeconds\": 0, \"cooldownNettleshadeSeconds\": 0,"
            + " \"cooldownRimebellSeconds\": 0, \"cooldownCogmiteSeconds\": 0}}";
    /**
     * Shared by all tests and never reset: the first ready puts the player at x 1000.5, the next
     * at 1040.5, and so on.
     */
    static int spot;

    /** A settled fairy at a tier, on a fresh patch of ground. */
    static ServerPlayer ready(FairyType type, int tier) {
        ServerPlayer p = reset(1000.5 + 40 * spot++, 0.5);
        // Tier 0 leaves the player unbonded; any other tier sets magic exactly to that tier's
        // threshold.
        if (tier > 0) bond(p, type, FairyTier.tierThreshold(tier));
        tick(1);
        return p;
    }

    /**
     * Two ticks held and two released give the client time to see each key change and the server
     * time to run the work queued by the payload handlers.
     */
    static void tap() {
        ModKeybinds.abilityKey.setDown(true);
        tick(2);
        ModKeybinds.abilityKey.setDown(false);
        tick(2);
    }

    static String bar(ServerPlayer p) { return p.actionBar.get(p.actionBar.size() - 1).getString(); }

    static Zombie zombie(ServerPlayer p, double dx, double dz) {
        Zombie zombie = new Zombie(level());
        zombie.setPos(p.getX() + dx, 64, p.getZ() + dz);
        level().addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Magic gained over one second of 20 ticks.
     */
    static int gain(ServerPlayer p) {
        int before = FairyMagic.get(p, EMBERWISP);
        tick(20);
        return FairyMagic.get(p, EMBERWISP) - before;
    }

    static List<String> texts(GuiGraphics g) { return g.texts.stream().map(GuiGraphics.DrawnText::text).toList(); }

    @Test
    void magicGrowsEachSecondByConditionAndReachesTierFive() {
        ServerPlayer p = ready(EMBERWISP, 1);
        // Per second, surface ground gives 1 and deep underground at y 30 gives 3. Rain gives 0,
        // and so does a bond made this tick that has not yet settled.
        assertEquals(1, gain(p));
        p.teleportTo(p.getX(), 30, p.getZ());
        assertEquals(3, gain(p));
        p.teleportTo(p.getX(), 64, p.getZ());
        level().setWeatherParameters(0, 0, true, false);
        assertEquals(0, gain(p));
        level().setWeatherParameters(0, 0, false, false);
        p.setData(ModAttachments.FAIRY_BOND, new FairyBond("emberwisp", level().getGameTime()));
        assertEquals(0, gain(p));
        // The client must already hold the same magic as the server after the gain.
        assertEquals(FairyMagic.get(p, EMBERWISP), FairyMagic.get(MC.player, EMBERWISP));
        // Starting just below, at 8999, one more second of gain must earn the tier_five
        // advancement.
        bond(p, EMBERWISP, 8999);
        tick(20);
        assertTrue(p.getAdvancements().isDone(server().getAdvancements().get(Fairytales.id("tier_five"))));
    }

    /**
     * Builds the scene while the player is still unbonded and only then bonds at the tier, so any
     * effect seen after 100 ticks comes from the bond. Returns the check that the scene set up.
     */
    static boolean passive(FairyType type, int tier, Function<ServerPlayer, BooleanSupplier> world) {
        ServerPlayer p = ready(type, 0);
        BooleanSupplier shows = world.apply(p);
        if (tier > 0) bond(p, type, FairyTier.tierThreshold(tier));
        tick(100);
        return shows.getAsBoolean();
    }

    @Test
    void passivesShowFromTheirTier() {
        // With lower 0 the passive is tested at its own tier and must show. With lower 1 it is
        // tested one tier below and must not. For example, Cogmite's pickaxe repair at tier 1 is
        // then tested at tier 0, which means no bond at all.
        for (int lower = 0; lower < 2; lower++) {
            boolean at = lower == 0;
            assertEquals(at, passive(EMBERWISP, 2 - lower, p -> () -> p.hasEffect(MobEffects.FIRE_RESISTANCE)));
            assertEquals(at, passive(BRAMBLEKNOT, 2 - lower, p -> {
                BlockPos wheat = p.blockPosition().offset(2, 0, 0);
                level().setBlockAndUpdate(wheat, Blocks.WHEAT.defaultBlockState());
                return () -> level().getBlockState(wheat).stage() > 0;
            }));
            assertEquals(at, passive(NETTLESHADE, 2 - lower, p -> {
                Zombie zombie = zombie(p, 3, 0);
                return () -> zombie.hasEffect(MobEffects.GLOWING);
            }));
            assertEquals(at, passive(RIMEBELL, 2 - lower, p -> {
                // Still water one block east, a level below the feet, must freeze to frosted ice,
                // while the flowing water one block west stays water.
                BlockPos water = p.blockPosition().below().offset(1, 0, 0), flowing = water.offset(-2, 0, 0);
                level().setBlockAndUpdate(water, Blocks.WATER.defaultBlockState());
                level().setBlockAndUpdate(flowing, Blocks.WATER.defaultBlockState().withStage(1));
                return () -> level().getBlockState(water).is(Blocks.FROSTED_ICE) && level().getBlockState(flowing).is(Blocks.WATER);
            }));
            assertEquals(at, passive(COGMITE, 4 - lower, p -> {
                ItemEntity item = new ItemEntity(level(), p.getX() + 4, 64, p.getZ(), new ItemStack(Items.EMERALD));
                level().addFreshEntity(item);
                return item::isRemoved;
            }));
            assertEquals(at, passive(COGMITE, 1 - lower, p -> {
                ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
                pickaxe.setDamageValue(10);
                p.getInventory().setItem(5, pickaxe);
                return () -> pickaxe.getDamageValue() < 10;
            }));
        }
        ServerPlayer p = ready(COGMITE, 1);
        // Opens a two-block air pocket 20 blocks down. There a tier 1 Cogmite places a light block
        // at the player's feet, and 41 ticks after the player leaves it must be gone.
        BlockPos cave = p.blockPosition().offset(0, -20, 0);
        level().setBlockAndUpdate(cave, Blocks.AIR.defaultBlockState());
        level().setBlockAndUpdate(cave.above(), Blocks.AIR.defaultBlockState());
        p.teleportTo(p.getX(), cave.getY(), p.getZ());
        tick(20);
        assertTrue(level().getBlockState(cave).is(Blocks.LIGHT));
        p.teleportTo(p.getX(), 64, p.getZ());
        tick(41);
        assertTrue(level().getBlockState(cave).isAir());
        // Health regained in ten seconds: 4 at tier 1 by a poppy, 8 at tier 4 by a poppy, and 0 at
        // tier 4 without one.
        assertEquals(List.of(4f, 8f, 0f), List.of(healed(1, true), healed(4, true), healed(4, false)));
    }

    /** Health a Brambleknot regains in 10 seconds, by a poppy or not. */
    static float healed(int tier, boolean flower) {
        ServerPlayer p = ready(BRAMBLEKNOT, tier);
        if (flower) level().setBlockAndUpdate(p.blockPosition().offset(1, 0, 0), Blocks.POPPY.defaultBlockState());
        // Waits for the next multiple of 100 game ticks, so the 200-tick window always starts at
        // the same point of a 100-tick cycle. At game time 250 it ticks 50; at 300 it ticks a full
        // 100.
        tick((int) (100 - level().getGameTime() % 100));
        p.setHealth(1);
        tick(200);
        return p.getHealth() - 1;
    }

    static String mined(FairyType type, int tier, Block block, String json) {
        ServerPlayer p = ready(type, tier);
        // The config is applied after ready, because ready's reset puts the defaults back.
        config(json);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        BlockPos pos = p.blockPosition().offset(2, 0, 0);
        level().setBlockAndUpdate(pos, block.defaultBlockState());
        p.gameMode.destroyBlock(pos);
        tick(1);
        // Returns the first dropped stack within one block of the broken position as text, such as
        // 1 minecraft:iron_ingot.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).get(0).getItem().toString();
    }

    @Test
    void emberwispSmeltsWhatItMines() {
        // Only an Emberwisp from tier 2, with autoSmelt on, turns iron ore into an ingot. At tier
        // 2 stone still drops cobblestone, while tier 4 gives two stone.
        assertEquals("1 minecraft:iron_ingot", mined(EMBERWISP, 2, Blocks.IRON_ORE, "{}"));
        assertEquals("1 minecraft:raw_iron", mined(EMBERWISP, 1, Blocks.IRON_ORE, "{}"));
        assertEquals("1 minecraft:raw_iron", mined(COGMITE, 4, Blocks.IRON_ORE, "{}"));
        assertEquals("1 minecraft:raw_iron", mined(EMBERWISP, 2, Blocks.IRON_ORE, "{\"features\": {\"autoSmelt\": false}}"));
        assertEquals("1 minecraft:cobblestone", mined(EMBERWISP, 2, Blocks.STONE, "{}"));
        assertEquals("2 minecraft:stone", mined(EMBERWISP, 4, Blocks.STONE, "{}"));
    }

    @Test
    void combatEffectsOfSettledFairies() {
        ServerPlayer p = ready(EMBERWISP, 1);
        // Fire damage does nothing to a player with a tier 1 Emberwisp, while an unbonded player
        // takes the full 2.
        p.hurt(level().damageSources().onFire(), 2);
        assertEquals(20, p.getHealth());
        p = ready(NETTLESHADE, 0);
        p.hurt(level().damageSources().onFire(), 2);
        assertEquals(18, p.getHealth());
        p = ready(NETTLESHADE, 4);
        // Both zombies stand one block south, which is the way the player faces at yaw 0. behind
        // keeps yaw 0, so it faces away and takes 6 from a 2-damage hit (20 to 14); facing is
        // turned to yaw 180, toward the player, and takes only 2.
        Zombie behind = zombie(p, 0, 1), facing = zombie(p, 0, 1);
        facing.setYRot(180);
        behind.hurt(level().damageSources().playerAttack(p), 2);
        facing.hurt(level().damageSources().playerAttack(p), 2);
        assertEquals(List.of(14f, 18f), List.of(behind.getHealth(), facing.getHealth()));
        // At tier 5 a 1-damage hit kills a zombie at 6 health, even though it faces the player.
        p = ready(NETTLESHADE, 5);
        Zombie weak = zombie(p, 0, 1);
        weak.setYRot(180);
        weak.setHealth(6);
        weak.hurt(level().damageSources().playerAttack(p), 1);
        assertTrue(weak.isDeadOrDying());
        p = ready(RIMEBELL, 4);
        Zombie cold = zombie(p, 0, 1);
        cold.hurt(level().damageSources().playerAttack(p), 1);
        // A tier 4 Rimebell hit must freeze the zombie for at least 138 ticks and slow it.
        assertTrue(cold.getTicksFrozen() >= 138 && cold.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void abilityKeyFiresMovesWithCooldownsAndFallImmunity() {
        ServerPlayer p = ready(EMBERWISP, 2);
        tap();
        // A tier 2 Emberwisp is refused with the locked message; the active works at tier 3.
        assertEquals(text("message.fairytales.active.locked"), bar(p));
        p = ready(EMBERWISP, 3);
        Zombie zombie = zombie(p, 2, 0);
        double z = p.getZ();
        tap();
        // The tap sets the zombie 2 blocks east on fire and moves the player more than a block
        // along z. The HUD then shows 5s, a second tap is refused with the cooldown message and 5,
        // and after 100 ticks no countdown text is drawn.
        assertTrue(zombie.isOnFire() && p.getZ() - z > 1);
        assertTrue(texts(MC.render()).contains("5s"));
        tap();
        assertEquals(text("message.fairytales.active.cooldown", 5), bar(p));
        tick(100);
        assertFalse(texts(MC.render()).stream().anyMatch(t -> t.matches("\\d+s")));

        p = ready(BRAMBLEKNOT, 3);
        config(NO_COOLDOWN);
        // Looking straight up finds no target. Looking level at stone placed 10 blocks south at
        // head height pulls the player more than 3 blocks toward it.
        p.setXRot(-90);
        tap();
        assertEquals(text("message.fairytales.active.no_target"), bar(p));
        p.setXRot(0);
        level().setBlockAndUpdate(p.blockPosition().offset(0, 1, 10), Blocks.STONE.defaultBlockState());
        z = p.getZ();
        tap();
        tick(5);
        assertTrue(p.getZ() - z > 3);

        p = ready(NETTLESHADE, 3);
        config(NO_COOLDOWN);
        z = p.getZ();
        tap();
        assertTrue(p.getZ() - z > 12 && p.hasEffect(MobEffects.INVISIBILITY));

        p = ready(RIMEBELL, 3);
        config(NO_COOLDOWN);
        Zombie cold = zombie(p, 2, 0);
        BlockPos feet = p.blockPosition();
        // With lava at the feet, the tap freezes the zombie for over 150 ticks, slows it and
        // pushes it more than 2 blocks east. It also turns the lava to obsidian and stacks packed
        // ice 3 blocks high; 88 ticks later the top block is gone but the one above the feet
        // remains.
        level().setBlockAndUpdate(feet, Blocks.LAVA.defaultBlockState());
        tap();
        assertTrue(cold.getTicksFrozen() > 150 && cold.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && cold.getX() > p.getX() + 2);
        assertTrue(level().getBlockState(feet).is(Blocks.OBSIDIAN) && level().getBlockState(feet.above(3)).is(Blocks.PACKED_ICE));
        tick(88);
        assertTrue(level().getBlockState(feet.above(3)).isAir() && level().getBlockState(feet.above()).is(Blocks.PACKED_ICE));

        p = ready(COGMITE, 3);
        config(NO_COOLDOWN);
        tap();
        double tapLift = p.getDeltaMovement().y;
        tick(60);
        // After 60 ticks, holding the key for 35 ticks shows the charging message. The release
        // then launches harder than the tap did, by more than 0.5 of upward speed.
        ModKeybinds.abilityKey.setDown(true);
        tick(35);
        assertEquals("message.fairytales.active.charging", p.actionBar.get(p.actionBar.size() - 1).getKey());
        ModKeybinds.abilityKey.setDown(false);
        tick(2);
        assertTrue(p.getDeltaMovement().y > tapLift + 0.5);
        // Fall damage is ignored right after the launch but applies in full 121 ticks later.
        p.hurt(level().damageSources().fall(), 4);
        assertEquals(20, p.getHealth());
        tick(121);
        p.hurt(level().damageSources().fall(), 4);
        assertEquals(16, p.getHealth());
        ModKeybinds.abilityKey.setDown(true);
        tick(2);
        // Charging starts as a Cogmite. The bond then becomes a tier 3 Emberwisp and a charge end
        // is sent straight to the server, and the last action bar entry must come out empty.
        bond(p, EMBERWISP, FairyTier.tierThreshold(3));
        PacketDistributor.sendToServer(new ChargePayload(false));
        ModKeybinds.abilityKey.setDown(false);
        tick(2);
        assertEquals("", bar(p));
    }

    @Test
    void statusPlateCodexAndOreSenseOnTheClient() {
        ServerPlayer p = ready(EMBERWISP, 2);
        MC.setScreen(new InventoryScreen(MC.player));
        GuiGraphics g = MC.render();
        g.save(Path.of("target/screens/status-plate.png"));
        // The status plate in the inventory screen must show the fairy's name, tier II, the
        // current magic against 1800 and the neutral condition. The drawn texts serve as the
        // failure message.
        assertTrue(texts(g).containsAll(List.of(text("fairy.fairytales.emberwisp"), text("gui.fairytales.hud.tier", "II"),
                FairyMagic.get(MC.player, EMBERWISP) + " / 1800", text("gui.fairytales.cond.neutral"))), texts(g).toString());
        p.setData(ModAttachments.FAIRY_BOND, new FairyBond("emberwisp", level().getGameTime()));
        FairyMagic.set(p, EMBERWISP, 9000);
        FairyDataSync.sync(p);
        tick(1);
        // A fresh bond at 9000 magic shows MAX and the settling label.
        assertTrue(texts(MC.render()).containsAll(List.of("MAX", text("gui.fairytales.hud.settling"))));
        ready(EMBERWISP, 0);
        MC.setScreen(new InventoryScreen(MC.player));
        // With no fairy, the plate is not drawn.
        assertFalse(texts(MC.render()).contains(text("fairy.fairytales.emberwisp")));

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FAIRY_CODEX.get()));
        MC.setScreen(null);
        tick(1);
        // Using the codex through the client must open FairyCodexScreen, and after one key press
        // its page must show Emberwisp.
        MC.gameMode.useItem(MC.player, InteractionHand.MAIN_HAND);
        Screen codex = MC.screen;
        assertInstanceOf(FairyCodexScreen.class, codex);
        codex.keyPressed(262, 0, 0);
        g = MC.render();
        g.save(Path.of("target/screens/codex.png"));
        // One dim of the whole screen, drawn before the panel.
        assertEquals(List.of(1, 2), g.fills.stream().map(f -> f.x2() - f.x1() == codex.width ? 1 : f.color() == 0xF01E1533 ? 2 : 0)
                .filter(i -> i > 0).toList());
        assertTrue(texts(g).containsAll(List.of(text("fairy.fairytales.emberwisp"), "Caves, mining, and the Nether.",
                "Thrives: underground, lava, Nether", "Sulks: water or rain", "V", "Magma Strider (walk on lava)")));
        // Further key presses and a click must land on the Cogmite page and then go back to
        // Emberwisp's.
        codex.keyPressed(65, 0, 0);
        codex.keyPressed(263, 0, 0);
        assertTrue(texts(MC.render()).contains(text("fairy.fairytales.cogmite")));
        codex.mouseClicked(0, 0, 0);
        codex.keyPressed(68, 0, 0);
        assertTrue(texts(MC.render()).contains(text("fairy.fairytales.emberwisp")));

        // Ore sense outlines ore at tier 2, but not at tier 1 or with oreSense off; of the two
        // ores placed, only one is outlined.
        assertEquals(1, outlines(2, "{}"));
        assertEquals(0, outlines(1, "{}"));
        assertEquals(0, outlines(2, "{\"features\": {\"oreSense\": false}}"));
    }

    /**
     * Places iron ore 3 blocks east at foot level and another 4 blocks below it, then counts the
     * outline boxes after a render. Each box must use the configured ore sense color.
     */
    static int outlines(int tier, String json) {
        ServerPlayer p = ready(COGMITE, tier);
        config(json);
        level().setBlockAndUpdate(p.blockPosition().offset(3, 0, 0), Blocks.IRON_ORE.defaultBlockState());
        level().setBlockAndUpdate(p.blockPosition().offset(3, -4, 0), Blocks.IRON_ORE.defaultBlockState());
        tick(11);
        MC.render();
        var boxes = MC.renderBuffers().bufferSource().lineBoxes;
        boxes.forEach(box -> assertEquals(FairyConfig.get().oreSenseColorArgb(), box.argb()));
        return boxes.size();
    }
}
