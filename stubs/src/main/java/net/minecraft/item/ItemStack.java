// Host stand-in, not the real class.
package net.minecraft.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((IItemProvider) null, 0);

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(IItemProvider item) {
        this(item, 1);
    }

    public ItemStack(IItemProvider item, int count) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.AIR : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        count += n;
    }

    public void func_190918_g(int n) {
        count -= n;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.AIR || count <= 0;
    }

    public int getMaxStackSize() {
        return func_77973_b().getMaxStackSize();
    }

    public ItemStack copy() {
        if (func_190926_b()) return field_190927_a;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.copy();
        return c;
    }

    /** Same item and same tag: the two may share one stack. */
    public static boolean canMerge(ItemStack a, ItemStack b) {
        return !a.func_190926_b() && a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public CompoundNBT func_77955_b(CompoundNBT out) {
        out.func_74778_a("id", func_77973_b().getRegistryName().toString());
        out.func_74774_a("Count", (byte) func_190916_E());
        if (tag != null) out.func_218657_a("tag", tag.copy());
        return out;
    }

    public static ItemStack func_199557_a(CompoundNBT in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.func_74779_i("id")));
        if (item == null || item == Items.AIR) return field_190927_a;
        ItemStack s = new ItemStack(item, in.func_74771_c("Count"));
        if (in.func_150297_b("tag", 10)) s.tag = in.func_74775_l("tag").copy();
        return s;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    /** The custom name is kept as its plain text under display.Name. */
    public ItemStack func_200302_a(ITextComponent name) {
        CompoundNBT display = func_196082_o().func_74775_l("display");
        // Plain text only: the game stores the name as JSON of the text component and reads it
        // back with its styling.
        display.func_74778_a("Name", name.getString());
        func_196082_o().func_218657_a("display", display);
        return this;
    }

    public boolean func_82837_s() {
        return tag != null && tag.func_74775_l("display").func_74764_b("Name");
    }

    public ITextComponent func_200301_q() {
        if (func_82837_s()) return new StringTextComponent(tag.func_74775_l("display").func_74779_i("Name"));
        return func_77973_b().getDisplayName(this);
    }

    @Override
    public String toString() {
        // The game's toString is the count, a space, then the item, with no tag.
        return func_190926_b() ? "empty" : func_77973_b().getRegistryName() + " x" + count + (tag != null ? " " + tag : "");
    }
}
