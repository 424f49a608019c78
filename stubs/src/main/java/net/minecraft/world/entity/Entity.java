// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.*;
import net.neoforged.neoforge.registries.*;

public abstract class Entity {
    private static final int TICKS_TO_FREEZE = 140;

    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    protected final float width, height;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    protected boolean onGround;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() { return height * 0.85F; }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    public float getBbHeight() { return height; }

    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public double distanceToSqr(Vec3 pos) { return position().subtract(pos).lengthSqr(); }

    public boolean onGround() { return onGround; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Crouching mirrors the shift key here; the game reads the entity's pose instead.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    /**
     * Steps along the look ray in 0.05-block increments and always reports the UP face, unlike the
     * game's ray trace, which reports the face actually hit.
     */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition(), look = getLookAngle();
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 point = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(point);
            BlockState state = level.getBlockState(pos);
            if (state.blocksMotion() || (fluids && state.isLiquid())) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        Vec3 end = eye.add(look.scale(distance));
        return BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
    }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    public int getTicksFrozen() { return ticksFrozen; }

    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }

    public boolean isFullyFrozen() { return ticksFrozen >= TICKS_TO_FREEZE; }

    /**
     * Checks only the block at the feet for water, unlike the game's fluid-height test.
     */
    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }

    public boolean isInWaterOrRain() { return isInWater() || level.isRainingAt(blockPosition()); }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) { attachments.put(type.get(), value); }

    @SuppressWarnings("unchecked")
    public CompoundTag saveAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((AttachmentType<Object>) type).codec().encode(value));
            }
        });
        return tag;
    }

    public void loadAttachments(CompoundTag tag) {
        JsonObject json = tag.json();
        json.entrySet().forEach(e -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(e.getKey()));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().decode(e.getValue()));
        });
    }

    public void copyAttachmentsOnDeath(Entity old) {
        old.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) attachments.put(type, value);
        });
    }

    public void tick() {
        tickCount++;
        move();
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) hurtByFire();
            remainingFireTicks--;
        }
        if (level.getBlockState(blockPosition()).is(Blocks.POWDER_SNOW)) ticksFrozen = Math.min(TICKS_TO_FREEZE + 2, ticksFrozen + 1);
        else ticksFrozen = Math.max(0, ticksFrozen - 2);
    }

    protected void hurtByFire() {}

    protected void causeFallDamage(float distance) {}

    /**
     * Collides only vertically, against the block column at the entity's x and z; horizontal
     * motion passes through blocks, unlike the game's box collision.
     */
    private void move() {
        Vec3 motion = deltaMovement;
        double dy = motion.y;
        double ny = y + dy;
        boolean landed = false;
        if (dy < 0) {
            for (int by = (int) Math.ceil(y) - 1; by >= (int) Math.floor(ny); by--) {
                if (by + 1 <= y + 1e-9 && level.getBlockState(BlockPos.containing(x, by, z)).blocksMotion()) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        } else if (dy > 0) {
            for (int by = (int) Math.floor(y + height); by <= (int) Math.floor(ny + height); by++) {
                if (by >= y + height - 1e-9 && level.getBlockState(BlockPos.containing(x, by, z)).blocksMotion()) {
                    ny = by - height;
                    dy = 0;
                    break;
                }
            }
        }
        boolean fluid = level.getBlockState(blockPosition()).isLiquid();
        if (!landed && ny < y && !fluid) fallDistance += (float) (y - ny);
        setPos(x + motion.x, ny, z + motion.z);
        onGround = landed || (Math.abs(y - Math.floor(y)) < 1e-9 && level.getBlockState(BlockPos.containing(x, y - 1, z)).blocksMotion());
        if (fluid) fallDistance = 0;
        if (onGround) {
            if (fallDistance > 3) causeFallDamage(fallDistance);
            fallDistance = 0;
            dy = 0;
        }
        double drag = fluid ? 0.8 : onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(motion.x * drag, (dy - (onGround ? 0 : fluid ? 0.02 : 0.08)) * 0.98, motion.z * drag);
    }
}
