// Host stand-in, not the real class.
package net.minecraft.inventory.container;

/**
 * Only three of the game's chest menu types exist here.
 */
public final class ContainerType<T extends Container> {
    public static final ContainerType<ChestContainer> field_221507_a = new ContainerType<>("generic_9x1");
    public static final ContainerType<ChestContainer> field_221509_c = new ContainerType<>("generic_9x3");
    public static final ContainerType<ChestContainer> field_221512_f = new ContainerType<>("generic_9x6");

    private final String name;

    private ContainerType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
