// Stand-in for Minecraft's ItemRenderer.
package net.minecraft.client.renderer.entity;

import java.util.*;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemRenderer {
    public record RenderedItem(ItemStack stack, ItemDisplayContext context, Vector3f position) {}

    public final List<RenderedItem> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource buffers, Level level, int seed) {
        // Only records stack, context and pose origin; draws nothing.
        rendered.add(new RenderedItem(stack, context, poseStack.last().pose().transformPosition(new Vector3f())));
    }
}
