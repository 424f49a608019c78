// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

public class Font {
    public final int lineHeight = 9;

    /**
     * Fixed six units per character, unlike the real glyph widths.
     */
    public int width(String text) { return text.length() * 6; }

    public int width(Component text) { return width(text.getString()); }
}
