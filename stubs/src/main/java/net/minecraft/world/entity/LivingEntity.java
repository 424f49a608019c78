// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import org.jetbrains.annotations.*;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private float health;
    private final float maxHealth;
    public int invulnerableTime;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable private InteractionHand usedHand;

    protected LivingEntity(Level level, float width, float height, float maxHealth) {
        super(level, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }

    public float getMaxHealth() { return maxHealth; }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public boolean hurt(DamageSource source, float amount) {
        if (level.isClientSide || isDeadOrDying()) return false;
        // Any hit during the first half of the cooldown is refused; the game instead applies the
        // part that exceeds the previous hit.
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        float damage = incoming.getAmount();
        // Damage goes straight to health; armor, absorption and resistance are not applied here.
        setHealth(health - damage);
        invulnerableTime = 20;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void kill() { hurt(level.damageSources().genericKill(), Float.MAX_VALUE); }

    /**
     * Removes the entity at once; the game keeps it for a death animation and drops its loot.
     */
    protected void die(DamageSource source) { discard(); }

    @Override protected void hurtByFire() {
        if (!hasEffect(MobEffects.FIRE_RESISTANCE)) hurt(level.damageSources().onFire(), 1.0F);
    }

    @Override protected void causeFallDamage(float distance) {
        hurt(level.damageSources().fall(), (float) Math.ceil(distance - 3));
    }

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    @Nullable public Entity getLastHurtMob() { return lastHurtMob; }

    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

    /**
     * Replaces a weaker instance whole; the game merges the two instances instead.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old != null && (old.getAmplifier() > instance.getAmplifier()
                || (old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration()))) return false;
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public void removeAllEffects() { effects.clear(); }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedHand = null;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        effects.values().removeIf(effect -> !effect.tick(this));
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) {
                stopUsingItem();
            } else {
                useItem.onUseTick(level, this, useItemRemaining);
                if (--useItemRemaining <= 0 && !level.isClientSide) {
                    InteractionHand hand = usedHand;
                    ItemStack result = useItem.finishUsingItem(level, this);
                    stopUsingItem();
                    setItemInHand(hand, result);
                }
            }
        }
    }
}
