// Host stand-in, not the real class.
package net.minecraft.block.material;

/** What a block is made of; here only whether it stops entities. */
public final class Material {
    public static final Material AIR = new Material(false);
    public static final Material WATER = new Material(false);
    public static final Material BUBBLE_COLUMN = new Material(false);
    public static final Material OCEAN_PLANT = new Material(false);
    public static final Material SEA_GRASS = new Material(false);
    public static final Material CARPET = new Material(false);
    public static final Material BARRIER = new Material(true);
    public static final Material ROCK = new Material(true);
    public static final Material WOOD = new Material(true);
    public static final Material WOOL = new Material(true);
    public static final Material GLASS = new Material(true);

    /**
     * Only this one trait is kept; the game's materials also tell whether they are liquid, solid
     * or replaceable.
     */
    private final boolean blocksMovement;

    private Material(boolean blocksMovement) {
        this.blocksMovement = blocksMovement;
    }

    /** blocksMovement. */
    public boolean func_76230_c() {
        return blocksMovement;
    }
}
