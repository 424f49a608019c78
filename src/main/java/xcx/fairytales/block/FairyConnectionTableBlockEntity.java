/*
 * Drives the single-slot table that charges an unconnected Fairy Scroll. Each server tick,
 * serverTick adds progress to the held scroll using a cached multiplier. The multiplier is
 * refreshed from ConnectionEnvironment whenever scanCooldown reaches 0, so with an interval of 40
 * a rescan happens every 41 ticks. Putting in or removing a stack resets the cooldown so the next
 * tick rescans at once. The multiplier reaches the menu through dataAccess as a whole number times
 * 100. The scroll itself reaches watching clients through the update tag and packet, so the
 * renderer can show it.
 */
package xcx.fairytales.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import xcx.fairytales.fairy.Connection;
import xcx.fairytales.inventory.FairyConnectionMenu;
import xcx.fairytales.item.FairyScrollItem;

/**
 * Block entity for the Fairy Connection Table.
 * <p>
 * Holds a single Fairy Scroll. While a scroll is present and not yet
 * forged, the entity computes a <strong>speed multiplier</strong> every
 * {@value #SCAN_INTERVAL} ticks based on the surrounding environment, and
 * advances the scroll's Connection Progress accordingly.
 * <ol>
 *     <li>Multiplier is derived from a {@link ConnectionEnvironment} scan.</li>
 *     <li>Each tick: {@code progress += basePointsPerTick * multiplier}.</li>
 * </ol>
 */
public class FairyConnectionTableBlockEntity extends BlockEntity implements Container, MenuProvider {

    /**
     * A cooldown of 40 plus the tick that rescans gives one scan every 41 ticks.
     */
    private static final int SCAN_INTERVAL = 40; // ticks
    private static final String SCROLL_KEY = "Scroll";

    /** Container data slot indices (synced between server and client menu). */
    public static final int DATA_MULTIPLIER_X100 = 0;
    /**
     * Must match the number of indices handled in dataAccess.
     */
    public static final int DATA_COUNT = 1;

