// Stand-in for Minecraft's MenuProvider.
package net.minecraft.world;

import org.jetbrains.annotations.*;

import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public interface MenuProvider {
    Component getDisplayName();

    @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
