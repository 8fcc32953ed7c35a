// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.AtlasTexture;

/** Entity render types on the block atlas. */
public class Atlases {
    private static final RenderType CUTOUT = RenderType.of("entity_cutout[" + AtlasTexture.field_110575_b + "]", AtlasTexture.field_110575_b, false);
    private static final RenderType TRANSLUCENT_CULL = RenderType.of("entity_translucent_cull[" + AtlasTexture.field_110575_b + "]", AtlasTexture.field_110575_b, true);

    /** getCutoutBlockType */
    public static RenderType func_228783_h_() {
        return CUTOUT;
    }

    /** getTranslucentCullBlockType */
    public static RenderType func_228785_j_() {
        return TRANSLUCENT_CULL;
    }
}
