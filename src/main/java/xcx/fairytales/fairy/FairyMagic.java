package xcx.fairytales.fairy;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import xcx.fairytales.attachment.ModAttachments;

/**
 * Per-fairy magic levels, keyed by fairy id. Attunement registers a fairy
 * at 0 magic.
 */
public final class FairyMagic {
    private FairyMagic() {}

    /**
     * Keys are fairy ids. A key being present marks the fairy as attuned, whatever its value.
     */
    public static final Codec<Map<String, Integer>> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.INT);

    public static final StreamCodec<ByteBuf, Map<String, Integer>> STREAM_CODEC =
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT);

    public static Map<String, Integer> map(Player player) {
        return player.getData(ModAttachments.FAIRY_MAGIC);
    }

    public static int get(Player player, FairyType type) {
        // A fairy that was never attuned reads 0, the same as one just attuned.
        return map(player).getOrDefault(type.id(), 0);
    }

    /** Adds positive magic, capped at {@link FairyTier#maxMagic()}; non-positive deltas are ignored. */
    public static void add(ServerPlayer player, FairyType type, int delta) {
        if (delta <= 0) {
            return;
        }
        // Writes always go to a copy that is then stored with setData, so the map read from the
        // attachment is never changed in place.
        Map<String, Integer> updated = new HashMap<>(map(player));
        updated.merge(type.id(), delta, Integer::sum);
        // The key is always present after merge, so this always caps. With a cap of 1000, 990 plus
        // 25 stores 1000.
        updated.computeIfPresent(type.id(), (k, v) -> Math.min(v, FairyTier.maxMagic()));
        player.setData(ModAttachments.FAIRY_MAGIC, updated);
    }

    /** Overwrites the stored magic for a fairy. */
    public static void set(ServerPlayer player, FairyType type, int value) {
        Map<String, Integer> updated = new HashMap<>(map(player));
        // Neither clamped nor checked. Adding a new key here also counts the fairy as attuned for
        // hasAttunedAll.
        updated.put(type.id(), value);
        player.setData(ModAttachments.FAIRY_MAGIC, updated);
    }

    /** Registers the fairy at 0 magic (on attunement). No-op if already present. */
    public static void markAttuned(ServerPlayer player, FairyType type) {
        // Re-attuning keeps any magic already stored.
        if (!map(player).containsKey(type.id())) {
            Map<String, Integer> updated = new HashMap<>(map(player));
            updated.put(type.id(), 0);
            player.setData(ModAttachments.FAIRY_MAGIC, updated);
        }
    }

    /** True once every fairy has been attuned at least once. */
    public static boolean hasAttunedAll(ServerPlayer player) {
        // Keys that match no FairyType are ignored.
        Set<String> attuned = map(player).keySet();
        for (FairyType type : FairyType.values()) {
            if (!attuned.contains(type.id())) {
                return false;
            }
        }
        return true;
    }
}
