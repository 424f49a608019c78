/*
 * Rates the blocks around a Connection Table position to produce a speed multiplier. It also
 * answers radius-bounded "is there any matching block here" questions. Blocks are sorted by block
 * tags and by the path of their registry key. A block can count as both nature and the given fairy
 * type, and earns both bonuses. The path is compared without its namespace, so any block with a
 * listed path matches.
 */
package xcx.fairytales.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.FairyType;

/**
 * Scans a cube around the Fairy Connection Table and derives the connection
 * speed multiplier.
 * <p>
 * Nature blocks and blocks matching the scroll's fairy type each add a small
 * bonus (each capped). Multiplier = clamp(1 + nature + type, 1, max).
 */
public final class ConnectionEnvironment {

    /**
     * A radius of 3 gives a 7×7×7 cube of 343 positions, of which computeMultiplier checks 342.
     */
    public static final int SCAN_RADIUS = 3;
    private static final double MIN_MULTIPLIER = 1.0;
    private static final double NATURE_PER_BLOCK = 0.05;
    private static final double TYPE_PER_BLOCK = 0.1;
    private static final double MAX_NATURE_BONUS = 2.0;
    private static final double MAX_TYPE_BONUS = 3.0;

    private ConnectionEnvironment() {}

    /**
     * A configured maximum below 1.0 is raised to 1.0, so the final clamp range is never inverted.
     * For example, a config value of 0.5 acts as 1.0.
     */
    private static double maxMultiplier() {
        return Math.max(MIN_MULTIPLIER, FairyConfig.get().connectionTable.maxEnvironmentMultiplier);
    }

    /**
     * Worked example: 10 flowers plus 4 lava blocks with type EMBERWISP. The nature bonus is
     * 10×0.05 = 0.5 and the type bonus is 4×0.1 = 0.4, giving 1.9. With a configured maximum of
     * 1.5, the result is 1.5.
     */
    public static double computeMultiplier(Level level, BlockPos tablePos, FairyType type) {
        double natureBonus = 0.0;
        double typeBonus = 0.0;
        for (BlockPos pos : BlockPos.betweenClosed(
                tablePos.offset(-SCAN_RADIUS, -SCAN_RADIUS, -SCAN_RADIUS),
                tablePos.offset(SCAN_RADIUS, SCAN_RADIUS, SCAN_RADIUS))) {
            // The table's own block never counts toward either bonus.
            if (pos.equals(tablePos)) continue;
            BlockState state = level.getBlockState(pos);
            // Air is skipped before either classifier runs.
            if (state.isAir()) continue;
            if (isNature(state)) natureBonus += NATURE_PER_BLOCK;
            if (matchesType(state, type)) typeBonus += TYPE_PER_BLOCK;
        }
        // The caps apply after the full scan, so 40 nature blocks and 30 type blocks already reach
        // the limits. Further blocks still get visited but add nothing.
        natureBonus = Math.min(natureBonus, MAX_NATURE_BONUS);
        typeBonus = Math.min(typeBonus, MAX_TYPE_BONUS);
        double multiplier = MIN_MULTIPLIER + natureBonus + typeBonus;
        // Both bonuses are non-negative, so the result always lies between 1.0 and
        // maxMultiplier().
        return Math.max(MIN_MULTIPLIER, Math.min(maxMultiplier(), multiplier));
    }

    private static boolean isNature(BlockState state) {
        // Tag checks run first. The path switch then catches grasses, saplings, moss and water;
        // "water" covers both source and flowing water, since both use the same block.
        if (state.is(BlockTags.FLOWERS) || state.is(BlockTags.LEAVES) || state.is(BlockTags.CROPS)) return true;
        return switch (blockKey(state)) {
            case "short_grass", "tall_grass", "fern", "large_fern",
                    "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
                    "acacia_sapling", "dark_oak_sapling", "cherry_sapling", "pale_oak_sapling",
                    "mangrove_propagule", "azalea", "flowering_azalea",
                    "moss_block", "moss_carpet", "water" -> true;
            default -> false;
        };
    }

