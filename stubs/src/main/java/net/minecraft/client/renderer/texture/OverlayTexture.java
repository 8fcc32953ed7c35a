// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

/** Overlay coordinates packed as u | v << 16; v below 8 is the red hurt overlay. */
public class OverlayTexture {
    public static final int field_229196_a_ = func_229201_a_(0, 10);

    /** getPackedUV */
    public static int func_229201_a_(int u, int v) {
        return u | v << 16;
    }

    /** getU: the white flash, 0..15 */
    public static int func_229199_a_(float f) {
        return (int) (f * 15);
    }

    /** getV */
    public static int func_229202_a_(boolean hurt) {
        return hurt ? 3 : 10;
    }

    /** Host-internal: the packed overlay tints red. */
    public static boolean red(int packed) {
        return (packed >>> 16) < 8;
    }
}
