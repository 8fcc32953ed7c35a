// Host stand-in, not the real class.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.IRendersAsItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class ProjectileItemEntity extends ThrowableEntity implements IRendersAsItem {
    protected ProjectileItemEntity(EntityType<? extends ProjectileItemEntity> type, World world) {
        super(type, world);
    }

    protected ProjectileItemEntity(EntityType<? extends ProjectileItemEntity> type, double x, double y, double z, World world) {
        super(type, x, y, z, world);
    }

    protected abstract Item func_213885_i();

    @Override
    public ItemStack getItem() {
        // Always a fresh default stack; the game returns any stack set on the entity.
        return new ItemStack(func_213885_i());
    }

    @Override
    protected void func_70088_a() {
    }
}
