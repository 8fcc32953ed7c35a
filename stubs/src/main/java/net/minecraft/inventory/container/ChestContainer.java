// Host stand-in, not the real class.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;

public class ChestContainer extends Container {
    private final IInventory inventory;
    private final int rows;

    public ChestContainer(ContainerType<?> type, int id, PlayerInventory playerInventory, IInventory inventory, int rows) {
        super(type, id);
        // Builds no slots and never calls the inventory's open hook, unlike the game.
        if (inventory.func_70302_i_() < rows * 9) throw new IllegalArgumentException("container size " + inventory.func_70302_i_() + " < " + rows * 9);
        this.inventory = inventory;
        this.rows = rows;
    }

    public IInventory getLowerChestInventory() {
        return inventory;
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return inventory.func_70300_a(player);
    }

    @Override
    public int slotCount() {
        return rows * 9;
    }
}
