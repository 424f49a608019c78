// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import net.neoforged.bus.api.*;

public class ModContainer {
    public ModContainer(String modId, IEventBus eventBus) {}

}
