/*
 * Outlines nearby ore blocks that have air beside them, on the client only, once the feature is
 * enabled and the local player is bonded to Cogmite at tier 2 or higher. The client tick handler
 * counts down, scans the cube around the player and stores the exposed ore positions in a static
 * list. The render handler reads that list each frame and draws a line box per position in the
 * configured colour. A missing player or an inactive bond empties the list, so nothing is drawn.
 */
package xcx.fairytales.client.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.Tags;

import xcx.fairytales.attachment.ModAttachments;
import xcx.fairytales.config.FairyConfig;
import xcx.fairytales.fairy.FairyMagic;
import xcx.fairytales.fairy.FairyTier;
import xcx.fairytales.fairy.FairyType;

/**
 * Cogmite's Ore Sense (tier II): outlines the ores around the player that touch air, so exposed veins stand out
 * in caves. Buried ores stay hidden.
 */
public final class OreSenseRenderer {

    private OreSenseRenderer() {}

    private static final int MIN_TIER = 2;
    /**
     * The scan covers (2r+1)^3 blocks, so it runs every 10 ticks on the client tick, never per frame; frames draw
     * the last result.
     */
    private static final int SCAN_INTERVAL = 10;

    /**
     * Always replaced by a new list and never changed in place, so a frame reads either the old
     * result or the new one in full.
     */
    private static List<BlockPos> exposedOres = List.of();
    private static int ticksUntilScan;

    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !isActive(player)) {
            exposedOres = List.of();
            // Resetting to 0 makes the first active tick scan at once, because the pre-decrement
            // yields -1, which is not above 0.
            ticksUntilScan = 0;
            return;
        }
        // After a scan sets 10, the next nine ticks decrement to 9 through 1 and return; the tenth
        // reaches 0 and scans.
        if (--ticksUntilScan > 0) return;
        ticksUntilScan = SCAN_INTERVAL;
        int radius = FairyConfig.get().features.oreSenseRadius;
        Level level = player.level();
        BlockPos origin = player.blockPosition();
        List<BlockPos> found = new ArrayList<>();
        // A radius of 8 checks 17^3 = 4913 positions, plus up to six neighbour lookups for each
        // ore found.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-radius, -radius, -radius), origin.offset(radius, radius, radius))) {
            // betweenClosed reuses a single mutable position, so each hit is copied with
            // immutable() before it is stored.
            if (level.getBlockState(pos).is(Tags.Blocks.ORES) && touchesAir(level, pos)) found.add(pos.immutable());
        }
        exposedOres = found;
    }

    private static boolean isActive(LocalPlayer player) {
        if (!FairyConfig.get().features.oreSense) return false;
        if (player.getData(ModAttachments.FAIRY_BOND).fairyType().orElse(null) != FairyType.COGMITE) return false;
        return FairyTier.tierFor(FairyMagic.get(player, FairyType.COGMITE)) >= MIN_TIER;
    }

    private static boolean touchesAir(Level level, BlockPos pos) {
        // Only the six faces count; air touching just an edge or a corner does not expose the ore.
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).isAir()) return true;
        }
        return false;
    }

    /** Drawn once per frame, after translucent blocks, so the outlines sit over water and glass. */
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || exposedOres.isEmpty()) return;
        int argb = FairyConfig.get().oreSenseColorArgb();
        // For example, 0x80FF0000 gives alpha 128/255 ≈ 0.5, red 1 and green and blue 0.
        float alpha = (argb >>> 24 & 0xFF) / 255f;
        float red = (argb >> 16 & 0xFF) / 255f;
        float green = (argb >> 8 & 0xFF) / 255f;
        float blue = (argb & 0xFF) / 255f;
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().getPosition();
        // World coordinates relative to the camera, as the level is drawn.
        poseStack.pushPose();
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        for (BlockPos pos : exposedOres) {
            LevelRenderer.renderLineBox(poseStack, lines, new AABB(pos), red, green, blue, alpha);
        }
        poseStack.popPose();
        // Flushing here draws the lines at this stage rather than in a later batch.
        buffers.endBatch(RenderType.lines());
    }
}
