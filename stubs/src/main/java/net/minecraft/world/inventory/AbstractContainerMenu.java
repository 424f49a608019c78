// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;

import org.jetbrains.annotations.*;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<int[]> dataSlots = new ArrayList<>();
    private final List<ContainerData> dataSources = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) dataSlots.add(new int[] {dataSources.size(), i});
        dataSources.add(data);
    }

    public void setData(int id, int value) {
        int[] slot = dataSlots.get(id);
        dataSources.get(slot[0]).set(slot[1], value);
    }

    public int getDataCount() { return dataSlots.size(); }

    public int getData(int id) {
        int[] slot = dataSlots.get(id);
        return dataSources.get(slot[0]).get(slot[1]);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Does nothing here; the game returns or drops the item the player is carrying on the cursor.
     */
    public void removed(Player player) {}

    /**
     * Copies slots and data values directly into another menu object; the game sends these changes
     * to the client over the network.
     */
    public void broadcastChangesTo(AbstractContainerMenu client) {
        for (int i = 0; i < slots.size() && i < client.slots.size(); i++) client.slots.get(i).set(slots.get(i).getItem().copy());
        for (int i = 0; i < dataSlots.size() && i < client.getDataCount(); i++) client.setData(i, getData(i));
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int count = Math.min(stack.getCount(), slot.getMaxStackSize(target) - target.getCount());
                    if (count > 0) {
                        target.grow(count);
                        stack.shrink(count);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