    private static boolean matchesType(BlockState state, FairyType type) {
        // This switch has no default, so adding a FairyType constant stops compilation until a
        // case is added here.
        return switch (type) {
            case EMBERWISP -> isForge(state);
            case BRAMBLEKNOT -> isGarden(state);
            case NETTLESHADE -> isHollow(state);
            case RIMEBELL -> isFrost(state);
            case COGMITE -> isMechanism(state);
        };
    }

    private static boolean isForge(BlockState state) {
        return switch (blockKey(state)) {
            case "lava", "fire", "soul_fire", "magma_block", "furnace", "blast_furnace",
                    "campfire", "soul_campfire", "lantern", "torch", "wall_torch", "smoker",
                    "netherrack", "basalt", "blackstone" -> true;
            default -> false;
        };
    }

    private static boolean isGarden(BlockState state) {
        // Flowers, crops and several saplings count both here and in isNature. A BRAMBLEKNOT table
        // therefore earns 0.15 from each such block.
        if (state.is(BlockTags.FLOWERS) || state.is(BlockTags.CROPS)) return true;
        return switch (blockKey(state)) {
            case "moss_block", "moss_carpet", "bee_nest", "beehive", "flowering_azalea", "azalea",
                    "grass_block", "composter", "hay_block", "sweet_berry_bush",
                    "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
                    "acacia_sapling", "dark_oak_sapling", "cherry_sapling", "mangrove_propagule" -> true;
            default -> false;
        };
    }

    private static boolean isHollow(BlockState state) {
        return switch (blockKey(state)) {
            case "sculk", "sculk_vein", "sculk_catalyst", "sculk_sensor", "sculk_shrieker",
                    "deepslate", "cobbled_deepslate", "cobweb", "soul_sand", "soul_soil",
                    "obsidian", "crying_obsidian", "amethyst_block" -> true;
            default -> false;
        };
    }

    private static boolean isFrost(BlockState state) {
        // The tag checks already cover most of the listed names. The switch still matches those
        // paths even if the tags change.
        if (state.is(BlockTags.ICE) || state.is(BlockTags.SNOW)) return true;
        return switch (blockKey(state)) {
            case "snow", "snow_block", "powder_snow", "packed_ice", "blue_ice", "ice", "frosted_ice" -> true;
            default -> false;
        };
    }

    private static boolean isMechanism(BlockState state) {
        return switch (blockKey(state)) {
            case "redstone_wire", "redstone_block", "redstone_lamp", "redstone_torch", "redstone_wall_torch",
                    "repeater", "comparator", "lever", "piston", "sticky_piston", "observer",
                    "dispenser", "dropper", "hopper", "copper_block", "copper_bulb",
                    "iron_block", "lightning_rod" -> true;
            default -> false;
        };
    }

    /** Registry path of the block, e.g. "moss_block". */
    private static String blockKey(BlockState state) {
        // Only the path is kept, so "minecraft:moss_block" becomes "moss_block".
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
    }

    /**
     * Returns on the first match. Unlike computeMultiplier, it includes the origin block itself,
     * and a radius of 0 checks only the origin. The work grows as (2r+1)³, so radius 5 can visit
     * up to 1331 positions.
     */
    public static boolean hasTypeBlockNearby(Level level, BlockPos origin, FairyType type, int radius) {
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-radius, -radius, -radius),
                origin.offset(radius, radius, radius))) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && matchesType(state, type)) return true;
        }
        return false;
    }

    /**
     * Uses the same early-exit cube walk as hasTypeBlockNearby, with the nature test in place of
     * the type test.
     */
    public static boolean hasNatureNearby(Level level, BlockPos origin, int radius) {
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-radius, -radius, -radius),
                origin.offset(radius, radius, radius))) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && isNature(state)) return true;
        }
        return false;
    }
}
