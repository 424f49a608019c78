/*
 * Lists the five fairy types, each with a lowercase id, a chat color and an ARGB int; the id is
 * the key FairyBond and FairyMagic store, and it also derives the scroll item id and translation
 * key, so renaming one leaves stored entries unresolved.
 */
package xcx.fairytales.fairy;

import java.util.Optional;

import net.minecraft.ChatFormatting;

/**
 * The five fairy personalities.
 */
public enum FairyType {
    EMBERWISP("emberwisp", ChatFormatting.GOLD, 0xFFFFAA00),
    BRAMBLEKNOT("brambleknot", ChatFormatting.GREEN, 0xFF55FF55),
    NETTLESHADE("nettleshade", ChatFormatting.DARK_GRAY, 0xFF8890A0),
    RIMEBELL("rimebell", ChatFormatting.AQUA, 0xFF55FFFF),
    COGMITE("cogmite", ChatFormatting.RED, 0xFFFF5555);

    private final String id;
    private final ChatFormatting color;
    private final int argb;

    FairyType(String id, ChatFormatting color, int argb) {
        this.id = id;
        this.color = color;
        this.argb = argb;
    }

    public String id() {
        return this.id;
    }

    /**
     * Linear, case-sensitive match; a null or unknown id returns empty.
     */
    public static Optional<FairyType> byId(String id) {
        for (FairyType type : values()) {
            if (type.id.equals(id)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }

    public ChatFormatting color() {
        return this.color;
    }

    public int argb() {
        return this.argb;
    }

    /** Scroll item id for this fairy. */
    public String scrollId() {
        // Emberwisp gives emberwisp_scroll.
        return this.id + "_scroll";
    }

    public String translationKey() {
        return "fairy.fairytales." + this.id;
    }
}
