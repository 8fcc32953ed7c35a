// Host stand-in, not the real class.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class ThrowableEntity extends ProjectileEntity {
    protected ThrowableEntity(EntityType<? extends ThrowableEntity> type, World world) {
        super(type, world);
    }

    protected ThrowableEntity(EntityType<? extends ThrowableEntity> type, double x, double y, double z, World world) {
        this(type, world);
        func_70107_b(x, y, z);
    }

    /** Each tick: the first block or entity on the way gets the impact, then the projectile flies on with drag and gravity. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        Vector3d from = func_213303_ch();
        Vector3d to = from.func_178787_e(func_213322_ci());
        RayTraceResult hit = field_70170_p.rayTraceBlocks(new RayTraceContext(from, to, RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, this));
        if (hit.func_216346_c() != RayTraceResult.Type.MISS) to = hit.func_216347_e();
        EntityRayTraceResult entityHit = null;
        double best = Double.MAX_VALUE;
        AxisAlignedBB sweep = func_174813_aQ().expand(to.field_72450_a - from.field_72450_a, to.field_72448_b - from.field_72448_b, to.field_72449_c - from.field_72449_c).func_186662_g(1.0);
        for (Entity e : field_70170_p.func_175647_a(Entity.class, sweep, e -> e != this && func_230298_a_(e))) {
            AxisAlignedBB box = e.func_174813_aQ().func_186662_g(0.3);
            Vector3d at = box.func_72318_a(from) ? from : box.func_216365_b(from, to).orElse(null);
            if (at != null && from.func_72436_e(at) < best) {
                best = from.func_72436_e(at);
                entityHit = new EntityRayTraceResult(e, at);
            }
        }
        if (entityHit != null) hit = entityHit;
        if (hit.func_216346_c() != RayTraceResult.Type.MISS) func_70227_a(hit);
        if (!func_70089_S()) return;
        Vector3d m = func_213322_ci();
        func_70107_b(func_226277_ct_() + m.field_72450_a, func_226278_cu_() + m.field_72448_b, func_226281_cx_() + m.field_72449_c);
        double drag = func_70090_H() ? 0.8 : 0.99;
        // Gravity applies every tick here; the game skips it for entities set to have no gravity.
        func_213293_j(m.field_72450_a * drag, m.field_72448_b * drag - func_70185_h(), m.field_72449_c * drag);
    }

    protected float func_70185_h() {
        return 0.03F;
    }
}
