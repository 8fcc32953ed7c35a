// Host stand-in, not the real class.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

/**
 * Lacks the real interface's isEmpty, decrStackSize and removeStackFromSlot.
 */
public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int slot);

    void func_70299_a(int slot, ItemStack stack);

    void func_70296_d();

    void func_174888_l();

    boolean func_70300_a(PlayerEntity player);
}
