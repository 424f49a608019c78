package xcx.fairytales.fairy;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import xcx.fairytales.component.ModComponents;
import xcx.fairytales.config.FairyConfig;

/**
 * A scroll's Connection Progress, kept on the stack in {@link ModComponents#CONNECTION_PROGRESS}. The table adds
 * to it each tick until it reaches {@link #requiredPoints()}, and the scroll is then connected.
 */
public final class Connection {

    private Connection() {}

    /** Read from the config each time, so a synced config changes what a scroll needs. */
    public static int requiredPoints() {
        return FairyConfig.get().requiredConnectionPoints();
    }

    public static int basePointsPerTick() {
        return FairyConfig.get().connectionTable.basePointsPerTick;
    }

    /** 0 for a stack that has never been on a table. */
    public static int getProgress(ItemStack stack) {
        return stack.getOrDefault(ModComponents.CONNECTION_PROGRESS.get(), 0);
    }

    /** Clamped to 0..requiredPoints(), so a finished scroll never stores more than it needs. */
    public static void setProgress(ItemStack stack, int progress) {
        stack.set(ModComponents.CONNECTION_PROGRESS.get(), Mth.clamp(progress, 0, requiredPoints()));
    }

    public static boolean isConnected(ItemStack stack) {
        return getProgress(stack) >= requiredPoints();
    }

    /** Whole percent, 0 to 100; computed in long so progress × 100 cannot overflow. */
    public static int percent(ItemStack stack) {
        return (int) Math.min(100L, getProgress(stack) * 100L / requiredPoints());
    }
}
