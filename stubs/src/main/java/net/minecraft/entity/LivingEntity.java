// Host stand-in, not the real class.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import standin.Out;

public abstract class LivingEntity extends Entity {
    private float health;

    protected LivingEntity(EntityType<?> type, World world) {
        super(type, world);
        health = getMaxHealth();
    }

    public float getMaxHealth() {
        // Fixed at 20, where the game reads the max health attribute.
        return 20.0F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    public ItemStack func_184586_b(Hand hand) {
        // Always empty, where the game returns the stack in that hand.
        return ItemStack.field_190927_a;
    }

    @Override
    public boolean func_70067_L() {
        return func_70089_S();
    }

    @Override
    public boolean func_70089_S() {
        return super.func_70089_S() && health > 0;
    }

    /** Server side: the hit lowers health; at 0 the entity dies and the game says how. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source) || field_70170_p.field_72995_K || health <= 0) return false;
        setHealth(health - amount);
        if (health <= 0) onDeath(source);
        return true;
    }

    protected void onDeath(DamageSource source) {
        // Every living entity's death is broadcast and the entity is removed at once, with no
        // death animation delay.
        Out.broadcast(field_70170_p, source.getDeathMessage(this));
        func_70106_y();
    }

    /** Dismounting on the server puts the rider where the vehicle says. */
    @Override
    public void func_184210_p() {
        Entity vehicle = func_184187_bx();
        super.func_184210_p();
        if (vehicle != null && !field_70170_p.field_72995_K) {
            Vector3d p = vehicle.func_230268_c_(this);
            setPositionAndUpdate(p.field_72450_a, p.field_72448_b, p.field_72449_c);
        }
    }

    public void setPositionAndUpdate(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74776_a("Health", health);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_74764_b("Health")) health = tag.func_74760_g("Health");
    }
}
