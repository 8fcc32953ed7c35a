// Host stand-in, not the real class.
package net.minecraft.inventory;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class InventoryHelper {
    private InventoryHelper() {
    }

    /** Every stack falls out where the entity stands; the slots are left empty. */
    public static void func_180176_a(World world, Entity at, IInventory inv) {
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s.func_190926_b()) continue;
            double x = at.func_226277_ct_() + world.rand().nextDouble() * 0.8 - 0.4;
            double z = at.func_226281_cx_() + world.rand().nextDouble() * 0.8 - 0.4;
            world.func_217376_c(new ItemEntity(world, x, at.func_226278_cu_() + 1.0, z, s.copy()));
            inv.func_70299_a(i, ItemStack.field_190927_a);
        }
    }
}
