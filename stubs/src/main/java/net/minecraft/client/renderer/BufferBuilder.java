// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import java.util.Arrays;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Collects vertices between begin and finishDrawing (quads only). */
public class BufferBuilder implements IVertexBuilder {
    /** Host-internal vertex layout: x y z, r g b a, u v, overlay, light, nx ny nz. */
    public static final int STRIDE = 14;
    private float[] data;
    private final float[] cur = new float[STRIDE];
    private int count;
    private boolean building;
    private VertexFormat format;

    public BufferBuilder(int capacityBytes) {
        data = new float[Math.max(STRIDE * 4, capacityBytes / 4)];
    }

    /** begin */
    public void func_181668_a(int mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        if (mode != 7) throw new UnsupportedOperationException("stand-in: quads (mode 7) only");
        building = true;
        count = 0;
        this.format = format;
        Arrays.fill(cur, 0);
        Arrays.fill(cur, 3, 7, 1f); // white
    }

    /** finishDrawing */
    public void func_178977_d() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
    }

    private IVertexBuilder set(int at, float a, float b, float c) {
        cur[at] = a;
        cur[at + 1] = b;
        cur[at + 2] = c;
        return this;
    }

    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        return set(0, (float) x, (float) y, (float) z);
    }

    @Override
    public IVertexBuilder func_227885_a_(float r, float g, float b, float a) {
        cur[6] = a;
        return set(3, r, g, b);
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        cur[7] = u;
        cur[8] = v;
        return this;
    }

    @Override
    public IVertexBuilder func_227891_b_(int packedOverlay) {
        cur[9] = packedOverlay;
        return this;
    }

    @Override
    public IVertexBuilder func_227886_a_(int packedLight) {
        cur[10] = packedLight;
        return this;
    }

    @Override
    public IVertexBuilder func_225584_a_(float x, float y, float z) {
        return set(11, x, y, z);
    }

    @Override
    public void func_181675_d() {
        if (!building) throw new IllegalStateException("Not building!");
        if ((count + 1) * STRIDE > data.length) data = Arrays.copyOf(data, data.length * 2);
        System.arraycopy(cur, 0, data, count++ * STRIDE, STRIDE);
    }

    /** Host-internal: a copy of the vertices so far (STRIDE floats each). */
    public float[] vertices() {
        return Arrays.copyOf(data, count * STRIDE);
    }

    /** Host-internal: the format of the last begin, or null while building. */
    public VertexFormat finishedFormat() {
        return building ? null : format;
    }
}
