package xcx.fairytales.fairy;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import xcx.fairytales.Fairytales;

/**
 * Grants the mod's advancements from code, looked up by their resource-path id.
 */
public final class FairyAdvancements {

    private FairyAdvancements() {}

    private static void grant(ServerPlayer player, String path) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        // An id with no loaded advancement finds nothing and grants nothing.
        AdvancementHolder holder = server.getAdvancements().get(Fairytales.id(path));
        // "code" must match the criterion name in the advancement definition. Re-awarding a
        // completed criterion changes nothing, so repeated calls are harmless.
        if (holder != null) player.getAdvancements().award(holder, "code");
    }

    /** First attunement, plus the "all five" milestone once every fairy has been bonded. */
    public static void onAttune(ServerPlayer player) {
        grant(player, "attune");
        if (FairyMagic.hasAttunedAll(player)) grant(player, "all_fairies");
    }

    /** T5 — granted once the fairy's tier reaches 5. */
    public static void onMagicChanged(ServerPlayer player, FairyType type) {
        // Runs on every magic change. Repeats past tier 5 just re-award the already-completed
        // criterion.
        if (FairyTier.tierFor(FairyMagic.get(player, type)) >= FairyTier.MAX_TIER) {
            grant(player, "tier_five");
        }
    }
}
