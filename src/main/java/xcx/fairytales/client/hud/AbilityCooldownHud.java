package xcx.fairytales.client.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

import xcx.fairytales.Fairytales;
import xcx.fairytales.client.ClientAbilityCooldown;

/**
 * A compact countdown shown above the hotbar while the fairy ability is on cooldown, so the
 * player can see when it is ready again. The numbers come from {@link ClientAbilityCooldown};
 * nothing is shown when the ability is ready.
 */
public final class AbilityCooldownHud {

    private AbilityCooldownHud() {}

    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(Fairytales.id("ability_cooldown"), AbilityCooldownHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        long remaining = ClientAbilityCooldown.remaining();
        int duration = ClientAbilityCooldown.totalTicks();
        // Both guards matter: a zero remaining count means the ability is ready, and a zero
        // duration would divide by zero in the bar fraction below.
        if (remaining <= 0 || duration <= 0) {
            return;
        }

        int width = 46;
        int height = 12;
        int x = graphics.guiWidth() / 2 - width / 2;
        int y = graphics.guiHeight() - 64;

        graphics.fill(x, y, x + width, y + height, 0xB0100A1C);
        graphics.renderOutline(x, y, width, height, 0xFF7A54B0);

        // Clamped to 1 so a remaining count above the total never overdraws the frame. For
        // example, 50 of 100 ticks gives 0.5, which is 21 of the 42 inner pixels.
        float frac = Math.min(1f, remaining / (float) duration);
        int barW = (int) ((width - 4) * frac);
        graphics.fill(x + 2, y + height - 4, x + 2 + barW, y + height - 2, 0xFFB884F0);

        // Rounded up at 20 ticks per second, so 1 tick left shows "1s" and 21 ticks show "2s". The
        // label reaches "0s" never; it disappears instead.
        int seconds = (int) Math.ceil(remaining / 20.0);
        Font font = Minecraft.getInstance().font;
        Component label = Component.literal(seconds + "s");
        graphics.drawString(font, label, graphics.guiWidth() / 2 - font.width(label) / 2, y + 2, 0xFFE6D8FF, false);
    }
}
