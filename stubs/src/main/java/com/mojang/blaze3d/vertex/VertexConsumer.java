// Stand-in for Blaze3D's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.world.phys.*;

/**
 * Only line boxes, not the real interface's vertex calls.
 */
public interface VertexConsumer {
    void addLineBox(Matrix4f pose, AABB box, float red, float green, float blue, float alpha);
}
