// Host stand-in, not the real class.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public class Inventory implements IInventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        // Stored as given; the game's Inventory also caps the count at the stack limit.
        slots[slot] = stack;
        func_70296_d();
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public void func_174888_l() {
        Arrays.fill(slots, ItemStack.field_190927_a);
        func_70296_d();
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return true;
    }
}
