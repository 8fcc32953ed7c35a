// Host stand-in, not the real class.
package net.minecraft.nbt;

/** A tag; toString gives SNBT-like text. */
public interface INBT {
    /** Host-internal: the tag type id (1 byte .. 11 int array). */
    byte getId();

    /** Host-internal: a deep copy (immutable tags may return themselves). */
    INBT copy();
}
