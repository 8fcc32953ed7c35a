// Host stand-in, not the real class.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.datasync.IDataSerializer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

/** A dropped stack: falls, floats up in water, lies on the ground. */
public class ItemEntity extends Entity {
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(ItemEntity.class,
        new IDataSerializer<ItemStack>() {
            @Override
            public ItemStack copyValue(ItemStack value) {
                return value.copy();
            }
        });

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
        super(type, world);
    }

    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, world);
        func_70107_b(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() {
        return field_70180_af.func_187225_a(ITEM);
    }

    public void setItem(ItemStack stack) {
        field_70180_af.func_187227_b(ITEM, stack);
    }

    @Override
    protected void func_70088_a() {
        field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a);
    }

    @Override
    public void func_70071_h_() {
        // No pickup delay, despawn age, merging of nearby stacks or lava handling here.
        super.func_70071_h_();
        Vector3d m = func_213322_ci();
        m = func_70090_H() ? new Vector3d(m.field_72450_a * 0.99, Math.min(m.field_72448_b + 0.0005, 0.06), m.field_72449_c * 0.99)
            : m.func_72441_c(0, -0.04, 0);
        func_213317_d(m);
        func_213315_a(MoverType.SELF, m);
        // Drag is 0.98 on every axis, even on the ground, where the game adds block slipperiness
        // and bounces downward motion.
        func_213317_d(func_213322_ci().func_186678_a(0.98));
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_218657_a("Item", getItem().func_77955_b(new CompoundNBT()));
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        setItem(ItemStack.func_199557_a(tag.func_74775_l("Item")));
    }
}
