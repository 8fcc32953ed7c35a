/*
 * Client-side input for ships. A start-of-tick handler lets the driving passenger step the sail
 * and steer, and turns fire, burst and cargo key presses into MessageShipAction packets. Clicks
 * and entity interactions aimed at a ship are cancelled locally and sent as INTERACT or ATTACK
 * with the ship's entity id; pickShip finds the ship with its own raycast. The static onBurst and
 * onPassengers take entity ids and apply server state to the client world, while wasUp and wasDown
 * carry the forward and back key state from one tick to the next.
 */
package com.welnoza.eisennavios.client;

import com.welnoza.eisennavios.item.ShipItem;
import com.welnoza.eisennavios.network.MessageShipAction;
import com.welnoza.eisennavios.network.PacketHandler;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.Entity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

public class ShipControls {

    private static final String CATEGORY = "key.categories.eisennavios";
    /**
     * Three bindings with default keys R, G and B, active only in game; ClientSetup registers
     * them.
     */
    public static final KeyBinding KEY_FIRE = new KeyBinding("key.eisennavios.fire",
        KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_R, CATEGORY);
    public static final KeyBinding KEY_BURST = new KeyBinding("key.eisennavios.burst",
        KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY);
    public static final KeyBinding KEY_CARGO = new KeyBinding("key.eisennavios.cargo",
        KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_B, CATEGORY);

