// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

public abstract class Texture {
    /** Host-internal: the ARGB this texture shows over the uv rectangle (0..1). */
    public abstract int color(float u0, float v0, float u1, float v1);
}
