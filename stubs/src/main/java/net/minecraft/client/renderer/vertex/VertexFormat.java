// Host stand-in, not the real class.
package net.minecraft.client.renderer.vertex;

/** A vertex layout: its size in bytes; setupBufferState enables its attributes for drawing. */
public class VertexFormat {
    private final int size;
    private boolean enabled;

    /** Host-internal. */
    VertexFormat(int sizeBytes) {
        size = sizeBytes;
    }

    /** getSize: bytes per vertex */
    public int func_177338_f() {
        return size;
    }

    /** getIntegerSize: ints per vertex */
    public int func_181719_f() {
        return size / 4;
    }

    /** setupBufferState */
    public void func_227892_a_(long offset) {
        enabled = true;
    }

    /** clearBufferState */
    public void func_227895_d_() {
        enabled = false;
    }

    /** Host-internal: attributes enabled. */
    public boolean enabled() {
        return enabled;
    }
}
