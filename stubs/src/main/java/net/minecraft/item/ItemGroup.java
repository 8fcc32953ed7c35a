// Host stand-in, not the real class.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** A creative inventory tab; its icon is built the first time it is shown. */
public abstract class ItemGroup {
    public static final List<ItemGroup> GROUPS = new ArrayList<>();
    private final String label;
    private ItemStack icon;

    public ItemGroup(String label) {
        this.label = label;
        GROUPS.add(this);
    }

    public abstract ItemStack func_78016_d();

    public ItemStack getIcon() {
        if (icon == null) icon = func_78016_d();
        return icon;
    }

    public ITextComponent getGroupName() {
        return new TranslationTextComponent("itemGroup." + label);
    }
}
