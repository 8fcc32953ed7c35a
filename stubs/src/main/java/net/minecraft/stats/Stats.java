// Host stand-in, not the real class.
package net.minecraft.stats;

import net.minecraft.item.Item;

public final class Stats {
    public static final StatType<Item> field_75929_E = new StatType<>("used");

    private Stats() {
    }
}
