/*
 * Rates how a fairy type fares in the player's current surroundings as a Condition, from
 * dimension, height, light, water or rain, freezing, and ConnectionEnvironment block scans within
 * a radius of 3 around the player's block. Within each case the checks run in order and the first
 * match wins, so sulking checks placed first override any thriving signal.
 */
package xcx.fairytales.fairy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import xcx.fairytales.block.ConnectionEnvironment;

/**
 * Environmental conditions that tip a fairy toward thriving or sulking.
 * Evaluated from the player's surroundings plus block-connection signals.
 */
public final class FairyConditions {
    private FairyConditions() {}

    public enum Condition {
        THRIVING(3.0F),
        NEUTRAL(1.0F),
        SULKING(0.0F);

        private final float multiplier;

        Condition(float multiplier) {
            this.multiplier = multiplier;
        }

        public float multiplier() {
            return this.multiplier;
        }
    }

    private static final int SCAN_RADIUS = 3;
    private static final int DARK_LIGHT = 6;
    private static final int BRIGHT_LIGHT = 13;
    private static final int EMBER_DEPTH = 40;

    public static Condition evaluate(Player player, FairyType type) {
        var level = player.level();
        var pos = player.blockPosition();
        boolean nether = level.dimension() == Level.NETHER;

        return switch (type) {
            case EMBERWISP -> {
                // Water or rain is checked first, so even in the nether or deep underground a wet
                // Emberwisp sulks.
                if (player.isInWaterOrRain()) {
                    yield Condition.SULKING;
                }
                // Y 39 thrives here, while y 40 falls through to the scan for an Emberwisp-linked
                // block.
                if (nether || pos.getY() < EMBER_DEPTH) {
                    yield Condition.THRIVING;
                }
                boolean hasLight = ConnectionEnvironment.hasTypeBlockNearby(level, pos, type, SCAN_RADIUS);
                yield hasLight ? Condition.THRIVING : Condition.NEUTRAL;
            }
            case BRAMBLEKNOT -> {
                if (nether) {
                    yield Condition.SULKING;
                }
                // Brambleknot uses a separate nature scan rather than the per-type block check.
                boolean hasNature = ConnectionEnvironment.hasNatureNearby(level, pos, SCAN_RADIUS);
                yield hasNature ? Condition.THRIVING : Condition.NEUTRAL;
            }
            case NETTLESHADE -> {
                // Light 6 or less thrives, 7 to 12 is neutral, 13 or more sulks.
                int light = level.getMaxLocalRawBrightness(pos);
                if (light <= DARK_LIGHT) {
                    yield Condition.THRIVING;
                }
                if (light >= BRIGHT_LIGHT) {
                    yield Condition.SULKING;
                }
                yield Condition.NEUTRAL;
            }
            case RIMEBELL -> {
                if (nether) {
                    yield Condition.SULKING;
                }
                // A nearby Emberwisp-linked block outranks frost, so a fully frozen player next to
                // one still gets SULKING.
                boolean nearFire = ConnectionEnvironment.hasTypeBlockNearby(level, pos, FairyType.EMBERWISP, SCAN_RADIUS);
                if (nearFire) {
                    yield Condition.SULKING;
                }
                if (player.isFullyFrozen() || ConnectionEnvironment.hasTypeBlockNearby(level, pos, type, SCAN_RADIUS)) {
                    yield Condition.THRIVING;
                }
                yield Condition.NEUTRAL;
            }
            case COGMITE -> {
                // Only standing in water counts here; rain alone does not, unlike Emberwisp.
                if (player.isInWater()) {
                    yield Condition.SULKING;
                }
                boolean hasWorkspace = ConnectionEnvironment.hasTypeBlockNearby(level, pos, type, SCAN_RADIUS);
                yield hasWorkspace ? Condition.THRIVING : Condition.NEUTRAL;
            }
        };
    }
}
