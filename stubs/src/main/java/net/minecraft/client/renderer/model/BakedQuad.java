// Host stand-in, not the real class.
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

/** One quad of a block model: 4 vertices in the BLOCK vertex format. */
public class BakedQuad {
    private final int[] vertexData;
    private final int tintIndex;
    private final Direction face;
    private final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertexData, int tintIndex, Direction face, TextureAtlasSprite sprite, boolean shade) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.face = face;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** getVertexData (shared, not copied) */
    public int[] func_178209_a() {
        return vertexData;
    }

    /** getTintIndex */
    public int func_178211_c() {
        return tintIndex;
    }

    /** hasTintIndex */
    public boolean func_178212_b() {
        return tintIndex != -1;
    }

    /** getFace */
    public Direction func_178210_d() {
        return face;
    }

    /** getSprite */
    public TextureAtlasSprite func_187508_a() {
        return sprite;
    }

    /** applyDiffuseLighting */
    public boolean func_239287_f_() {
        return shade;
    }
}
