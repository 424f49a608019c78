/*
 * Tests fairy scrolls: the tooltip at each connection stage, attuning by using a connected scroll,
 * and each reason attunement is refused. The scrolls are Rimebell scrolls built with a set
 * connection progress, and the attunement tests run on the shared player after reset.
 */
package xcx.fairytales;

import static org.junit.jupiter.api.Assertions.*;
import static xcx.fairytales.Game.*;
import static xcx.fairytales.fairy.FairyType.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.fairy.*;
import xcx.fairytales.item.ModItems;

class ScrollTest {
    static ItemStack scroll(int progress) {
        ItemStack stack = new ItemStack(ModItems.RIMEBELL_SCROLL.get());
        Connection.setProgress(stack, progress);
        return stack;
    }

    static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void tooltipFollowsProgress() {
        String fairy = text("tooltip.fairytales.fairy", text("fairy.fairytales.rimebell"));
        // Progress 0 shows the inert line, and a quarter of requiredPoints reads as 25 percent
        // connecting. Full progress shows the connected line followed by the attune hint.
        assertEquals(List.of(text("item.fairytales.rimebell_scroll"), fairy, text("tooltip.fairytales.inert")), tooltip(scroll(0)).subList(0, 3));
        assertEquals(text("tooltip.fairytales.connecting", 25), tooltip(scroll(Connection.requiredPoints() / 4)).get(2));
        assertEquals(List.of(text("tooltip.fairytales.connected"), text("tooltip.fairytales.attune_hint")),
                tooltip(scroll(Connection.requiredPoints())).subList(2, 4));
    }

    @Test
    void connectedScrollAttunesAfterItsChannel() {
        ServerPlayer p = reset(200.5, 200.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, scroll(Connection.requiredPoints()));
        tick(1);
        int chimes = level().sounds.size();
        // Used from the client, the bond is still none after 39 ticks and is set on the 40th, so
        // the channel takes 40 ticks from the use.
        MC.gameMode.useItem(MC.player, InteractionHand.MAIN_HAND);
        tick(39);
        assertEquals(FairyBond.NONE, p.getData(ModAttachments.FAIRY_BOND));
        tick(1);
        assertEquals("rimebell", p.getData(ModAttachments.FAIRY_BOND).fairyId());
        // Attuning starts that fairy's magic at 0, uses up the scroll, plays at least six amethyst
        // chimes and grants the attune advancement. The client gets the bond one tick later.
        assertEquals(Map.of("rimebell", 0), p.getData(ModAttachments.FAIRY_MAGIC));
        assertTrue(p.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertTrue(level().sounds.subList(chimes, level().sounds.size()).stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_CHIME).count() >= 6);
        assertTrue(p.getAdvancements().isDone(server().getAdvancements().get(Fairytales.id("attune"))));
        tick(1);
        assertEquals("rimebell", MC.player.getData(ModAttachments.FAIRY_BOND).fairyId());

        // With no swap cooldown and in creative mode, the scroll stays in hand and the bond
        // switches to Emberwisp once the channel ends.
        config("{\"attunement\": {\"swapCooldownSeconds\": 0}}");
        p.getAbilities().instabuild = true;
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMBERWISP_SCROLL.get()));
        Connection.setProgress(p.getItemInHand(InteractionHand.MAIN_HAND), Connection.requiredPoints());
        p.gameMode.useItem(p, level(), p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        tick(41);
        assertEquals("emberwisp", p.getData(ModAttachments.FAIRY_BOND).fairyId());
        assertFalse(p.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        // all_fairies is granted only when Cogmite, the fifth fairy, is attuned after Rimebell,
        // Emberwisp, Brambleknot and Nettleshade.
        for (FairyType type : List.of(BRAMBLEKNOT, NETTLESHADE)) assertTrue(FairyAttunement.tryAttune(p, type));
        assertFalse(p.getAdvancements().isDone(server().getAdvancements().get(Fairytales.id("all_fairies"))));
        assertTrue(FairyAttunement.tryAttune(p, COGMITE));
        assertTrue(p.getAdvancements().isDone(server().getAdvancements().get(Fairytales.id("all_fairies"))));
    }

    @Test
    void refusalsKeepTheBondAndScroll() {
        ServerPlayer p = reset(200.5, 200.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RIMEBELL_SCROLL.get()));
        p.gameMode.useItem(p, level(), p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        // An unconnected scroll does not start being used.
        assertFalse(p.isUsingItem());
        p.setItemInHand(InteractionHand.MAIN_HAND, scroll(Connection.requiredPoints()));
        config("{\"fairies\": {\"rimebell\": false}}");
        p.gameMode.useItem(p, level(), p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        tick(41);
        // A disabled fairy is refused after the full channel, and the scroll keeps its count of 1.
        assertEquals(1, p.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertRefused(p, RIMEBELL, text("message.fairytales.attune.disabled", text("fairy.fairytales.rimebell")));
        config("{}");
        // The bond was made 100 ticks (5 seconds) ago. Attuning the same fairy is refused as
        // already bonded, and another fairy is refused by the swap cooldown with 25 shown.
        FairyBond bond = new FairyBond("cogmite", level().getGameTime() - 100);
        p.setData(ModAttachments.FAIRY_BOND, bond);
        assertRefused(p, COGMITE, text("message.fairytales.attune.already", text("fairy.fairytales.cogmite")));
        assertRefused(p, RIMEBELL, text("message.fairytales.attune.cooldown", 25));
        Zombie zombie = new Zombie(level());
        // A mob hit puts the player in combat. With the bond cleared, combat is the refusal
        // reported, and after 100 ticks it no longer applies.
        p.hurt(new DamageSource(DamageTypes.MOB_ATTACK, zombie), 1);
        p.setData(ModAttachments.FAIRY_BOND, FairyBond.NONE);
        assertRefused(p, RIMEBELL, text("message.fairytales.attune.combat"));
        tick(100);
        assertTrue(FairyAttunement.tryAttune(p, RIMEBELL));
    }

    /**
     * Each refusal must return false, put the given text last on the action bar and leave the bond
     * unchanged.
     */
    private static void assertRefused(ServerPlayer p, FairyType type, String message) {
        FairyBond before = p.getData(ModAttachments.FAIRY_BOND);
        assertFalse(FairyAttunement.tryAttune(p, type));
        assertEquals(message, p.actionBar.get(p.actionBar.size() - 1).getString());
        assertEquals(before, p.getData(ModAttachments.FAIRY_BOND));
    }
}
