/*
 * Draws the connection table's container screen from filled rectangles and text: a panel, slot
 * frames, the fairy named on the inserted scroll, a progress label and bar, and an environment
 * multiplier line. All state is read from the FairyConnectionMenu on every frame, so the screen
 * holds none of its own. renderBg draws the whole panel. render then layers item tooltips on top
 * and shows an explanatory tooltip while the mouse is over the environment line.
 */
package xcx.fairytales.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import xcx.fairytales.fairy.FairyType;
import xcx.fairytales.inventory.FairyConnectionMenu;
import xcx.fairytales.item.FairyScrollItem;

public class FairyConnectionScreen extends AbstractContainerScreen<FairyConnectionMenu> {
    private static final int PANEL = 0xF01E1533;
    private static final int PANEL_INV = 0xF0281D45;
    private static final int BORDER = 0xFF7A54B0;
    private static final int SLOT_BORDER = 0xFF564678;
    private static final int SLOT_HOLE = 0xFF140E28;
    private static final int GROOVE = 0xFF0E0A18;
    private static final int BAR_ACTIVE = 0xFFB884F0;
    private static final int BAR_DONE = 0xFF62E6A2;
    private static final int TITLE = 0xFFEADFFF;
    private static final int LABEL = 0xFFB6A6D8;
    private static final int TEXT = 0xFFE6D8FF;
    private static final int ENV = 0xFFC7ACF0;

    /**
     * Vertical offsets from topPos for each row of the status area and for the inventory label.
     */
    private static final int FAIRY_Y = 40;
    private static final int PROGRESS_Y = 52;
    private static final int BAR_Y = 62;
    private static final int ENV_Y = 76;
    private static final int INV_LABEL_Y = 84;

    /**
     * The bar runs from x+26 to x+150, which leaves 26 px on each side of the 176-px panel, so it
     * is centred.
     */
    private static final int BAR_X = 26;
    private static final int BAR_W = 124;
    private static final int BAR_H = 9;

    public FairyConnectionScreen(FairyConnectionMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These sizes are set before init, where the base class derives leftPos and topPos from
        // them to centre the panel.
        this.imageWidth = 176;
        this.imageHeight = 184;
    }

    /**
     * Left empty so the default title and inventory labels are not drawn; renderBg draws both at
     * its own positions.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        int cx = x + this.imageWidth / 2;

        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL);
        // The inventory sub-panel starts 10 px below the inventory label and is inset 5 px from
        // the panel edges.
        graphics.fill(x + 5, y + INV_LABEL_Y + 10, x + this.imageWidth - 5, y + this.imageHeight - 5, PANEL_INV);
        graphics.renderOutline(x, y, this.imageWidth, this.imageHeight, BORDER);

        for (Slot slot : this.menu.slots) {
            // Each slot gets an 18x18 frame and then a 16x16 hole over it. Slot coordinates are
            // relative to the panel origin.
            graphics.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, SLOT_BORDER);
            graphics.fill(x + slot.x, y + slot.y, x + slot.x + 16, y + slot.y + 16, SLOT_HOLE);
        }

        graphics.drawCenteredString(this.font, this.title, cx, y + 7, TITLE);
        graphics.drawString(this.font, this.playerInventoryTitle, x + 8, y + INV_LABEL_Y, LABEL, false);

        ItemStack scroll = this.menu.scrollStack();
        Component status;
        // Only a FairyScrollItem names a fairy; an empty slot or any other item shows the grey
        // empty label.
        if (scroll.getItem() instanceof FairyScrollItem scrollItem) {
            Component name = Component.translatable(scrollItem.fairyType().translationKey())
                    .withStyle(scrollItem.fairyType().color());
            status = Component.translatable("tooltip.fairytales.fairy", name);
        } else {
            status = Component.translatable("gui.fairytales.empty").withStyle(ChatFormatting.GRAY);
        }
        graphics.drawCenteredString(this.font, status, cx, y + FAIRY_Y, TEXT);

        int pct = this.menu.connectionPercent();
        boolean done = this.menu.isConnected();
        Component progressLabel = done
                ? Component.translatable("gui.fairytales.connected")
                : Component.translatable("gui.fairytales.progress", pct);
        graphics.drawCenteredString(this.font, progressLabel, cx, y + PROGRESS_Y, done ? BAR_DONE : TEXT);

        int barX = x + BAR_X;
        int barY = y + BAR_Y;
        graphics.fill(barX - 1, barY - 1, barX + BAR_W + 1, barY + BAR_H + 1, GROOVE);
        // Scales the percentage to pixels and clamps it to the bar. Example: 50 gives 62 px, and
        // values above 100 or below 0 give 124 or 0.
        int fillW = Math.max(0, Math.min(BAR_W, (int) (BAR_W * (pct / 100.0))));
        graphics.fill(barX, barY, barX + fillW, barY + BAR_H, done ? BAR_DONE : BAR_ACTIVE);

        graphics.drawCenteredString(this.font, environmentLine(), cx, y + ENV_Y, ENV);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background, slots and items first, so the tooltips drawn after it
        // appear on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);

        Component envLine = environmentLine();
        int cx = this.leftPos + this.imageWidth / 2;
        int halfW = this.font.width(envLine) / 2;
        int top = this.topPos + ENV_Y;
        // The hover box is rebuilt from the same text as the drawn line. The text is centred, so
        // the box spans half its width on each side of cx and one font line down from ENV_Y.
        if (mouseX >= cx - halfW && mouseX <= cx + halfW && mouseY >= top && mouseY <= top + this.font.lineHeight) {
            graphics.renderComponentTooltip(this.font, environmentTooltip(), mouseX, mouseY);
        }
    }

    private Component environmentLine() {
        // The menu reports the multiplier in hundredths; for example, 150 is shown as "1.5".
        String mult = String.format("%.1f", this.menu.multiplierX100() / 100.0);
        return Component.translatable("gui.fairytales.environment", mult);
    }

    private List<Component> environmentTooltip() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("gui.fairytales.env.title").withStyle(ChatFormatting.LIGHT_PURPLE));
        lines.add(Component.translatable("gui.fairytales.env.desc").withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("gui.fairytales.env.universal").withStyle(ChatFormatting.GREEN));
        ItemStack scroll = this.menu.scrollStack();
        if (scroll.getItem() instanceof FairyScrollItem scrollItem) {
            FairyType type = scrollItem.fairyType();
            // The description key is built from the type's id, giving one environment line per
            // fairy type.
            lines.add(Component.translatable("gui.fairytales.env." + type.id()).withStyle(type.color()));
        } else {
            lines.add(Component.translatable("gui.fairytales.env.none").withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }
}
