// Host stand-in, not the real class.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;

/** An entity drawn as its item's sprite (SpriteRenderer). */
public interface IRendersAsItem {
    ItemStack getItem();
}
