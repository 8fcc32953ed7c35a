// Host stand-in, not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    /** Host-internal name. */
    protected final EntityRendererManager renderManager;
    /** shadowSize (the stand-in draws no shadows) */
    protected float field_76989_e;

    protected EntityRenderer(EntityRendererManager manager) {
        renderManager = manager;
    }

    /** render: the base draws nothing (the stand-in has no name tags). */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int packedLight) {
    }

    /** getEntityTexture */
    public abstract ResourceLocation func_110775_a(T entity);
}
