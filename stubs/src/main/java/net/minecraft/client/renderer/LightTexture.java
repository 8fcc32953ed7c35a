// Host stand-in, not the real class.
package net.minecraft.client.renderer;

public class LightTexture {
    /** packLight: block light in bits 4..7, sky light in bits 20..23. */
    public static int func_228451_a_(int block, int sky) {
        return block << 4 | sky << 20;
    }

    /** Host-internal: the brighter of the two packed levels, 0..15. */
    public static int level(int packed) {
        return Math.max((packed >> 4) & 15, (packed >> 20) & 15);
    }
}
