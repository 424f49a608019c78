/*
 * Renders the Fairy Codex as a fixed-size panel drawn from filled rectangles and text, with no
 * texture. It pages between an intro and one page per FairyType. The page field selects the
 * content: 0 draws the fixed intro text, and any other value draws that type's rows from the
 * static tables. Arrow or A/D keys move the page either way and a left click moves it forward.
 * Both wrap around using pageCount.
 */
package xcx.fairytales.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import xcx.fairytales.fairy.FairyTier;
import xcx.fairytales.fairy.FairyType;

/**
 * The Fairy Codex — an in-game primer on how fairies behave and how to bond with them.
 *
 * Page 0 is an intro; each following page is one {@link FairyType}.
 */
public class FairyCodexScreen extends Screen {
    // ARGB palette for the panel.
    private static final int PANEL = 0xF01E1533;
    private static final int PANEL_BORDER = 0xFF7A54B0;
    private static final int TITLE = 0xFFEADFFF;
    private static final int TEXT = 0xFFE6D8FF;
    private static final int DIM = 0xFF9A86C4;

    /**
     * Panel width and height in GUI pixels; render centres the panel on the screen with these.
     */
    private static final int W = 240;
    private static final int H = 210;

    /**
     * Current page, kept within 0 to pageCount-1 by the modulo in the input handlers.
     */
    private int page;
    /** 0 = intro, then one page per fairy type. */
    private final int pageCount = FairyType.values().length + 1;

    public FairyCodexScreen() {
        super(Component.translatable("item.fairytales.fairy_codex"));
    }

    /** Opens the codex from the client. */
    public static void open() {
        // Replaces whatever screen is open; each call starts again on the intro page.
        Minecraft.getInstance().setScreen(new FairyCodexScreen());
    }

