/*
 * Registers the mod's menu types in a deferred register, which only creates its entries once
 * register has attached it to the mod event bus.
 */
package xcx.fairytales.inventory;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

import xcx.fairytales.Fairytales;

/** Registrations des MenuTypes. */
public final class ModMenus {

    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, Fairytales.MOD_ID);

    /**
     * The buffer the client receives when the screen opens is ignored, so the client-side menu is
     * built from just the window id and the player inventory.
     */
    public static final Supplier<MenuType<FairyConnectionMenu>> FAIRY_CONNECTION =
            MENUS.register("fairy_connection", () -> IMenuTypeExtension.create(
                    (windowId, inv, buf) -> new FairyConnectionMenu(windowId, inv)));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
