// Host stand-in, not the real class.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.Blocks;

/** Vanilla items: air and one item for every placeable block. */
public final class Items {
    private static final List<Item> ALL = new ArrayList<>();
    public static final Item AIR = register(Blocks.field_150350_a);

    static {
        for (Block b : Blocks.all()) {
            if (b != Blocks.field_150350_a && b.func_176223_P().func_185901_i() != BlockRenderType.INVISIBLE) register(b);
        }
    }

    private Items() {
    }

    private static Item register(Block block) {
        // Blocks get plain Items here, whereas Minecraft's block items are BlockItem instances.
        Item item = new Item(new Item.Properties());
        item.setRegistryName(block.getRegistryName());
        ALL.add(item);
        return item;
    }

    public static List<Item> all() {
        return Collections.unmodifiableList(ALL);
    }
}
