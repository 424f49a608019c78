/*
 * Registers one integer data component, connection_progress, that is saved with Codec.INT and
 * synced to clients as a var-int. register must be given the mod event bus so the deferred entries
 * are created; the CONNECTION_PROGRESS supplier yields the type once that registration has run.
 */
package xcx.fairytales.component;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import xcx.fairytales.Fairytales;

public final class ModComponents {
    private ModComponents() {}

    public static final DeferredRegister.DataComponents COMPONENTS =
        DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, Fairytales.MOD_ID);

    public static final Supplier<DataComponentType<Integer>> CONNECTION_PROGRESS = COMPONENTS.registerComponentType(
        "connection_progress",
        builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT)
    );

    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }
}
