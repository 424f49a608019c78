/*
 * Holds the mod's tunable settings as nested sections that Gson maps to and from a JSON file in
 * the config directory. One instance is published as the active config and read through get().
 * load, setActive and fromJson each run sanitize first, so consumers can rely on non-null
 * sections, exactly five tier thresholds and connection table values of at least 1. Helper methods
 * turn the raw fields into derived values such as cooldown ticks, the required connection score
 * and an ARGB color.
 */
package xcx.fairytales.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import xcx.fairytales.Fairytales;
import xcx.fairytales.fairy.FairyType;

public final class FairyConfig {
    public static final class Progression {
        public int magicPerSecond = 1;
        /**
         * One threshold per tier; sanitize replaces a null array, or one of any length other than
         * five, with these same values.
         */
        public int[] tierThresholds = {0, 600, 1800, 4500, 9000};
    }

    public static final class Conditions {
        public double thrivingMultiplier = 3.0D;
        public double neutralMultiplier = 1.0D;
        public double sulkingMultiplier = 0.0D;
    }

    public static final class Attunement {
        public int settlingSeconds = 20;
        public int swapCooldownSeconds = 30;
        public boolean blockedInCombat = true;
        public int combatSeconds = 5;
    }

    public static final class ConnectionTable {
        public int basePointsPerTick = 10;
        public int baseInGameDays = 3;
        public double maxEnvironmentMultiplier = 6.0D;
    }

    public static final class Abilities {
        public int minActiveTier = 3;
        public double cooldownEmberwispSeconds = 5.0D;
        public double cooldownBrambleknotSeconds = 6.0D;
        public double cooldownNettleshadeSeconds = 6.0D;
        public double cooldownRimebellSeconds = 9.0D;
        public double cooldownCogmiteSeconds = 5.0D;
    }

    public static final class Features {
        public boolean autoSmelt = true;
        public boolean oreSense = true;
        public int oreSenseRadius = 10;
        /** Ore Sense color as hex (ARGB); a leading '#' is allowed. Default: soft gold. */
        public String oreSenseColor = "FFFFC24A";
        public boolean caveLight = true;
        public int caveLightMinTier = 1;
        public int caveLightMaxSkylight = 4;
    }

    public static final class Fairies {
        public boolean emberwisp = true;
        public boolean brambleknot = true;
        public boolean nettleshade = true;
        public boolean rimebell = true;
        public boolean cogmite = true;
    }

    private static final int TICKS_PER_DAY = 24000; // Minecraft day length in ticks

    public Progression progression = new Progression();
    public Conditions conditions = new Conditions();
    public Attunement attunement = new Attunement();
    public ConnectionTable connectionTable = new ConnectionTable();
    public Abilities abilities = new Abilities();
    public Features features = new Features();
    public Fairies fairies = new Fairies();

    private static final String FILE_NAME = "fairytales.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Volatile so a config swapped in by load or setActive on one thread is seen by readers on
     * other threads.
     */
    private static volatile FairyConfig active = new FairyConfig();

    private FairyConfig() {}

    public static FairyConfig get() {
        return active;
    }

