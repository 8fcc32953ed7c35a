// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** The block atlas; its sprites carry their own colours, which addQuad puts into the vertices. */
public class AtlasTexture extends Texture {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    @Override
    public int color(float u0, float v0, float u1, float v1) {
        return 0xFFFFFFFF;
    }
}
