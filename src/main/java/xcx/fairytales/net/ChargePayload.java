/*
 * Payload with one flag marking whether a charge starts (true) or ends (false), sent under the
 * "charge" id.
 */
package xcx.fairytales.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import xcx.fairytales.Fairytales;

/** Début (true) ou fin (false) d'un chargement. */
public record ChargePayload(boolean start) implements CustomPacketPayload {

    public static final Type<ChargePayload> TYPE = new Type<>(Fairytales.id("charge"));

    /**
     * The boolean is written as a single byte, so each packet body is exactly one byte long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChargePayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, ChargePayload::start, ChargePayload::new);

    @Override
    public Type<ChargePayload> type() {
        return TYPE;
    }
}
