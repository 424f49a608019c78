package xcx.fairytales.client.hud;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.fairy.FairyAttunement;
import xcx.fairytales.fairy.FairyBond;
import xcx.fairytales.fairy.FairyConditions;
import xcx.fairytales.fairy.FairyMagic;
import xcx.fairytales.fairy.FairyTier;
import xcx.fairytales.fairy.FairyType;

/**
 * The fairy status plate drawn just <em>above</em> the player's inventory screen: species, tier,
 * magic progress and current condition. If the player has no fairy, nothing is drawn.
 */
public final class FairyStatusOverlay {
    private static final int PAD = 4;
    private static final int ICON = 8;
    private static final int BG = 0xC0100A1C;
    private static final int BAR_BG = 0xFF0E0A18;
    private static final int BAR_FILL = 0xFFB884F0;
    private static final int BAR_MAX = 0xFF62E6A2;  // used once the top tier is reached
    private static final int WIDTH = 120;

    private FairyStatusOverlay() {}

    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Only the player inventory gets the plate, even though draw accepts any container screen.
        if (event.getScreen() instanceof InventoryScreen container) {
            draw(container, event.getGuiGraphics());
        }
    }

    private static void draw(AbstractContainerScreen<?> container, GuiGraphics graphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        FairyBond bond = mc.player.getData(ModAttachments.FAIRY_BOND);
        // A bond that reports a fairy but has no type is treated the same as having no fairy.
        FairyType type = bond.hasFairy() ? bond.fairyType().orElse(null) : null;
        if (type == null) {
            return;
        }

        Font font = mc.font;
        int line = font.lineHeight;
        // Tier 5 is the highest: show it as maxed instead of progress toward a tier that doesn't exist.
        int magic = FairyMagic.get(mc.player, type);
        int tier = FairyTier.tierFor(magic);
        boolean maxed = tier >= FairyTier.MAX_TIER;
        // rows: name | progress bar | condition + readout
        int nameY = 0;
        // Row offsets are relative to the inner top. With a line height of 9: barY is 12, the
        // 3-pixel bar ends at 15, condY is 18, and the total height is 35.
        int barY = nameY + line + 3;
        int condY = barY + 3 + 3;
        int height = PAD + line + 3 + 3 + 3 + line + PAD;

        // Sits just above the container's top edge, sharing its left edge.
        int x = container.getGuiLeft();
        // The plate sits 2 pixels above the container, so its height must be known before y is
        // computed.
        int y = container.getGuiTop() - height - 2;

        graphics.fill(x, y, x + WIDTH, y + height, BG);
        graphics.renderOutline(x, y, WIDTH, height, type.argb());

        // species marker — a little square stamped in the fairy's hue
        int iconY = y + PAD + (line - ICON) / 2;
        graphics.fill(x + PAD, iconY, x + PAD + ICON, iconY + ICON, type.argb());

        // name, then the tier on the right
        Component name = Component.translatable(type.translationKey()).withStyle(type.color());
        graphics.drawString(font, name, x + PAD + ICON + 4, y + PAD + nameY, 0xFFFFFFFF, false);
        Component tierText = Component.translatable("gui.fairytales.hud.tier", FairyTier.roman(tier));
        graphics.drawString(font, tierText, x + WIDTH - PAD - font.width(tierText), y + PAD + nameY, 0xFFC9B6F0, false);

        // progress toward next tier — or, at max tier, a full bar in the max colour
        int barX = x + PAD;
        int barW = WIDTH - PAD * 2;
        graphics.fill(barX, y + PAD + barY, barX + barW, y + PAD + barY + 3, BAR_BG);
        // At max tier the bar is drawn full width, because there is no next tier to measure
        // progress toward.
        int fillW = maxed ? barW : (int) (barW * FairyTier.progressToNext(magic));
        graphics.fill(barX, y + PAD + barY, barX + fillW, y + PAD + barY + 3, maxed ? BAR_MAX : BAR_FILL);

        // condition cue and the magic readout
        Cue cue = statusCue(mc, type);
        graphics.drawString(font, cue.component(), x + PAD, y + PAD + condY, cue.color(), false);
        // At the top tier there's nothing to aim at — say MAX. Below it, show magic / next threshold.
        String readout = maxed ? "MAX" : magic + " / " + FairyTier.tierThreshold(tier + 1);
        Component readoutText = Component.literal(readout);
        graphics.drawString(font, readoutText, x + WIDTH - PAD - font.width(readoutText), y + PAD + condY, 0xFF9A86C4, false);
    }

    /** A status cue: the line of text to show and the ARGB color to paint it. */
    private record Cue(Component component, int color) {}

    /**
     * How the fairy is doing right now. Settling after attunement takes precedence; otherwise this
     * follows the {@link FairyConditions} evaluation for the bonded species.
     */
    private static Cue statusCue(Minecraft mc, FairyType type) {
        // Settling is checked first, so it hides the condition result until attunement settles.
        if (FairyAttunement.settlingRemaining(mc.player) > 0) {
            return new Cue(Component.translatable("gui.fairytales.hud.settling")
                .withStyle(ChatFormatting.GRAY), 0xFFB0A0D0);
        }
        // An exhaustive enum switch, so adding a condition without a cue here fails to compile.
        return switch (FairyConditions.evaluate(mc.player, type)) {
            case THRIVING -> new Cue(Component.translatable("gui.fairytales.cond.thriving")
                .withStyle(ChatFormatting.GREEN), 0xFF62E6A2);
            case SULKING -> new Cue(Component.translatable("gui.fairytales.cond.sulking")
                .withStyle(ChatFormatting.RED), 0xFFE06A6A);
            case NEUTRAL -> new Cue(Component.translatable("gui.fairytales.cond.neutral")
                .withStyle(ChatFormatting.GRAY), 0xFF9A86C4);
        };
    }

}
