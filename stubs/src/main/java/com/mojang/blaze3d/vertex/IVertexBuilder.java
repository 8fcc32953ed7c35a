// Host stand-in, not the real class.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

/** Takes vertices element by element; endVertex closes one. */
public interface IVertexBuilder {
    /** pos */
    IVertexBuilder func_225582_a_(double x, double y, double z);

    /** color */
    IVertexBuilder func_227885_a_(float r, float g, float b, float a);

    /** tex */
    IVertexBuilder func_225583_a_(float u, float v);

    /** overlay */
    IVertexBuilder func_227891_b_(int packedOverlay);

    /** lightmap */
    IVertexBuilder func_227886_a_(int packedLight);

    /** normal */
    IVertexBuilder func_225584_a_(float x, float y, float z);

    /** endVertex */
    void func_181675_d();

    /** pos, transformed by the matrix */
    default IVertexBuilder func_227888_a_(Matrix4f m, float x, float y, float z) {
        float[] v = m.apply(x, y, z);
        return func_225582_a_(v[0], v[1], v[2]);
    }

    /** normal, transformed by the normal matrix */
    default IVertexBuilder func_227887_a_(Matrix3f m, float x, float y, float z) {
        float[] v = m.applyNormal(x, y, z);
        return func_225584_a_(v[0], v[1], v[2]);
    }

    /** addQuad: the quad's 4 BLOCK-format vertices, posed, tinted by r, g, b and the sprite's colour. */
    default void func_227889_a_(MatrixStack.Entry e, BakedQuad q, float r, float g, float b, int light, int overlay) {
        int[] d = q.func_178209_a();
        int stride = DefaultVertexFormats.field_176600_a.func_181719_f();
        int c = q.func_187508_a().color();
        float cr = r * ((c >> 16) & 255) / 255f, cg = g * ((c >> 8) & 255) / 255f, cb = b * (c & 255) / 255f;
        int nx = q.func_178210_d().getXOffset(), ny = q.func_178210_d().getYOffset(), nz = q.func_178210_d().getZOffset();
        for (int i = 0; i < 4; i++) {
            int o = i * stride;
            func_227888_a_(e.func_227870_a_(), Float.intBitsToFloat(d[o]), Float.intBitsToFloat(d[o + 1]), Float.intBitsToFloat(d[o + 2]))
                    .func_227885_a_(cr, cg, cb, 1f)
                    .func_225583_a_(Float.intBitsToFloat(d[o + 4]), Float.intBitsToFloat(d[o + 5]))
                    .func_227891_b_(overlay).func_227886_a_(light)
                    .func_227887_a_(e.func_227872_b_(), nx, ny, nz)
                    .func_181675_d();
        }
    }
}
