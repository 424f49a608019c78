package xcx.fairytales.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import xcx.fairytales.block.FairyConnectionTableBlockEntity;
import xcx.fairytales.fairy.Connection;

/**
 * Menu de la table de connexion : un emplacement pour le parchemin, puis l'inventaire du joueur.
 */
public class FairyConnectionMenu extends AbstractContainerMenu {
    private static final int SCROLL_SLOT = 0;
    /** Menu indices of the player's 27 inventory slots and 9 hotbar slots, after the scroll slot. */
    private static final int PLAYER_START = 1;
    private static final int PLAYER_END = PLAYER_START + 36;
    /**
     * Layout for FairyConnectionScreen: the scroll slot centred under the title, the inventory 12 px below its
     * label at y 84 and the hotbar 6 px below that, inside the 184 px tall image.
     */
    private static final int SCROLL_X = 80;
    private static final int SCROLL_Y = 20;
    private static final int INVENTORY_Y = 96;
    private static final int HOTBAR_Y = 154;

    private final Container container;
    private final ContainerData data;

    /** Client side (ModMenus): empty stand-ins that the server's slot and data sync fill in. */
    public FairyConnectionMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(1),
                new SimpleContainerData(FairyConnectionTableBlockEntity.DATA_COUNT));
    }

    /** Server side, from the block entity, with the table itself as the container. */
    public FairyConnectionMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenus.FAIRY_CONNECTION.get(), containerId);
        this.container = container;
        this.data = data;
        addSlot(new Slot(container, SCROLL_SLOT, SCROLL_X, SCROLL_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(SCROLL_SLOT, stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, HOTBAR_Y));
        }
        // Data slots are what carries the table's multiplier to the client's menu.
        addDataSlots(data);
    }

    /** Shift-click: the scroll goes to the inventory (hotbar first), and anything else tries the scroll slot. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index == SCROLL_SLOT) {
            if (!moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, SCROLL_SLOT, SCROLL_SLOT + 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    public ItemStack scrollStack() {
        return slots.get(SCROLL_SLOT).getItem();
    }

    public int connectionPercent() {
        return Connection.percent(scrollStack());
    }

    /** An empty slot has no progress, so it never reads as connected. */
    public boolean isConnected() {
        return Connection.isConnected(scrollStack());
    }

    public int multiplierX100() {
        return data.get(FairyConnectionTableBlockEntity.DATA_MULTIPLIER_X100);
    }
}
