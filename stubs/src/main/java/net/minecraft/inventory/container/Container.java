// Host stand-in, not the real class.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;

public abstract class Container {
    public final int windowId;
    private final ContainerType<?> type;

    protected Container(ContainerType<?> type, int windowId) {
        this.type = type;
        this.windowId = windowId;
    }

    public ContainerType<?> getType() {
        return type;
    }

    /** Slots of the opened inventory itself (the player's own are not counted). */
    public abstract int slotCount();

    /** Checked every tick; when false the game closes the container. */
    public abstract boolean canInteractWith(PlayerEntity player);
}
