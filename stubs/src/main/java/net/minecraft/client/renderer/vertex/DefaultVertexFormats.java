// Host stand-in, not the real class.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** BLOCK: position 3 floats, colour 4 bytes, uv 2 floats, light 2 shorts, normal 4 bytes = 8 ints. */
    public static final VertexFormat field_176600_a = new VertexFormat(32);
    /** ENTITY: position, colour, uv, overlay 2 shorts, light 2 shorts, normal 4 bytes = 36 bytes. */
    public static final VertexFormat field_227849_i_ = new VertexFormat(36);
}
