// Host stand-in, not the real class.
package net.minecraft.block;

/** Mob heads (drawn by a tile-entity renderer). */
public abstract class AbstractSkullBlock extends Block {
    protected AbstractSkullBlock(Properties p) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED));
    }
}
