// Host stand-in, not the real class.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** Host-internal: what a missing texture shows on average (its magenta and black squares). */
    public static final int MISSING = 0xFF7C007C;
    private final Map<ResourceLocation, Texture> textures = new HashMap<>();

    public TextureManager() {
        textures.put(AtlasTexture.field_110575_b, new AtlasTexture());
    }

    /** loadTexture: register or replace */
    public void func_229263_a_(ResourceLocation id, Texture texture) {
        textures.put(id, texture);
    }

    /** Host-internal: the texture's colour over a uv rectangle (MISSING when not loaded). */
    public int color(ResourceLocation id, float u0, float v0, float u1, float v1) {
        Texture t = textures.get(id);
        return t == null ? MISSING : t.color(u0, v0, u1, v1);
    }
}
