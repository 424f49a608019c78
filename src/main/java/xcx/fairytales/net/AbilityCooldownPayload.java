/*
 * Carries an ability cooldown length in ticks as a custom packet payload. It is identified by the
 * "ability_cooldown" id and encoded as one variable-length int.
 */
package xcx.fairytales.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import xcx.fairytales.Fairytales;

/** Temps de recharge de l'ability, en ticks. */
public record AbilityCooldownPayload(int ticks) implements CustomPacketPayload {

    public static final Type<AbilityCooldownPayload> TYPE =
            new Type<>(Fairytales.id("ability_cooldown"));

    /**
     * VAR_INT stores values from 0 to 127 in one byte, so a 100-tick cooldown takes a single byte.
     * A negative value takes five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AbilityCooldownPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, AbilityCooldownPayload::ticks,
                    AbilityCooldownPayload::new);

    @Override
    public Type<AbilityCooldownPayload> type() {
        return TYPE;
    }
}
