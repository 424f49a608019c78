// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;

import org.jetbrains.annotations.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final int GROUND_TOP = 64;

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected boolean raining;
    /**
     * Uses a fixed seed, so every run draws the same sequence, unlike Minecraft's level random.
     */
    private final Random random = new Random(42);
    private final DamageSources damageSources = new DamageSources();
    private final RecipeManager recipeManager = new RecipeManager();
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public long getGameTime() { return gameTime; }

    public Random getRandom() { return random; }

    public DamageSources damageSources() { return damageSources; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.EMPTY; }

    @Nullable public MinecraftServer getServer() { return null; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Positions never set read as air at y 64 and above and as stone (netherrack in the
        // nether) below; Minecraft reads chunk data.
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        if (pos.getY() >= GROUND_TOP) return Blocks.AIR.defaultBlockState();
        return (dimension == NETHER ? Blocks.NETHERRACK : Blocks.STONE).defaultBlockState();
    }

    /**
     * Ignores flags, so no neighbour updates or client syncs are sent as Minecraft sends them.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos.immutable(), state);
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof BaseEntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) setBlockEntity(blockEntity);
        }
        blockChanged(pos);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    protected void blockChanged(BlockPos pos) {}

    @Override @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    @SuppressWarnings("unchecked")
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
            BlockEntityTicker<?> ticker = entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) tickers.put(blockEntity, (BlockEntityTicker<BlockEntity>) ticker);
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
            tickers.remove(blockEntity);
        }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Takes the strongest emission among stored blocks minus its Manhattan distance, with
        // nothing blocking it; lava three steps away gives 15 - 3 = 12. Minecraft propagates light
        // through the world instead.
        if (layer == LightLayer.BLOCK) {
            int light = 0;
            for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
                BlockPos p = entry.getKey();
                int distance = Math.abs(p.getX() - pos.getX()) + Math.abs(p.getY() - pos.getY()) + Math.abs(p.getZ() - pos.getZ());
                light = Math.max(light, entry.getValue().getLightEmission() - distance);
            }
            return light;
        }
        // Sky light depends only on height and dimension and not on blocks overhead, unlike
        // Minecraft.
        return dimension == NETHER || pos.getY() < GROUND_TOP ? 0 : 15;
    }

    public boolean canSeeSky(BlockPos pos) { return getBrightness(LightLayer.SKY, pos) == 15; }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return Math.max(getBrightness(LightLayer.SKY, pos), getBrightness(LightLayer.BLOCK, pos));
    }

    public boolean isRainingAt(BlockPos pos) { return raining && canSeeSky(pos); }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> entities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)
                    && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only records the sound in the sounds list and ignores the excepted player; Minecraft
        // plays it to nearby players.
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void tick() {
        gameTime++;
        for (Map.Entry<BlockEntity, BlockEntityTicker<BlockEntity>> entry : new ArrayList<>(tickers.entrySet())) {
            BlockEntity blockEntity = entry.getKey();
            if (!blockEntity.isRemoved()) {
                entry.getValue().tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
            if (entity.isRemoved()) entities.remove(entity);
        }
    }
}
