// Host stand-in, not the real class.
package net.minecraft.block;

/** Glass: a full cube that does not occlude. */
public abstract class AbstractGlassBlock extends Block {
    protected AbstractGlassBlock(Properties p) {
        super(p.seeThrough());
    }
}
