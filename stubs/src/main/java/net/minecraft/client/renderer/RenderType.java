// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;

/** A render type: one instance per name, on one texture; translucent ones blend. */
public class RenderType extends RenderState {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    static final RenderType SOLID = of("solid", AtlasTexture.field_110575_b, false);
    static final RenderType CUTOUT = of("cutout", AtlasTexture.field_110575_b, false);
    private static final RenderType TRANSLUCENT = of("translucent", AtlasTexture.field_110575_b, true);
    /** Host-internal. */
    public final ResourceLocation texture;
    public final boolean translucent;

    private RenderType(String name, ResourceLocation texture, boolean translucent) {
        super(name);
        this.texture = texture;
        this.translucent = translucent;
    }

    static RenderType of(String name, ResourceLocation texture, boolean translucent) {
        return TYPES.computeIfAbsent(name, n -> new RenderType(n, texture, translucent));
    }

    /** getEntityCutoutNoCull */
    public static RenderType func_228640_c_(ResourceLocation texture) {
        // The texture is part of the name here, so each texture gets its own shared instance; the
        // game's type uses one name for every texture.
        return of("entity_cutout_no_cull[" + texture + "]", texture, false);
    }

    /** getTranslucent (chunk layer) */
    public static RenderType func_228645_f_() {
        return TRANSLUCENT;
    }
}
