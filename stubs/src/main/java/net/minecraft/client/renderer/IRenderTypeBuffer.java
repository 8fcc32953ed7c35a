// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/** Hands out one vertex builder per render type. */
public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);
}
