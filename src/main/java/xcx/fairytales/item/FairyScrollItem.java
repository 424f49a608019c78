package xcx.fairytales.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

import xcx.fairytales.fairy.Connection;
import xcx.fairytales.fairy.FairyAttunement;
import xcx.fairytales.fairy.FairyType;

/**
 * Le parchemin de connexion d'une fée. Une fois connecté, il s'utilise au clic
 * droit avec un court canal accompagné de sons et de particules dans la teinte
 * de la fée. À la fin du canal, côté serveur, la fée est attunée et le
 * parchemin consommé si l'attunement réussit.
 */
public class FairyScrollItem extends Item {

    /** Durée du canal d'attunement, en ticks (2 s). */
    private static final int USE_DURATION = FairyAttunement.CHANNEL_TICKS;

    private final FairyType fairyType;

    public FairyScrollItem(FairyType fairyType, Properties properties) {
        super(properties);
        this.fairyType = fairyType;
    }

    public FairyType fairyType() {
        return fairyType;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        // Un parchemin non connecté ne s'utilise pas.
        if (!Connection.isConnected(stack)) return InteractionResultHolder.pass(stack);

        // Use starts on both sides. The sound plays only on the server, with no excluded player,
        // so the user hears it too.
        player.startUsingItem(hand);
        if (!level.isClientSide) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.5F, 0.7F);
        }
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 0 when not connected, which matches the early pass in use().
        return Connection.isConnected(stack) ? USE_DURATION : 0;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // Pose « bouclier levé » : on garde le parchemin devant soi pendant l'invocation.
        return Connection.isConnected(stack) ? UseAnim.BLOCK : UseAnim.NONE;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        // Effects are sent only from the server so every nearby client sees them, and non-player
        // users get nothing.
        if (!(level instanceof ServerLevel server) || !(entity instanceof Player player)) return;

        int total = getUseDuration(stack, entity);
        // remainingTicks counts down from total, so elapsed goes up from 0.
        int elapsed = total - remainingTicks; // 0 au début → total à la fin
        // The guard avoids dividing by zero when the scroll is not connected and the duration is
        // 0.
        float progress = total <= 0 ? 0f : Mth.clamp(elapsed / (float) total, 0f, 1f);

        // Particules dans la teinte de la fée : deux orbes opposées qui tournent
        // autour du joueur et convergent vers lui à mesure que le chargement avance.
        double cx = player.getX();
        double cy = player.getY() + 1.1;
        double cz = player.getZ();
        // Alpha is dropped and each channel is scaled to 0–1, so 0xFF8000 gives (1.0, 0.502, 0.0).
        int rgb = fairyType.argb() & 0xFFFFFF;
        Vector3f dustColor = new Vector3f(
                ((rgb >> 16) & 0xFF) / 255f,
                ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f);
        DustParticleOptions dust = new DustParticleOptions(dustColor, 1.0f);
        // The radius shrinks from 1.2 at the start to 0.3 at full progress.
        double radius = 1.2 - progress * 0.9;
        for (int i = 0; i < 2; i++) {
            // Each orb turns 0.5 rad per tick, and adding π puts the second orb opposite the
            // first. Their height runs from cy − 0.35 to cy + 0.35.
            double angle = elapsed * 0.5 + i * Math.PI;
            // Une particule au bout de chaque orbe, dont la hauteur monte avec le chargement.
            double px = cx + Math.cos(angle) * radius;
            double pz = cz + Math.sin(angle) * radius;
            server.sendParticles(dust, px, cy + (progress - 0.5) * 0.7, pz, 1, 0, 0.02, 0, 0);
        }
        // An enchant burst every 4 ticks and a chime every 6 keep the effects sparse over the
        // 40-tick channel.
        if (elapsed % 4 == 0) {
            server.sendParticles(ParticleTypes.ENCHANT, cx, cy + 0.4, cz, 1, 0.35, 0.35, 0.35, 0.4);
        }

        if (elapsed % 6 == 0) {
            // Le canal « chante » de plus en plus haut à mesure que l'attunement
            // se rapproche (hauteur ≈ 0,7 → 1,8).
            server.playSound(null, cx, cy, cz, SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS, 0.5F, 0.7F + progress * 1.1F);
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // This only runs once the full channel completes. On failure the stack comes back
        // untouched, so the scroll stays in hand.
        if (!level.isClientSide && entity instanceof ServerPlayer player) {
            boolean attuned = FairyAttunement.tryAttune(player, fairyType);
            // Consommé seulement si l'attunement a réussi, et hors mode créatif.
            if (attuned && !player.getAbilities().instabuild) stack.shrink(1);
        }
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // The fairy name takes the fairy's own colour, while the surrounding line stays gray.
        Component fairyName = Component.translatable(fairyType.translationKey()).withStyle(fairyType.color());
        tooltip.add(Component.translatable("tooltip.fairytales.fairy", fairyName).withStyle(ChatFormatting.GRAY));

        if (Connection.isConnected(stack)) {
            tooltip.add(Component.translatable("tooltip.fairytales.connected").withStyle(ChatFormatting.LIGHT_PURPLE));
            // Indication d'utilisation du canal.
            tooltip.add(Component.translatable("tooltip.fairytales.attune_hint").withStyle(ChatFormatting.DARK_GRAY));
        } else if (Connection.getProgress(stack) > 0) {
            tooltip.add(Component.translatable("tooltip.fairytales.connecting", Connection.percent(stack))
                    .withStyle(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.translatable("tooltip.fairytales.inert").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
