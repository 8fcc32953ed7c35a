// Host stand-in, not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.Atlases;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.entity.IRendersAsItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;

/** Draws the entity's item as one flat sprite facing the camera, half a block wide at scale 1. */
public class SpriteRenderer<T extends Entity & IRendersAsItem> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    public SpriteRenderer(EntityRendererManager manager, ItemRenderer itemRenderer, float scale, boolean fullBright) {
        super(manager);
        this.itemRenderer = itemRenderer;
        this.scale = scale;
        this.fullBright = fullBright;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int packedLight) {
        ItemStack stack = entity.getItem();
        // Draws even on the first ticks and close to the camera; the game skips projectiles that
        // are that young and that near.
        if (!stack.func_190926_b()) {
            ActiveRenderInfo cam = renderManager.camera;
            Vector3d r = cam.right().func_186678_a(0.25 * scale), u = cam.up().func_186678_a(0.25 * scale), f = cam.forward();
            // Here the item is one quad of its sprite's average colour, not the item model the
            // game draws.
            int c = itemRenderer.color(stack);
            // Full bright sets sky light to 15 as well; the game raises only the block light.
            int light = fullBright ? LightTexture.func_228451_a_(15, 15) : packedLight;
            double cy = entity.func_213302_cg() / 2;
            Matrix4f m = matrix.func_227866_c_().func_227870_a_();
            IVertexBuilder vb = buffers.getBuffer(Atlases.func_228783_h_());
            for (int i = 0; i < 4; i++) {
                int sx = i == 1 || i == 2 ? 1 : -1, sy = i >= 2 ? 1 : -1;
                vb.func_227888_a_(m, (float) (sx * r.field_72450_a + sy * u.field_72450_a), (float) (cy + sx * r.field_72448_b + sy * u.field_72448_b),
                                (float) (sx * r.field_72449_c + sy * u.field_72449_c))
                        .func_227885_a_(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f, (c >>> 24) / 255f)
                        .func_225583_a_(sx > 0 ? 1 : 0, sy > 0 ? 0 : 1)
                        .func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(light)
                        .func_227887_a_(matrix.func_227866_c_().func_227872_b_(), (float) -f.field_72450_a, (float) -f.field_72448_b, (float) -f.field_72449_c)
                        .func_181675_d();
            }
        }
        super.func_225623_a_(entity, entityYaw, partialTicks, matrix, buffers, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(T entity) {
        return AtlasTexture.field_110575_b;
    }
}
