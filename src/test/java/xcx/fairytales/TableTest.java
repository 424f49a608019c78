/*
 * Drives the connection table through the Game harness. The first test opens the table and
 * quick-moves a scroll in. It checks tick-by-tick progress against the environment multiplier and
 * reads back what the client screen and renderer drew. It then completes the connection,
 * round-trips the saved data and takes the scroll out. The second test breaks a table holding a
 * scroll, with and without a pickaxe, and compares the drops.
 */
package xcx.fairytales;

import static org.junit.jupiter.api.Assertions.*;
import static xcx.fairytales.Game.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;

import xcx.fairytales.block.*;
import xcx.fairytales.client.gui.FairyConnectionScreen;
import xcx.fairytales.fairy.*;
import xcx.fairytales.inventory.FairyConnectionMenu;
import xcx.fairytales.item.ModItems;

class TableTest {
    /**
     * Fixed table position; the particle check below expects x 100.5, which is the centre of this
     * block column.
     */
    static final BlockPos T = new BlockPos(100, 64, 100);

    @Test
    void tableConnectsAScrollAndItsScreenAndRendererShowIt() {
        ServerPlayer p = reset(100.5, 98.5);
        ServerLevel level = level();
        level.setBlockAndUpdate(T, ModBlocks.CONNECTION_TABLE.get().defaultBlockState());
        // The poppy and the lava beside the table are the surroundings from which the 1.15
        // multiplier asserted below is computed.
        level.setBlockAndUpdate(T.offset(1, 0, 0), Blocks.POPPY.defaultBlockState());
        level.setBlockAndUpdate(T.offset(-1, 0, 0), Blocks.LAVA.defaultBlockState());
        // An empty-hand click on the table's top face must open its menu, or the cast on the next
        // line fails.
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(T), Direction.UP, T, false));
        FairyConnectionMenu menu = (FairyConnectionMenu) p.containerMenu;
        ItemStack connected = new ItemStack(ModItems.EMBERWISP_SCROLL.get());
        Connection.setProgress(connected, Connection.requiredPoints());
        // Slot 0 must reject both a scroll that is already connected and an item that is not a
        // scroll.
        assertFalse(menu.slots.get(0).mayPlace(connected) || menu.slots.get(0).mayPlace(new ItemStack(Items.EMERALD)));
        p.getInventory().setItem(0, new ItemStack(ModItems.EMBERWISP_SCROLL.get()));
        // The test expects index 28 to be the menu slot for inventory slot 0, so the quick move
        // sends the new scroll into the table.
        menu.quickMoveStack(p, 28);
        var table = (FairyConnectionTableBlockEntity) level.getBlockEntity(T);
        double multiplier = ConnectionEnvironment.computeMultiplier(level, T, FairyType.EMBERWISP);
        assertEquals(1.15, multiplier, 1e-9);
        tick(5);
        // Each tick is expected to add round(10 × multiplier): 10 × 1.15 = 11.5 rounds to 12, so
        // five ticks give 60.
        assertEquals(5 * Math.round(10 * multiplier), Connection.getProgress(table.getHeldScroll()));

        assertInstanceOf(FairyConnectionScreen.class, MC.screen);
        MC.mouseX = 240;
        MC.mouseY = 121;
        GuiGraphics g = MC.render();
        g.save(Path.of("target/screens/connection-table.png"));
        List<String> texts = g.texts.stream().map(GuiGraphics.DrawnText::text).toList();
        assertTrue(texts.containsAll(List.of(text("tooltip.fairytales.fairy", text("fairy.fairytales.emberwisp")),
                text("gui.fairytales.progress", 0), text("gui.fairytales.environment", String.format("%.1f", 1.15)),
                text("gui.fairytales.env.title"), text("gui.fairytales.env.emberwisp"))), texts.toString());
        assertTrue(g.fills.stream().anyMatch(f -> f.color() == 0xFFB884F0 || f.color() == 0xFF0E0A18));
        assertTrue(MC.getItemRenderer().rendered.stream().anyMatch(r -> r.stack().is(ModItems.EMBERWISP_SCROLL.get())));
        MC.mouseX = ((FairyConnectionScreen) MC.screen).getGuiLeft() + 88;
        MC.mouseY = ((FairyConnectionScreen) MC.screen).getGuiTop() + 28;
        String name = table.getHeldScroll().getHoverName().getString();
        assertTrue(MC.render().texts.stream().anyMatch(t -> t.text().equals(name)), name);

        // The scroll is one point short, so the next ticks finish the connection. Exactly one
        // particle over three ticks means the burst fires once, not on every tick.
        Connection.setProgress(table.getHeldScroll(), Connection.requiredPoints() - 1);
        tick(3);
        assertTrue(Connection.isConnected(table.getHeldScroll()));
        assertEquals(1, level.particles.stream().filter(s -> s.type() == ParticleTypes.HAPPY_VILLAGER && s.x() == 100.5).count());

        var copy = new FairyConnectionTableBlockEntity(T, table.getBlockState());
        copy.loadWithComponents(table.saveCustomOnly(HolderLookup.Provider.EMPTY), HolderLookup.Provider.EMPTY);
        assertTrue(Connection.isConnected(copy.getHeldScroll()));

        menu.quickMoveStack(p, 0);
        // The tick lets the emptied slot reach the client before rendering. Render clears the
        // recorded items first, so the empty list covers only this frame.
        tick(1);
        assertTrue(MC.render().texts.stream().anyMatch(t -> t.text().equals(text("gui.fairytales.empty"))));
        assertTrue(MC.getItemRenderer().rendered.isEmpty());
    }

    @Test
    void breakingDropsTheScrollAndWithAPickaxeTheTable() {
        List<Item> withPickaxe = broken(new ItemStack(Items.IRON_PICKAXE));
        // List equality also fixes the drop order: the scroll first, then the table item.
        assertEquals(List.of(ModItems.EMBERWISP_SCROLL.get(), ModBlocks.CONNECTION_TABLE_ITEM.get()), withPickaxe);
        assertEquals(List.of(ModItems.EMBERWISP_SCROLL.get()), broken(ItemStack.EMPTY));
    }

    private static List<Item> broken(ItemStack tool) {
        ServerPlayer p = reset(100.5, 98.5);
        level().setBlockAndUpdate(T, ModBlocks.CONNECTION_TABLE.get().defaultBlockState());
        ((FairyConnectionTableBlockEntity) level().getBlockEntity(T)).setItem(0, new ItemStack(ModItems.EMBERWISP_SCROLL.get()));
        p.setItemInHand(InteractionHand.MAIN_HAND, tool);
        p.gameMode.destroyBlock(T);
        // Collects every item entity in the 3×3×3 block box centred on the table.
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(T).inflate(1)).stream().map(e -> e.getItem().getItem()).toList();
    }
}