    private ItemStack heldScroll = ItemStack.EMPTY;
    /** Cached speed multiplier; recomputed on {@link #SCAN_INTERVAL} cycles. */
    private double speedMultiplier = 1.0;
    /**
     * When it reaches 0, the next server tick rescans the surroundings. The slot-changing methods
     * set it to 0 to force that.
     */
    private int scanCooldown = 0;

    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            // The multiplier goes through as hundredths. For example, 1.237 becomes 124 and reads
            // back as 1.24, so precision past two decimals is lost.
            if (index == DATA_MULTIPLIER_X100) return (int) Math.round(speedMultiplier * 100.0);
            return 0;
        }

        @Override
        public void set(int index, int value) {
            // Writes the reverse conversion. Any value set through this data slot replaces the
            // cached multiplier until the next scan.
            if (index == DATA_MULTIPLIER_X100) speedMultiplier = value / 100.0;
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public FairyConnectionTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CONNECTION_TABLE_BE.get(), pos, state);
    }

    // ---------------------------------------------------------------- API

    public ItemStack getHeldScroll() {
        return heldScroll;
    }

    /** Pushes the current scroll to all clients watching this block entity. */
    private void syncToClients() {
        // Skipped until the entity has a level, and always skipped on the client, which only
        // receives updates.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Include the scroll so it renders immediately on the client;
        // an "Empty" marker lets the client clear a removed stack.
        CompoundTag tag = saveCustomOnly(registries);
        if (!tag.contains(SCROLL_KEY)) tag.putBoolean("Empty", true);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Sends the getUpdateTag contents through the standard block entity data packet.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public double speedMultiplier() {
        return speedMultiplier;
    }

    public ContainerData dataAccess() {
        return dataAccess;
    }

    // ------------------------------------------------------------- Logic

    public static void serverTick(Level level, BlockPos pos, BlockState state, FairyConnectionTableBlockEntity be) {
        // Nothing happens without a scroll, or once the scroll is connected. The cooldown and
        // multiplier then stay as they were.
        ItemStack scroll = be.heldScroll;
        if (scroll.isEmpty() || !(scroll.getItem() instanceof FairyScrollItem scrollItem)) return;
        if (Connection.isConnected(scroll)) return; // already forged

        if (be.scanCooldown <= 0) {
            be.speedMultiplier = ConnectionEnvironment.computeMultiplier(level, pos, scrollItem.fairyType());
            be.scanCooldown = SCAN_INTERVAL;
        } else {
            be.scanCooldown--;
        }

        // Example: a base of 2 points and a multiplier of 1.9 round to a gain of 4. If the product
        // is under 0.5, the gain rounds to 0.
        int gain = (int) Math.round(Connection.basePointsPerTick() * be.speedMultiplier);
        // Added as a long, so progress near a very large requirement can't wrap below zero.
        Connection.setProgress(scroll, (int) Math.min(Integer.MAX_VALUE, (long) Connection.getProgress(scroll) + gain));
        // Marked dirty every tick so the new progress is saved with the chunk.
        be.setChanged();
        if (level instanceof ServerLevel server) {
            // Checked again after the write. On the tick the scroll becomes connected, the
            // completion effects play instead of the working particles, and later ticks stop at
            // the earlier check.
            if (Connection.isConnected(scroll)) onConnectionComplete(server, pos);
            else emitWorkingParticles(server, pos);
        }
    }

    /** Subtle ambient magic motes while a scroll is channeling. */
    private static void emitWorkingParticles(ServerLevel server, BlockPos pos) {
        // Effects are centred just above the top face. Timing them by game time spreads them out:
        // enchant motes every 12 ticks, an end rod every 50, and a chime every 70 pitched 1.6 to
        // 1.8.
        double cx = pos.getX() + 0.5, cy = pos.getY() + 1.0, cz = pos.getZ() + 0.5;
        long time = server.getGameTime();
        if (time % 12 == 0) {
            server.sendParticles(ParticleTypes.ENCHANT, cx, cy + 0.3, cz, 1, 0.28, 0.20, 0.28, 0.04);
        }
        if (time % 50 == 0) {
            server.sendParticles(ParticleTypes.END_ROD, cx, cy + 0.3, cz, 1, 0.12, 0.12, 0.12, 0.01);
        }
        if (time % 70 == 0) {
            server.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS,
                    0.25f, 1.6f + server.getRandom().nextFloat() * 0.2f);
        }
    }

    /** Completion burst + chime. */
    private static void onConnectionComplete(ServerLevel server, BlockPos pos) {
        // Passing null as the player plays the sound for everyone nearby.
        server.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1.1,
                pos.getZ() + 0.5, 20, 0.4, 0.4, 0.4, 0.1);
        server.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5, pos.getY() + 1.1,
                pos.getZ() + 0.5, 12, 0.3, 0.3, 0.3, 0.05);
        server.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 0.8f, 1.0f);
        server.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.9f, 1.4f);
    }

    // --------------------------------------------------------- Container

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return heldScroll.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? heldScroll : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // split takes at most amount from the held stack, so with a stack limit of 1 the whole
        // scroll is removed.
        if (slot != 0 || amount <= 0 || heldScroll.isEmpty()) return ItemStack.EMPTY;
        ItemStack removed = heldScroll.split(amount);
        // Resetting the cooldown makes the next scroll placed here trigger an immediate rescan
        // instead of using a stale multiplier.
        scanCooldown = 0;
        setChanged();
        syncToClients();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Empties the slot without splitting and returns the previous stack unchanged.
        ItemStack removed = heldScroll;
        heldScroll = ItemStack.EMPTY;
        scanCooldown = 0;
        setChanged();
        syncToClients();
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot == 0) {
            // The given stack is stored as is, so later changes to it show up here.
            heldScroll = stack;
            scanCooldown = 0;
            setChanged();
            syncToClients();
        }
    }

    @Override
    public int getMaxStackSize() {
        // Caps the slot at one scroll, the same limit removeItem relies on.
        return 1;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Accepts only scrolls that are not yet connected. The slot index is ignored because there
        // is only one slot.
        return stack.getItem() instanceof FairyScrollItem && !Connection.isConnected(stack);
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once this block entity is gone or the player has moved out of reach.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        heldScroll = ItemStack.EMPTY;
        setChanged();
        syncToClients();
    }

    // ---------------------------------------------------------- MenuProvider

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.fairytales.fairy_connection_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this entity as its container and the live dataAccess, so the slot and the
        // multiplier both go through it.
        return new FairyConnectionMenu(containerId, playerInventory, this, dataAccess);
    }

    // ------------------------------------------------------- Persistence

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty slot writes no key, and loadAdditional treats a missing key as empty.
        if (!heldScroll.isEmpty()) {
            tag.put(SCROLL_KEY, heldScroll.save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(SCROLL_KEY)) {
            // If the stored stack can't be parsed, it becomes an empty slot instead of an error.
            heldScroll = ItemStack.parse(registries, tag.getCompound(SCROLL_KEY)).orElse(ItemStack.EMPTY);
        } else {
            heldScroll = ItemStack.EMPTY;
        }
    }
}
