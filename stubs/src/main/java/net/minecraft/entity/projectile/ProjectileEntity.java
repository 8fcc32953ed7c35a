// Host stand-in, not the real class.
package net.minecraft.entity.projectile;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class ProjectileEntity extends Entity {
    private UUID ownerId;
    private int ownerNetworkId;

    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    public void func_212361_a(Entity shooter) {
        if (shooter != null) {
            ownerId = shooter.func_110124_au();
            ownerNetworkId = shooter.func_145782_y();
        }
    }

    public Entity func_234616_v_() {
        if (ownerId != null && field_70170_p instanceof ServerWorld) return ((ServerWorld) field_70170_p).func_217461_a(ownerId);
        return ownerNetworkId != 0 ? field_70170_p.func_73045_a(ownerNetworkId) : null;
    }

    /** Living, pickable entities other than the shooter and what the shooter rides with. */
    protected boolean func_230298_a_(Entity target) {
        // The game also refuses spectators here; this stub has no spectator check.
        if (!target.func_70089_S() || !target.func_70067_L()) return false;
        Entity owner = func_234616_v_();
        return owner == null || (target != owner && !(owner.func_184187_bx() != null && owner.func_184187_bx() == target.func_184187_bx()));
    }

    protected void func_70227_a(RayTraceResult result) {
        // Only entity hits go on; the game's projectile also hands block hits to a block-hit
        // method, which this stub does not have.
        if (result.func_216346_c() == RayTraceResult.Type.ENTITY) func_213868_a((EntityRayTraceResult) result);
    }

    protected void func_213868_a(EntityRayTraceResult result) {
    }

    /** Launches along (x, y, z) at the given speed with a little random spread. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vector3d v = new Vector3d(x, y, z).normalize().func_72441_c(
            field_70146_Z.nextGaussian() * 0.0075 * inaccuracy,
            field_70146_Z.nextGaussian() * 0.0075 * inaccuracy,
            field_70146_Z.nextGaussian() * 0.0075 * inaccuracy).func_186678_a(velocity);
        func_213317_d(v);
        float h = MathHelper.sqrt((float) (v.field_72450_a * v.field_72450_a + v.field_72449_c * v.field_72449_c));
        field_70177_z = (float) (MathHelper.func_76142_g((float) Math.toDegrees(Math.atan2(-v.field_72450_a, v.field_72449_c))));
        field_70125_A = (float) Math.toDegrees(Math.atan2(-v.field_72448_b, h));
        field_70126_B = field_70177_z;
        prevRotationPitch = field_70125_A;
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        if (ownerId != null) tag.func_186854_a("Owner", ownerId);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_186855_b("Owner")) ownerId = tag.func_186857_a("Owner");
    }
}
