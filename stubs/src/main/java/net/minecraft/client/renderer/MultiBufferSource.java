// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import java.util.*;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.phys.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record LineBox(AABB box, int argb) {}

        public final List<LineBox> lineBoxes = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Ignores the render type and records each transformed box with packed ARGB colour
            // instead of buffering vertices.
            return (Matrix4f pose, AABB box, float r, float g, float b, float a) -> {
                Vector3f min = pose.transformPosition(new Vector3f((float) box.minX, (float) box.minY, (float) box.minZ));
                Vector3f max = pose.transformPosition(new Vector3f((float) box.maxX, (float) box.maxY, (float) box.maxZ));
                int argb = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
                lineBoxes.add(new LineBox(new AABB(min.x, min.y, min.z, max.x, max.y, max.z), argb));
            };
        }

        public void endBatch() {}

        public void endBatch(RenderType type) {}
    }
}
