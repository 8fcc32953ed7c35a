/*
 * Implements a projectile fired from a ship that skips its source ship and anything riding it,
 * damages ships through damageHull and other entities through a damage source, then calls
 * func_70106_y. On the server each tick it ends with a splash when func_70090_H is true, or once
 * field_70173_aa exceeds 200; on the client it leaves one particle per tick. The source ship id
 * recorded by the firing constructor drives the target filter, and damage amounts and the PvP rule
 * come from NaviosConfig.
 */
package com.welnoza.eisennavios.ship;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.config.NaviosConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileItemEntity;
import net.minecraft.item.Item;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class CannonballEntity extends ProjectileItemEntity {

    // Id del barco emisor (para no golpearse a sí mismo al disparar)
    private int sourceShipId = -1;

    /**
     * Used when the entity is built from its type alone; sourceShipId stays -1, so the source-ship
     * checks in func_230298_a_ are skipped.
     */
    public CannonballEntity(EntityType<? extends CannonballEntity> type, World world) {
        super(type, world);
    }

    /**
     * Firing constructor: places the ball at the given coordinates, passes shooter to
     * func_212361_a and stores the id of source, which must not be null.
     */
    public CannonballEntity(World world, LivingEntity shooter, double x, double y, double z, ShipEntity source) {
        super(ModRegistry.CANNONBALL.get(), x, y, z, world);
        this.func_212361_a(shooter);
        this.sourceShipId = source.func_145782_y();
    }

    @Override
    protected Item func_213885_i() {
        return ModRegistry.CANNONBALL_ITEM.get();
    }

    @Override
    protected float func_70185_h() {
        return 0.035F; // arco balístico
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The water and age checks run only on the server; the client branch below only draws a
        // particle.
        if (!this.field_70170_p.field_72995_K) {
            // al agua: "splash" y se esfuma
            if (this.func_70090_H()) {
                ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_218422_X,
                        this.func_226277_ct_(), this.func_226278_cu_() + 0.5, this.func_226281_cx_(), 30, 0.4, 0.2, 0.4, 0.2);
                this.field_70170_p.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                        SoundEvents.field_187547_bF, SoundCategory.NEUTRAL, 1.5F, 0.8F);
                this.func_70106_y();
                // Returning here keeps the age check below from running after the ball has already
                // ended this tick.
                return;
            }
            // despawn por seguridad si nunca golpea nada
            if (this.field_70173_aa > 200) {
                // Ends the ball whether or not it has hit anything.
                this.func_70106_y();
            }
        } else {
            this.field_70170_p.func_195594_a(ParticleTypes.field_197601_L, this.func_226277_ct_(), this.func_226278_cu_(),
                    this.func_226281_cx_(), 0, 0, 0);
        }
    }

    @Override
    protected boolean func_230298_a_(Entity target) {
        // no se autodestruye con el propio barco de origen ni sus pasajeros
        if (this.sourceShipId >= 0) {
            // Checked before the ship rule so the firing ship is skipped even while it is alive.
            if (target.func_145782_y() == this.sourceShipId) {
                return false;
            }
            Entity vehicle = target.func_184187_bx();
            // Also skips any entity whose func_184187_bx is the source ship, so entities aboard
            // the firing ship are not hit.
            if (vehicle != null && vehicle.func_145782_y() == this.sourceShipId) {
                return false;
            }
        }
        // Los barcos se pueden golpear mientras sigan vivos
        if (target instanceof ShipEntity) {
            // Ships bypass the parent filter and count as targets only while func_70089_S is true.
            return target.func_70089_S();
        }
        return super.func_230298_a_(target);
    }

    @Override
    protected void func_213868_a(EntityRayTraceResult result) {
        super.func_213868_a(result);
        Entity hit = result.func_216348_a();
        Entity owner = this.func_234616_v_();
        if (hit instanceof ShipEntity) {
            ShipEntity ship = (ShipEntity) hit;
            // Daño a barcos ajenos (config): puede requerir PvP activo en el servidor.
            // Tus propios barcos se dañan siempre.
            boolean ownShip = owner instanceof PlayerEntity && ship.getOwner().isPresent()
                    && ship.getOwner().get().equals(owner.func_110124_au());
            // Blocking needs all four: not own ship, the config flag on (fallback false), a server
            // present, and its func_71219_W false. Example: a player hits another player's ship
            // with the flag on and func_71219_W false, so pvpBlocked is true and no hull damage is
            // done.
            boolean pvpBlocked = !ownShip
                    && NaviosConfig.get(NaviosConfig.CANNON_SHIP_DAMAGE_NEEDS_PVP, false)
                    && this.field_70170_p.func_73046_m() != null && !this.field_70170_p.func_73046_m().func_71219_W();
            if (!pvpBlocked) {
                // 25.0 is the fallback handed to NaviosConfig.get, and owner is passed to
                // damageHull with the amount.
                ship.damageHull((float) NaviosConfig.get(NaviosConfig.CANNON_DAMAGE_SHIPS, 25.0), owner);
            }
        } else {
            // The ball is the direct entity and owner the indirect one; func_76349_b and
            // func_94540_d are applied to the source before it is used.
            DamageSource src = new IndirectEntityDamageSource("eisennavios.cannon", this, owner)
                    .func_76349_b().func_94540_d();
            // Entities other than ships take the CANNON_DAMAGE_ENTITIES amount, with 10.0 as the
            // fallback.
            hit.func_70097_a(src, (float) NaviosConfig.get(NaviosConfig.CANNON_DAMAGE_ENTITIES, 10.0));
        }
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        // Runs for every hit result; on the server it emits two particle bursts and a sound at the
        // ball's position, then ends the ball with func_70106_y.
        super.func_70227_a(result);
        if (!this.field_70170_p.field_72995_K) {
            ServerWorld sw = (ServerWorld) this.field_70170_p;
            sw.func_195598_a(ParticleTypes.field_197627_t, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 2, 0.3, 0.3, 0.3, 0.0);
            sw.func_195598_a(ParticleTypes.field_197594_E, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 10, 0.4, 0.4, 0.4, 0.02);
            this.field_70170_p.func_184148_a(null, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(),
                    SoundEvents.field_187539_bB, SoundCategory.NEUTRAL, 1.6F, 1.1F);
            this.func_70106_y();
        }
    }
}
