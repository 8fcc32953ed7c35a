// Host stand-in, not the real class.
package net.minecraft.block;

import net.minecraft.state.Property;

/** Signs (drawn by a tile-entity renderer). */
public abstract class AbstractSignBlock extends Block {
    protected AbstractSignBlock(Properties p, Property<?>... properties) {
        super(p.render(BlockRenderType.ENTITYBLOCK_ANIMATED), properties);
    }
}
