// Host stand-in, not the real class.
package net.minecraft.tags;

/** A set of things given by a test. */
public interface ITag<T> {
    /** contains. */
    boolean func_230235_a_(T element);

    interface INamedTag<T> extends ITag<T> {
    }
}
