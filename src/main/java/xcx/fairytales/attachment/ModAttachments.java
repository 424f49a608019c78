/*
 * Declares two data attachments through one deferred register: a single bond value and a map of
 * magic amounts keyed by fairy type. Each attachment is serialized with its own codec and copied
 * to the new player on death. register must be given the mod event bus, or neither attachment type
 * is created.
 */
package xcx.fairytales.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import xcx.fairytales.Fairytales;
import xcx.fairytales.fairy.FairyBond;
import xcx.fairytales.fairy.FairyMagic;

/**
 * Persistent player data attachments: bond and per-fairy magic.
 * Both are serialized and copied across death.
 */
public final class ModAttachments {

    private ModAttachments() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, Fairytales.MOD_ID);

    /**
     * Holders with no stored bond read back the shared FairyBond.NONE constant, not a fresh
     * object.
     */
    public static final Supplier<AttachmentType<FairyBond>> FAIRY_BOND =
            ATTACHMENT_TYPES.register("fairy_bond", () -> AttachmentType
                    .builder(() -> FairyBond.NONE)
                    .serialize(FairyBond.CODEC)
                    .copyOnDeath()
                    .build());

    /** Magic values per fairy type, keyed by string. */
    public static final Supplier<AttachmentType<Map<String, Integer>>> FAIRY_MAGIC =
            ATTACHMENT_TYPES.register("fairy_magic", () -> AttachmentType
                    .<Map<String, Integer>>builder(HashMap::new)
                    .serialize(FairyMagic.CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * The deferred register only creates its entries once it is attached to the mod bus, so this
     * must run during mod construction.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
