package xcx.fairytales.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.fairy.FairyBond;
import xcx.fairytales.fairy.FairyMagic;
import xcx.fairytales.fairy.FairyTier;
import xcx.fairytales.fairy.FairyType;
import xcx.fairytales.net.AbilityKeyPayload;
import xcx.fairytales.net.ChargePayload;

/**
 * Client side of the ability key. Charge-type abilities (Cogmite) are continuous
 * hold/release; everything else keeps the single tap on the one shared key.
 */
public final class ModKeybinds {
    /** The one shared ability key. Null until the registration event runs. */
    public static KeyMapping abilityKey;

    /**
     * Key state from the previous tick, used to find press and release edges.
     */
    private static boolean wasDown;

    private ModKeybinds() {}

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        abilityKey = new KeyMapping(
                "key.fairytales.ability",
                InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G,
                "key.categories.gameplay");
        event.register(abilityKey);
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || abilityKey == null) return;

        boolean down = abilityKey.isDown();
        // Decided every tick from the current attachments, so the mode follows bond and magic
        // changes.
        if (isChargeable(player)) {
            // Hold/release: send on state change only.
            if (down && !wasDown) {
                PacketDistributor.sendToServer(new ChargePayload(true));
            } else if (!down && wasDown) {
                PacketDistributor.sendToServer(new ChargePayload(false));
            }
            // Clicks queued while holding are drained so they don't fire as taps once charge mode
            // ends.
            while (abilityKey.consumeClick()) { /* swallow taps */ }
        } else {
            // One payload per queued click, so several presses within a tick each send.
            while (abilityKey.consumeClick()) {
                PacketDistributor.sendToServer(new AbilityKeyPayload());
            }
        }
        // Updated in both branches, so switching into charge mode starts from the real key state.
        wasDown = down;
    }

    /** Charge abilities are Cogmite's, from Tier III on. */
    private static boolean isChargeable(LocalPlayer player) {
        FairyBond bond = player.getData(ModAttachments.FAIRY_BOND);
        // An empty type maps to null, which never equals COGMITE.
        if (!bond.hasFairy() || bond.fairyType().orElse(null) != FairyType.COGMITE) return false;
        return FairyTier.tierFor(FairyMagic.get(player, FairyType.COGMITE)) >= 3;
    }
}
