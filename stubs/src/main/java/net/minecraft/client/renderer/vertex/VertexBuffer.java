// Host stand-in, not the real class.
package net.minecraft.client.renderer.vertex;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

import standin.Frame;

/** Vertices kept for drawing again; a draw emits them, posed, into the frame's capture of the render type set up. */
public class VertexBuffer implements AutoCloseable {
    private static VertexBuffer bound;
    private final VertexFormat format;
    private float[] data;

    public VertexBuffer(VertexFormat format) {
        this.format = format;
    }

    /** upload */
    public void func_227875_a_(BufferBuilder bb) {
        if (bb.finishedFormat() != format) throw new IllegalStateException("upload: buffer not finished in this format");
        data = bb.vertices();
    }

    /** bindBuffer */
    public void func_177359_a() {
        bound = this;
    }

    /** unbindBuffer */
    public static void func_177361_b() {
        bound = null;
    }

    /** draw */
    public void func_227874_a_(Matrix4f matrix, int mode) {
        RenderState state = RenderState.active();
        // Throws here; the game's draw makes no such checks, draws in any mode with the current GL
        // state, and draws nothing when empty.
        if (data == null || bound != this || !format.enabled() || !(state instanceof RenderType) || mode != 7)
            throw new IllegalStateException("VertexBuffer draw: not uploaded, bound, attributes set up, render type set up, quads");
        IVertexBuilder out = Frame.capture().getBuffer((RenderType) state);
        Frame.fromBuffer(data.length / (4 * BufferBuilder.STRIDE));
        Matrix3f normal = new Matrix3f(matrix);
        for (int o = 0; o < data.length; o += BufferBuilder.STRIDE) {
            out.func_227888_a_(matrix, data[o], data[o + 1], data[o + 2])
                    .func_227885_a_(data[o + 3], data[o + 4], data[o + 5], data[o + 6])
                    .func_225583_a_(data[o + 7], data[o + 8])
                    .func_227891_b_((int) data[o + 9]).func_227886_a_((int) data[o + 10])
                    .func_227887_a_(normal, data[o + 11], data[o + 12], data[o + 13])
                    .func_181675_d();
        }
    }

    @Override
    public void close() {
        data = null;
        if (bound == this) bound = null;
    }
}
