package com.welnoza.eisennavios.client;

import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipGeometry;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/**
 * Em terceira pessoa (por tras) a bordo de um navio grande, afasta a camera
 * conforme o tamanho do navio e a mantem acima da linha d'agua. Em primeira
 * pessoa e na vista frontal fica a camera vanilla.
 */
public class ShipCamera {

    /**
     * The method is looked up once and reused every frame. Once failed is set, this handler does
     * nothing for the rest of the session.
     */
    private static Method setPosition;
    private static boolean failed;

    @SubscribeEvent
    public void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (failed || mc.field_71439_g == null || mc.field_71474_y.func_243230_g().func_243192_a()) return;
        if (mc.func_175606_aa() != mc.field_71439_g) return;
        Entity veh = mc.field_71439_g.func_184187_bx();
        if (!(veh instanceof ShipEntity) || mc.field_71474_y.func_243230_g().func_243193_b()) return;
        ShipEntity ship = (ShipEntity) veh;
        ShipGeometry g = ship.geo();
        float pt = (float) event.getRenderPartialTicks();

        // Examples: length 20 with height 12 gives dist 16. Length 200 gives 160, clamped to 110.
        // Anything under 8 keeps the vanilla camera.
        double size = Math.max(g.length, g.modelHeight);
        if (size < 8) return; // navios pequenos: camera vanilla
        double dist = MathHelper.func_151237_a(size * 0.8, 6, 110);
        // Position is interpolated with the partial tick so the camera moves smoothly between
        // ticks instead of jumping once per tick.
        double px = MathHelper.func_219803_d(pt, ship.field_70169_q, ship.func_226277_ct_());
        double py = MathHelper.func_219803_d(pt, ship.field_70167_r, ship.func_226278_cu_()) + g.boxHeight + g.modelHeight * 0.20;
        double pz = MathHelper.func_219803_d(pt, ship.field_70166_s, ship.func_226281_cx_());
        Vector3d look = Vector3d.func_189986_a(event.getPitch(), event.getYaw());
        // The camera is pulled back along the look direction by dist, from a point above the
        // ship's box.
        Vector3d pos = new Vector3d(px, py, pz).func_178788_d(look.func_186678_a(dist));

        // nunca abaixo da linha d'agua do navio
        double waterY = ship.func_226278_cu_() + g.draft;
        pos = new Vector3d(pos.field_72450_a, Math.max(pos.field_72448_b, waterY + 1.5), pos.field_72449_c);
        try {
            if (setPosition == null) {
                setPosition = ObfuscationReflectionHelper.findMethod(ActiveRenderInfo.class,
                    "func_216774_a", Vector3d.class);
            }
            setPosition.invoke(event.getInfo(), pos);
        } catch (Exception ex) {
            failed = true; // desiste e fica com a camera vanilla
        }
    }
}
