// Host stand-in, not the real class.
package net.minecraft.block;

/** Banners (drawn by a tile-entity renderer). */
public abstract class AbstractBannerBlock extends Block {
    protected AbstractBannerBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
