/*
 * Keeps the cooldown as an absolute end point in game time, so remaining() counts down without any
 * per-tick update. Example: set(100) at game time 5000 stores 5100, and at 5040 remaining()
 * returns 60.
 */
package xcx.fairytales.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** Client-side mirror of the ability cooldown, set by {@link xcx.fairytales.net.AbilityCooldownPayload}. */
public final class ClientAbilityCooldown {
    private static int totalTicks;
    private static long endGameTime;

    private ClientAbilityCooldown() {}

    public static void set(int ticks) {
        totalTicks = ticks;
        ClientLevel level = Minecraft.getInstance().level;
        // With no level loaded, the end time is just the tick count counted from zero.
        endGameTime = (level == null ? 0L : level.getGameTime()) + ticks;
    }

    public static int totalTicks() { return totalTicks; }

    /** Remaining cooldown in ticks, 0 if ready. */
    public static long remaining() {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return 0L;
        return Math.max(0L, endGameTime - level.getGameTime());
    }
}
