// Host stand-in, not the real class.
package net.minecraft.fluid;

/** A fluid kind; the stand-in knows only empty and water. */
public final class Fluid {
    /** Host-internal: no fluid. */
    public static final Fluid EMPTY = new Fluid("minecraft:empty");
    /** Host-internal: water. */
    public static final Fluid WATER = new Fluid("minecraft:water");

    private final String name;

    private Fluid(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
