// Host stand-in, not the real class.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("blocks", Block::getRegistryName);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("items", Item::getRegistryName);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>("entities", EntityType::getRegistryName);

    static {
        for (Block b : Blocks.all()) BLOCKS.register(b);
        for (Item i : Items.all()) ITEMS.register(i);
        // Only two entity types are registered here, where Forge's registry holds every vanilla
        // type.
        ENTITIES.register(EntityType.PLAYER);
        ENTITIES.register(EntityType.ITEM);
    }

    private ForgeRegistries() {
    }
}
