// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import net.minecraft.block.BlockState;

public class RenderTypeLookup {
    /** getChunkRenderType: the block's layer. */
    public static RenderType func_228390_a_(BlockState state) {
        String layer = state.func_177230_c().layer();
        switch (layer) {
            case "solid": return RenderType.SOLID;
            case "cutout": return RenderType.CUTOUT;
            case "translucent": return RenderType.func_228645_f_();
            // Throws here, where the game falls back to solid for unlisted blocks.
            default: throw new IllegalArgumentException("unknown layer " + layer);
        }
    }
}