    public static FairyConfig load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        FairyConfig loaded = new FairyConfig();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                FairyConfig parsed = GSON.fromJson(reader, FairyConfig.class);
                // Gson returns null for an empty file, so the defaults are kept in that case.
                if (parsed != null) {
                    loaded = parsed;
                }
            } catch (Exception exception) {
                Fairytales.LOGGER.error("Could not read {} — falling back to defaults", path, exception);
            }
        }
        loaded.sanitize();
        active = loaded;
        // Writing back after sanitizing creates the file on first run and rewrites it with any
        // repaired sections, so the file on disk matches the active config.
        write(path, loaded);
        return loaded;
    }

    /** Replaces the active config after sanitizing it. */
    public static void setActive(FairyConfig config) {
        // Sanitizes the caller's object in place before publishing, so readers of get() see
        // repaired sections.
        config.sanitize();
        active = config;
    }

    /** Serializes this config as JSON. */
    public String toJson() {
        return GSON.toJson(this);
    }

    /**
     * Parses a JSON string into a sanitized config; a parse failure, or input that yields null,
     * gives the defaults, so this never returns null.
     */
    public static FairyConfig fromJson(String json) {
        FairyConfig parsed;
        try {
            parsed = GSON.fromJson(json, FairyConfig.class);
        } catch (Exception exception) {
            parsed = null;
        }
        if (parsed == null) {
            parsed = new FairyConfig();
        }
        parsed.sanitize();
        return parsed;
    }

    private static void write(Path path, FairyConfig config) {
        try {
            // Creates the config directory if needed; any I/O failure is only logged, and load
            // still returns the config it parsed.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            Fairytales.LOGGER.error("Could not write {}", path, exception);
        }
    }

    private void sanitize() {
        if (progression == null) {
            progression = new Progression();
        }
        if (progression.tierThresholds == null || progression.tierThresholds.length != 5) {
            progression.tierThresholds = new int[] { 0, 600, 1800, 4500, 9000 };
        }
        if (conditions == null) {
            conditions = new Conditions();
        }
        if (attunement == null) {
            attunement = new Attunement();
        }
        if (connectionTable == null) {
            connectionTable = new ConnectionTable();
        }
        // Non-positive values are clamped to 1 so the connection requirement stays positive.
        connectionTable.basePointsPerTick = Math.max(1, connectionTable.basePointsPerTick);
        connectionTable.baseInGameDays = Math.max(1, connectionTable.baseInGameDays);
        if (abilities == null) {
            abilities = new Abilities();
        }
        if (features == null) {
            features = new Features();
        }
        if (fairies == null) {
            fairies = new Fairies();
        }
    }

    /**
     * Thriving wins if both flags are set; otherwise sulking selects the sulking multiplier and
     * neither flag selects the neutral one.
     */
    public double conditionMultiplier(boolean thriving, boolean sulking) {
        if (thriving) {
            return conditions.thrivingMultiplier;
        }
        return sulking ? conditions.sulkingMultiplier : conditions.neutralMultiplier;
    }

    /**
     * Converts the species' cooldown from seconds to ticks at 20 per second, rounding to nearest
     * and clamping negatives to 0: 5.0 s gives 100 ticks, 9.0 s gives 180, and 0.33 s gives
     * round(6.6) = 7.
     */
    public int abilityCooldownTicks(FairyType type) {
        double seconds = switch (type) {
            case EMBERWISP -> abilities.cooldownEmberwispSeconds;
            case BRAMBLEKNOT -> abilities.cooldownBrambleknotSeconds;
            case NETTLESHADE -> abilities.cooldownNettleshadeSeconds;
            case RIMEBELL -> abilities.cooldownRimebellSeconds;
            case COGMITE -> abilities.cooldownCogmiteSeconds;
        };
        return Math.max(0, (int) Math.round(seconds * 20.0D));
    }

    /**
     * As a switch expression over the enum with no default, this stops compiling if a FairyType
     * constant is added without a case here; abilityCooldownTicks works the same way.
     */
    public boolean fairyEnabled(FairyType type) {
        return switch (type) {
            case EMBERWISP -> fairies.emberwisp;
            case BRAMBLEKNOT -> fairies.brambleknot;
            case NETTLESHADE -> fairies.nettleshade;
            case RIMEBELL -> fairies.rimebell;
            case COGMITE -> fairies.cogmite;
        };
    }

    /**
     * The Connection score a scroll needs: {@code baseInGameDays × TICKS_PER_DAY × basePointsPerTick},
     * at least 1 and at most {@code Integer.MAX_VALUE}.
     */
    public int requiredConnectionPoints() {
        // With the defaults this is 3 × 24000 × 10 = 720,000 points. Multiplied as a long, so large values can't wrap.
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE,
                (long) connectionTable.baseInGameDays * TICKS_PER_DAY * connectionTable.basePointsPerTick));
    }

    /** Ore Sense color as ARGB. Falls back to soft gold on a bad hex value. */
    public int oreSenseColorArgb() {
        try {
            // Strips any '#' and outer whitespace, then parses as a long because eight hex digits
            // with a high first digit, like the default FFFFC24A, exceed Integer.MAX_VALUE; the
            // int cast keeps the low 32 bits as ARGB. A null or non-hex string lands in the catch.
            return (int) Long.parseLong(features.oreSenseColor.replace("#", "").trim(), 16);
        } catch (Exception exception) {
            return 0xFFFFC24A;
        }
    }
}
