/*
 * Defines the mod's one creative tab, with pixie dust as its icon. Its contents are read from
 * ModItems' registration-ordered list each time the tab is filled. Every item appears once in its
 * default state, then every fairy scroll appears a second time with its connection already
 * complete. The tab exists only after register has attached TABS to the mod event bus.
 */
package xcx.fairytales.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import xcx.fairytales.Fairytales;
import xcx.fairytales.fairy.Connection;

/** Onglet créatif du mod. */
public final class ModItemGroups {

    private ModItemGroups() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Fairytales.MOD_ID);

    public static final Supplier<CreativeModeTab> FAIRY_TALES = TABS.register("fairy_tales",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fairytales.fairy_tales"))
                    .icon(() -> new ItemStack(ModItems.PIXIE_DUST.get()))
                    .displayItems((parameters, output) -> {
                        // The list is read when the tab is displayed, after registration, so get()
                        // resolves. Tab order matches the order in which ModItems registered the
                        // entries.
                        for (var item : ModItems.ordered()) {
                            output.accept(item.get());
                        }
                        // Bonus créatif : chaque parchemin de fée en version déjà
                        // connectée, prêt à l'emploi.
                        for (var scroll : ModItems.ordered()) {
                            // A fresh stack has its progress set to the full required amount. The
                            // plain copy listed above therefore stays at zero, while this copy
                            // carries the full count.
                            if (scroll.get() instanceof FairyScrollItem) {
                                var connected = new ItemStack(scroll.get());
                                Connection.setProgress(connected, Connection.requiredPoints());
                                output.accept(connected);
                            }
                        }
                    })
                    .build());

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
