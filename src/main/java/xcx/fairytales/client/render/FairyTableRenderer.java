/*
 * Draws the scroll held by a fairy connection table as a small item floating over the block,
 * bobbing up and down and turning in place; nothing is drawn while the table holds no scroll or
 * has no level.
 */
package xcx.fairytales.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import xcx.fairytales.block.FairyConnectionTableBlockEntity;

public class FairyTableRenderer implements BlockEntityRenderer<FairyConnectionTableBlockEntity> {
    private final ItemRenderer itemRenderer;

    public FairyTableRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FairyConnectionTableBlockEntity table, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        ItemStack scroll = table.getHeldScroll();
        Level level = table.getLevel();
        if (scroll.isEmpty() || level == null) {
            return;
        }

        // Adding partialTick to the game time keeps the motion smooth between ticks.
        float time = level.getGameTime() + partialTick;
        // Rises and falls 0.04 blocks each way; one cycle lasts 2π / 0.1, about 63 ticks.
        float bob = Mth.sin(time * 0.1F) * 0.04F;

        // The pose is restored afterward so these transforms don't leak into later renders.
        poseStack.pushPose();
        poseStack.translate(0.5D, 1.05D + bob, 0.5D);
        // Turns 2 degrees per tick, so one full turn takes 180 ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees(time * 2.0F));
        poseStack.scale(0.55F, 0.55F, 0.55F);
        this.itemRenderer.renderStatic(scroll, ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY,
            poseStack, buffers, level, 0);
        poseStack.popPose();
    }
}