    /**
     * Replaces the default background with a single translucent black fill over the whole window.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Flat dim over the game behind, no blur.
        graphics.fill(0, 0, width, height, 0xC0000000);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Screen.render draws the dim, so it comes first and the panel and text land on top of it.
        super.render(graphics, mouseX, mouseY, partialTick);
        // Integer division centres the panel. Example: a 427-wide window gives x = (427-240)/2 =
        // 93.
        int x = (width - W) / 2;
        int y = (height - H) / 2;

        graphics.fill(x, y, x + W, y + H, PANEL);
        graphics.renderOutline(x, y, W, H, PANEL_BORDER);

        if (page == 0) {
            drawIntro(graphics, x, y);
        } else {
            // Pages after the intro are offset by one, so page 1 shows the type with ordinal 0.
            drawFairy(graphics, x, y, FairyType.values()[page - 1]);
        }

        // Shown 1-based, so page 0 reads "1 / pageCount".
        Component nav = Component.literal("◄  " + (page + 1) + " / " + pageCount + "  ►");
        graphics.drawCenteredString(font, nav, x + W / 2, y + H - 14, DIM);
    }

    private void drawIntro(GuiGraphics graphics, int x, int y) {
        graphics.drawCenteredString(font,
                Component.literal("The Fairy Codex").withStyle(ChatFormatting.LIGHT_PURPLE), x + W / 2, y + 12, TITLE);

        List<Component> lines = List.of(
                Component.literal("Fairies are shy spirits of the world —").withStyle(ChatFormatting.GRAY),
                Component.literal("you never meet them in the wild."),
                Component.literal(""),
                Component.literal("Gather pixie dust, craft a scroll, and"),
                Component.literal("bond it to a fairy on a Connection"),
                Component.literal("Table. Then hold the connected scroll"),
                Component.literal("and right-click to attune its essence."),
                Component.literal(""),
                Component.literal("An attuned fairy grows in Magic").withStyle(ChatFormatting.AQUA),
                Component.literal("(Tier I–V) the more you live the way"),
                Component.literal("it likes — thriving, not sulking."),
                Component.literal(""),
                Component.literal("Press the ability key (default G) to").withStyle(ChatFormatting.GREEN),
                Component.literal("use a fairy's active power at Tier III."));

        // Intro lines start 30 px below the panel top and sit 12 px apart. Empty literals act as
        // blank spacer lines.
        int ty = y + 30;
        for (Component line : lines) {
            graphics.drawString(font, line, x + 14, ty, TEXT, false);
            ty += 12;
        }
    }

    /**
     * Reads row type.ordinal() from all four content tables. The table rows must therefore stay in
     * the same order as the FairyType constants.
     */
    private void drawFairy(GuiGraphics graphics, int x, int y, FairyType type) {
        int i = type.ordinal();
        graphics.drawCenteredString(font, Component.translatable(type.translationKey()).withStyle(type.color()),
                x + W / 2, y + 12, type.argb());

        int ty = y + 28;
        // Header block: niche, thrives, sulks.
        List<Component> head = new ArrayList<>();
        // A NICHE row may hold several strings; each becomes its own gray line before the Thrives
        // and Sulks lines.
        for (String s : NICHE[i]) head.add(Component.literal(s).withStyle(ChatFormatting.GRAY));
        head.add(Component.literal("Thrives: " + THRIVES[i]).withStyle(ChatFormatting.GREEN));
        head.add(Component.literal("Sulks: " + SULKS[i]).withStyle(ChatFormatting.RED));
        for (Component line : head) {
            graphics.drawString(font, line, x + 14, ty, TEXT, false);
            ty += 12;
        }

        // An extra 6 px gap separates the header block from the tier list.
        ty += 6;
        String[] tiers = TIERS[i];
        for (int t = 0; t < tiers.length; t++) {
            // The tier number is drawn as a gold roman numeral (t+1) at x+14. Its description
            // starts at x+34, and tier rows are spaced 13 px apart.
            graphics.drawString(font, Component.literal(FairyTier.roman(t + 1)).withStyle(ChatFormatting.GOLD), x + 14, ty, 0xFFFFAA00, false);
            graphics.drawString(font, Component.literal(tiers[t]), x + 34, ty, TEXT, false);
            ty += 13;
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Left/right arrows (or A/D) turn the page.
        if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) { page = (page + 1) % pageCount; return true; }
        // pageCount is added before the modulo so that stepping back from page 0 wraps to the last
        // page, not to a negative index.
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) { page = (page - 1 + pageCount) % pageCount; return true; }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button turns the page, and only forward; from the last page it wraps back
        // to the intro.
        if (button == 0) { page = (page + 1) % pageCount; return true; }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // ---- Content tables, indexed by FairyType ordinal ----

    private static final String[][] NICHE = {
            {"Caves, mining, and the Nether."},
            {"Nature, farming, the surface."},
            {"Night and caves — a stalker."},
            {"Ice and the open ocean."},
            {"Tech, redstone, and tinkering."}};
    /**
     * THRIVES and SULKS hold one string per type, appended after the "Thrives: " and "Sulks: "
     * prefixes.
     */
    private static final String[] THRIVES = {
            "underground, lava, Nether", "flowers & foliage", "darkness", "ice & snow", "redstone & machines"};
    private static final String[] SULKS = {
            "water or rain", "the Nether", "bright light", "fire & lava", "standing in water"};
    private static final String[][] TIERS = {
            {"Immune to burning", "Fire Resistance; auto-smelt ores", "Haste; Emberdash",
             "Forge's Bounty (smelt all + bonus)", "Magma Strider (walk on lava)"},
            {"Regeneration near flowers", "Growth aura (crops & saplings)", "Free bonemeal; Vine Grapple",
             "Regeneration II near flowers", "Absorption near flowers"},
            {"Night Vision in the dark", "Mob Glow through walls", "Crouch invis; Shadowstep",
             "Backstab from behind", "Nightform (invis + execute)"},
            {"Freeze immunity", "Frost Walk", "Dolphin's Grace; Frost Leap",
             "Frostbite (melee freezes)", "Frost Aura (slows foes)"},
            {"Repairs tools; cave light aura", "Ore Sense (exposed ores)", "Haste; Steam Jump (charge)",
             "Item Magnet", "Tool repair, twice as fast"}};
}
