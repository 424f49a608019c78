/*
 * Carries the config as one JSON string under the "config_sync" id. Its length is bounded by the
 * codec below.
 */
package xcx.fairytales.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import xcx.fairytales.Fairytales;

/** Synchronisation de la config, sérialisée en JSON (1 Mio au plus). */
public record ConfigSyncPayload(String json) implements CustomPacketPayload {

    public static final Type<ConfigSyncPayload> TYPE = new Type<>(Fairytales.id("config_sync"));

    /**
     * 1 << 20 is 1,048,576, the longest string the UTF-8 codec accepts. A JSON text beyond that
     * fails to encode or decode instead of being truncated.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.stringUtf8(1 << 20), ConfigSyncPayload::json,
                    ConfigSyncPayload::new);

    @Override
    public Type<ConfigSyncPayload> type() {
        return TYPE;
    }
}
