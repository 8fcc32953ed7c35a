// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

/** A block's sprite on the block atlas; the stand-in keeps only its colour (the block's map colour). */
public class TextureAtlasSprite {
    private final int color;

    /** Host-internal. */
    public TextureAtlasSprite(int rgb) {
        color = rgb;
    }

    /** Host-internal: opaque RGB. */
    public int color() {
        return color;
    }
}
