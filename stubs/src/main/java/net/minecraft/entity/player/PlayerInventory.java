// Host stand-in, not the real class.
package net.minecraft.entity.player;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

/** 36 slots (0..8 the hotbar) plus the off hand in slot 36; the main hand is the selected hotbar slot. */
public class PlayerInventory extends Inventory {
    /**
     * No armor slots here, so the off hand is index 36 of 37 slots; the game's inventory has 41,
     * with the off hand at 40.
     */
    public static final int MAIN = 36;
    public static final int OFF_HAND = 36;
    public final PlayerEntity player;
    public int currentItem;

    public PlayerInventory(PlayerEntity player) {
        super(MAIN + 1);
        this.player = player;
    }

    public ItemStack getCurrentItem() {
        return func_70301_a(currentItem);
    }

    /** Fills matching stacks first, then empty slots; false when some of the stack is left over. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        for (int i = 0; i < MAIN && !stack.func_190926_b(); i++) {
            ItemStack s = func_70301_a(i);
            if (ItemStack.canMerge(s, stack)) {
                int move = Math.min(s.getMaxStackSize() - s.func_190916_E(), stack.func_190916_E());
                if (move > 0) {
                    s.grow(move);
                    stack.func_190918_g(move);
                }
            }
        }
        for (int i = 0; i < MAIN && !stack.func_190926_b(); i++) {
            if (func_70301_a(i).func_190926_b()) {
                int move = Math.min(stack.getMaxStackSize(), stack.func_190916_E());
                ItemStack put = stack.copy();
                put.setCount(move);
                func_70299_a(i, put);
                stack.func_190918_g(move);
            }
        }
        return stack.func_190926_b();
    }

    public ListNBT write() {
        ListNBT list = new ListNBT();
        for (int i = 0; i < func_70302_i_(); i++) {
            if (func_70301_a(i).func_190926_b()) continue;
            CompoundNBT c = new CompoundNBT();
            // The raw index is saved as Slot; game saves store the off hand as 150.
            c.func_74774_a("Slot", (byte) i);
            list.add(func_70301_a(i).func_77955_b(c));
        }
        return list;
    }

    public void read(ListNBT list) {
        func_174888_l();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT c = list.func_150305_b(i);
            func_70299_a(c.func_74771_c("Slot") & 0xFF, ItemStack.func_199557_a(c));
        }
    }
}
