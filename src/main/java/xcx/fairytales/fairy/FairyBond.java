/*
 * Records which fairy a player is bonded to plus a long attunedAt value, with a map codec for
 * saved data and a stream codec for the network; an empty id means no fairy.
 */
package xcx.fairytales.fairy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The bond a player holds with their fairy.
 * {@code fairyId} is empty when no fairy has been attuned.
 */
public record FairyBond(String fairyId, long attunedAt) {

    public static final FairyBond NONE = new FairyBond("", 0L);

    /**
     * Missing keys fall back to an empty id and 0, so data lacking both decodes to a bond equal to
     * NONE.
     */
    public static final Codec<FairyBond> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("fairy", "").forGetter(FairyBond::fairyId),
            Codec.LONG.optionalFieldOf("attunedAt", 0L).forGetter(FairyBond::attunedAt)
    ).apply(instance, FairyBond::new));

    public static final StreamCodec<ByteBuf, FairyBond> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, FairyBond::fairyId,
            ByteBufCodecs.VAR_LONG, FairyBond::attunedAt,
            FairyBond::new
    );

    public boolean hasFairy() {
        return !this.fairyId.isEmpty();
    }

    /**
     * Empty when the id is empty or matches no type.
     */
    public Optional<FairyType> fairyType() {
        return FairyType.byId(this.fairyId);
    }
}
