package xcx.fairytales.fairy;

import xcx.fairytales.config.FairyConfig;

/**
 * The five magic tiers. Thresholds come from the config.
 */
public final class FairyTier {
    public static final int MAX_TIER = 5;

    private FairyTier() {}

    /**
     * Index i is the threshold for tier i+1, so at least MAX_TIER entries are required.
     */
    private static int[] thresholds() {
        return FairyConfig.get().progression.tierThresholds;
    }

    /** Magic at which the fairy reaches maximum tier. */
    public static int maxMagic() {
        return thresholds()[MAX_TIER - 1];
    }

    /** Magic needed to reach the given tier (clamped to 1-5). */
    public static int tierThreshold(int tier) {
        return thresholds()[Math.max(1, Math.min(MAX_TIER, tier)) - 1];
    }

    /** Maps raw magic to a tier, 1-5. */
    public static int tierFor(int magic) {
        int[] thresholds = thresholds();
        int tier = 1;
        // Starts at index 1, so thresholds[0] never affects the result: magic under thresholds[1]
        // is tier 1. The loop does not stop early, so the last threshold met decides the tier.
        for (int i = 1; i < MAX_TIER; i++) {
            if (magic >= thresholds[i]) {
                tier = i + 1;
            }
        }
        return tier;
    }

    /** Progress within the current tier toward the next, 0.0-1.0. */
    public static float progressToNext(int magic) {
        int tier = tierFor(magic);
        if (tier >= MAX_TIER) {
            return 1.0F;
        }
        int[] thresholds = thresholds();
        int current = thresholds[tier - 1];
        int next = thresholds[tier];
        // With thresholds 0 and 100 and 300 for tiers 1–3, magic 200 gives (200-100)/200 = 0.5.
        // Equal thresholds fall back to a divisor of 1.
        return Math.max(0.0F, Math.min(1.0F, (magic - current) / (float) Math.max(1, next - current)));
    }

    /** Roman numeral label for a tier. */
    public static String roman(int tier) {
        return switch (tier) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Tiers outside 1–5 show as plain numbers.
            default -> String.valueOf(tier);
        };
    }
}
