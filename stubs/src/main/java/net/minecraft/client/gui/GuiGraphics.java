// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.*;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;

/**
 * Paints into an AWT image at double scale and records texts and fills for tests to read; the real
 * class renders through GPU buffers.
 */
public class GuiGraphics {
    private static final int SCALE = 2;

    public record DrawnText(String text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    private final int width;
    private final int height;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9 * SCALE));
        g.setColor(new Color(0xFF202020, true));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public PoseStack pose() { return pose; }

    private int[] at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2)), b = at(Math.max(x1, x2), Math.max(y1, y2));
        fills.add(new Fill(a[0], a[1], b[0], b[1], color));
        g.setColor(new Color(color, true));
        g.fillRect(a[0] * SCALE, a[1] * SCALE, (b[0] - a[0]) * SCALE, (b[1] - a[1]) * SCALE);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int rgb = text.color() != null ? text.color() | 0xFF000000 : color;
        return drawString(font, text.getString(), x, y, rgb, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int[] p = at(x, y);
        texts.add(new DrawnText(text, p[0], p[1], color));
        int baseline = (p[1] + 7) * SCALE;
        if (dropShadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, (p[0] + 1) * SCALE, baseline + SCALE);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, p[0] * SCALE, baseline);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /**
     * Places the box at a fixed 12-unit offset from the cursor and never clamps it to the screen
     * edges, unlike the real tooltip positioner.
     */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int w = lines.stream().mapToInt(font::width).max().orElse(0);
        int x = mouseX + 12, y = mouseY - 12, h = lines.size() * 10;
        fill(x - 3, y - 3, x + w + 3, y + h + 1, 0xF0100010);
        renderOutline(x - 3, y - 3, w + 6, h + 4, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x, y + i * 10, 0xFFFFFFFF);
    }

    /**
     * Draws only a flat grey square for any non-empty stack, not the item's model, and records
     * nothing in texts or fills.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int[] p = at(x, y);
        g.setColor(new Color(0xFFB0B0C8, true));
        g.fillRect(p[0] * SCALE + 4, p[1] * SCALE + 4, 24, 24);
    }

    public void save(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
