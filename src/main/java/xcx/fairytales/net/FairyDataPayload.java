/*
 * Bundles a player's FairyBond and a map of magic values, keyed by string, into one payload. Each
 * field is encoded by the stream codec that FairyBond and FairyMagic define.
 */
package xcx.fairytales.net;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import xcx.fairytales.Fairytales;
import xcx.fairytales.fairy.FairyBond;
import xcx.fairytales.fairy.FairyMagic;

/** Serveur → client : l'intégralité des données de fées du joueur. */
public record FairyDataPayload(
        FairyBond bond,
        Map<String, Integer> magic
) implements CustomPacketPayload {

    public static final Type<FairyDataPayload> TYPE = new Type<>(Fairytales.id("fairy_data"));

    /**
     * Fields are written and read in the order listed, bond first and then magic. Both sides use
     * this same codec, so the order always matches.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FairyDataPayload> CODEC =
            StreamCodec.composite(
                    FairyBond.STREAM_CODEC, FairyDataPayload::bond,
                    FairyMagic.STREAM_CODEC, FairyDataPayload::magic,
                    FairyDataPayload::new
            );

    @Override
    public Type<FairyDataPayload> type() {
        return TYPE;
    }
}
