// Host stand-in, not the real class.
package net.minecraft.tags;

import net.minecraft.item.Item;

public final class ItemTags {
    /** PLANKS: every item whose registry path ends with "_planks". */
    public static final ITag.INamedTag<Item> field_199905_b =
            i -> i != null && i.getRegistryName() != null && i.getRegistryName().func_110623_a().endsWith("_planks");
}
