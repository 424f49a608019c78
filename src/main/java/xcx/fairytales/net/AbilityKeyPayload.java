/*
 * Signals that the ability key was pressed. It carries no fields, so the packet's meaning rests
 * entirely on its "ability_key" type id.
 */
package xcx.fairytales.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import xcx.fairytales.Fairytales;

/** La touche d'ability a été pressée (payload sans données). */
public record AbilityKeyPayload() implements CustomPacketPayload {

    public static final Type<AbilityKeyPayload> TYPE = new Type<>(Fairytales.id("ability_key"));

    /**
     * The unit codec writes no bytes and hands back this one prebuilt instance on decode. That
     * works only because the record has no fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AbilityKeyPayload> CODEC =
            StreamCodec.unit(new AbilityKeyPayload());

    @Override
    public Type<AbilityKeyPayload> type() {
        return TYPE;
    }
}