    /**
     * Edge detection: the sail steps only when a key goes from released to pressed, so holding
     * forward raises it one level. Example: sail 1, forward newly held and wasUp false, so
     * changeSail(ship, 2); next tick forward is still held and wasUp is true, so nothing happens.
     */
    private boolean wasUp, wasDown;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase is handled, so the input runs once per tick.
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null || mc.field_71441_e == null) return;

        Entity veh = player.func_184187_bx();
        if (!(veh instanceof ShipEntity)) {
            wasUp = wasDown = false;
            // Off a ship, both flags reset and queued presses are thrown away, so presses made on
            // foot are not sent as shots after boarding.
            drainKeys();
            return;
        }
        ShipEntity ship = (ShipEntity) veh;
        boolean driver = ship.func_184179_bs() == player;

        // Only the driver with no screen open steers. The sail stays between SAIL_MIN and
        // SAIL_MAX, so at SAIL_MAX further forward presses are ignored.
        if (driver && mc.field_71462_r == null) {
            // frente sobe a vela, tras desce; um nivel por toque
            boolean up = player.field_71158_b.field_187255_c;
            boolean down = player.field_71158_b.field_187256_d;
            // velas: niveis de -1 a 3
            int sail = ship.getSail();
            if (up && !wasUp && sail < ShipType.SAIL_MAX) {
                changeSail(ship, sail + 1);
            } else if (down && !wasDown && sail > ShipType.SAIL_MIN) {
                changeSail(ship, sail - 1);
            }
            wasUp = up;
            wasDown = down;
            // leme: esquerda/direita
            ship.setInput(player.field_71158_b.field_187257_e, player.field_71158_b.field_187258_f);
        } else {
            // Passengers, and a driver with a screen open, have their steering input cleared.
            ship.setInput(false, false);
        }

        // Each loop consumes every queued press, so two quick presses send two messages.
        while (KEY_FIRE.func_151468_f()) {
            PacketHandler.sendToServer(new MessageShipAction(MessageShipAction.FIRE, 0)); // disparar
        }
        // Presses are still consumed when the player is not driving or the type has no burst, so
        // they do not pile up.
        while (KEY_BURST.func_151468_f()) {
            // rajada so para quem pilota
            if (driver && ship.getShipType().hasBurst) {
                PacketHandler.sendToServer(new MessageShipAction(MessageShipAction.BURST, 0)); // rajada
            }
        }
        while (KEY_CARGO.func_151468_f()) {
            PacketHandler.sendToServer(new MessageShipAction(MessageShipAction.CARGO, 0)); // carga
        }
    }

    @SubscribeEvent
    public void onUseEntity(PlayerInteractEvent.EntityInteractSpecific event) {
        // Acts only when the event's world has field_72995_K set. Cancelling with SUCCESS ends the
        // interaction here, and only the main-hand event sends INTERACT with the target's entity
        // id.
        if (!event.getWorld().field_72995_K) return;
        if (!(event.getTarget() instanceof ShipEntity)) return;
        event.setCanceled(true);
        event.setCancellationResult(ActionResultType.SUCCESS);
        if (event.getHand() == Hand.MAIN_HAND) {
            PacketHandler.sendToServer(
                new MessageShipAction(MessageShipAction.INTERACT, event.getTarget().func_145782_y())); // usar
        }
    }

    /**
     * Navio na mira dentro de {@code reach} blocos, por raycast proprio contra a
     * caixa do navio, ou null. Se a mira vanilla acertou algo mais perto que
     * nao seja esse navio, a mira fica bloqueada.
     */
    public static ShipEntity pickShip(Minecraft mc, double reach) {
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null || mc.field_71441_e == null) return null;
        // The ray starts at the eye and runs along the look direction for reach blocks.
        Vector3d eye = player.func_174824_e(1.0F);
        Vector3d end = eye.func_178787_e(player.func_70676_i(1.0F).func_186678_a(reach));
        ShipEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : mc.field_71441_e.func_217416_b()) {
            // The ship being ridden, ships failing func_70089_S and sinking ships are never
            // candidates.
            if (!(e instanceof ShipEntity) || !e.func_70089_S()
                    || player.func_184187_bx() == e) continue;
            ShipEntity s = (ShipEntity) e;
            // navio afundando nao responde a clique
            if (s.isSinking()) continue;
            // Each box is grown by 0.30 on every side, so its edges are easier to hit.
            AxisAlignedBB box =
                e.func_174813_aQ().func_186662_g(0.30);
            double dist;
            // An eye inside a box counts as distance 0. That beats any ray hit and also passes the
            // vanilla check below, since no distance is under -0.001.
            if (box.func_72318_a(eye)) {
                dist = 0.0;
            } else {
                Optional<Vector3d> hit = box.func_216365_b(eye, end);
                if (!hit.isPresent()) continue;
                dist = eye.func_72436_e(hit.get());
            }
            if (dist < bestDist) {
                bestDist = dist;
                best = s;
            }
        }
        if (best == null) return null;
        RayTraceResult vanilla = mc.field_71476_x;
        if (vanilla != null && vanilla.func_216346_c() != RayTraceResult.Type.MISS) {
            boolean sameShip = vanilla instanceof EntityRayTraceResult
                && ((EntityRayTraceResult) vanilla).func_216348_a() == best;
            // Both sides are measured with func_72436_e. Example: a vanilla block hit at 4 against
            // the ship at 9 gives 4 < 8.999, so null. A vanilla hit on the chosen ship itself
            // never blocks.
            if (!sameShip && vanilla.func_216347_e().func_72436_e(eye) < bestDist - 1.0E-3) {
                return null;
            }
        }
        return best;
    }

    private static double reach(Minecraft mc) {
        // With field_71442_b null the reach is 5.0; otherwise it is that object's func_78757_d
        // value plus 0.5.
        return mc.field_71442_b == null ? 5.0 : mc.field_71442_b.func_78757_d() + 0.5;
    }

    @SubscribeEvent
    public void onClick(InputEvent.ClickInputEvent event) {
        // Only use and attack clicks are handled, and never while a screen is open.
        boolean isUse = event.isUseItem();
        if (!isUse && !event.isAttack()) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        // item de navio na mao direita: deixa o vanilla usar o item
        if (isUse && mc.field_71439_g.func_184586_b(Hand.MAIN_HAND).func_77973_b() instanceof ShipItem) return;
        ShipEntity ship = pickShip(mc, reach(mc));
        if (ship == null) return;
        // Cancelling stops the vanilla click, but the hand still swings before INTERACT or ATTACK
        // is sent.
        event.setCanceled(true);
        event.setSwingHand(true);
        PacketHandler.sendToServer(new MessageShipAction(
            isUse ? MessageShipAction.INTERACT : MessageShipAction.ATTACK,
            ship.func_145782_y()));
    }

    // aplica o nivel da vela na hora e manda o mesmo nivel ao servidor
    private static void changeSail(ShipEntity ship, int level) {
        ship.setSail(level);
        PacketHandler.sendToServer(new MessageShipAction(MessageShipAction.SAIL, level));
        // Pitch is 1.1 for sail levels above 0 and 0.8 for 0 or below.
        Minecraft.func_71410_x().field_71439_g.func_184185_a(
            SoundEvents.field_187728_s, 0.8F, level > 0 ? 1.1F : 0.8F);
    }

    private static void drainKeys() {
        while (KEY_FIRE.func_151468_f()) {}
        while (KEY_BURST.func_151468_f()) {}
        while (KEY_CARGO.func_151468_f()) {}
    }

    /** Inicia a animacao de rajada se este cliente controla o navio. */
    public static void onBurst(int entityId) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;
        // Unknown ids are ignored, and the animation starts only when func_184186_bw holds for the
        // entity.
        Entity e = mc.field_71441_e.func_73045_a(entityId);
        if (e instanceof ShipEntity && e.func_184186_bw()) {
            ((ShipEntity) e).startBurstClient();
        }
    }

    /**
     * Sincroniza os passageiros do navio com a lista enviada pelo servidor:
     * monta quem falta e desmonta quem nao esta na lista.
     */
    public static void onPassengers(int shipId, int[] passengerIds) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;
        Entity e = mc.field_71441_e.func_73045_a(shipId);
        if (!(e instanceof ShipEntity)) return;
        // Example: the server lists 5 and 7 while the client has 5 and 9 aboard, so 7 is mounted,
        // 5 is left alone and 9 is dismounted. Ids missing from the client world are skipped.
        Set<Entity> wanted = new HashSet<>();
        for (int id : passengerIds) {
            Entity p = mc.field_71441_e.func_73045_a(id);
            if (p == null) continue;
            wanted.add(p);
            if (p.func_184187_bx() != e) {
                p.func_184205_a(e, true);
            }
        }
        // Iterates over a copy because dismounting changes the passenger list.
        for (Entity p : new ArrayList<>(e.func_184188_bt())) {
            if (!wanted.contains(p)) p.func_184210_p();
        }
    }
}
