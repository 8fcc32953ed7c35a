/*
 * Draws a status panel in the bottom-right corner of the screen while the local player rides a
 * ShipEntity. onOverlay filters the overlay event and hands the ship to draw. draw stacks the rows
 * from top to bottom by moving a line cursor: name, compass, hull bar, sails, speed, the optional
 * cannon and burst rows, captain and help. drawCompass renders the heading strip, and tr turns
 * translation keys and their arguments into strings. The only state kept between frames is
 * smoothKnots, which is reset to zero whenever the player is not on a ship.
 */
package com.welnoza.eisennavios.client;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipType;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** HUD del timonel: panel en la esquina inferior derecha. */
public class ShipHud {

    /**
     * Panel width in pixels; the compass strip and the hull bar widths are derived from it.
     */
    private static final int W = 176;
    /**
     * Colours are ARGB ints; BG's alpha of 0xC8 (200 of 255) lets the world show through the
     * panel.
     */
    private static final int BG = 0xC81E140B, BORDER = 0xFFC9A253, BORDER_DARK = 0xFF6B4E22;
    private static final int GOLD = 0xFFE8C66A, TEXT = 0xFFF2E6CC, MUTED = 0xFFA8977A;

    /**
     * Eight labels, one per 45° step clockwise from north, indexed by deg / 45 in drawCompass.
     */
    private static final String[] CARDINALS = { "N", "NE", "L", "SE", "S", "SO", "O", "NO" };

    /**
     * Eased speed reading in knots, carried from frame to frame.
     */
    private float smoothKnots;

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        // The Post event fires for each overlay element type, so reacting only to ALL draws the
        // panel once per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N) return;

        Entity vehicle = mc.field_71439_g.func_184187_bx();
        // Resetting here makes the next boarding ease up from zero instead of starting from a
        // stale reading.
        if (!(vehicle instanceof ShipEntity)) { smoothKnots = 0; return; }

        draw(event.getMatrixStack(), mc, (ShipEntity) vehicle, event.getPartialTicks());
    }

    private void draw(MatrixStack ms, Minecraft mc, ShipEntity ship, float partial) {
        FontRenderer font = mc.field_71466_p;
        ClientPlayerEntity player = mc.field_71439_g;
        ShipType type = ship.getShipType();
        // pilot adds the help row at the bottom and one row to the panel height.
        boolean pilot = ship.func_184179_bs() == player;

        // === layout ===
        int rows = 4 + (type.cannonCount() > 0 ? 2 : 0) + (type.hasBurst ? 1 : 0) + (pilot ? 1 : 0);
        // The 41 px cover the top padding, title and compass, plus 11 px per row and 2 px padding.
        // A piloted ship with cannons and burst has 4+2+1+1 = 8 rows, so 41 + 88 + 2 = 131 px.
        // rows must match the sections drawn below, or the last row spills past the frame.
        int h = 41 + rows * 11 + 2;
        int sw = mc.func_228018_at_().func_198107_o();
        int sh = mc.func_228018_at_().func_198087_p();
        // Anchors the panel 6 px from the right and bottom edges of the scaled window.
        int x = sw - W - 6, y = sh - h - 6;

        // marco
        AbstractGui.func_238467_a_(ms, x - 1, y - 1, x + W + 1, y + h + 1, BORDER_DARK);
        // The three fills each sit one pixel inside the previous one, leaving a dark outer border
        // and a gold inner border around the background.
        AbstractGui.func_238467_a_(ms, x, y, x + W, y + h, BORDER);
        AbstractGui.func_238467_a_(ms, x + 1, y + 1, x + W - 1, y + h - 1, BG);

        int cx = x + W / 2;
        int line = y + 5;

        // === nombre ===
        AbstractGui.func_238472_a_(ms, font, ship.func_145748_c_(), cx, line, GOLD);
        line += 12;

        // === brújula ===
        float yaw = MathHelper.func_219805_h(partial, ship.field_70126_B, ship.field_70177_z);
        // Negative wrapped values are folded into 0..360 on the next line; for example, a yaw of
        // 90 gives -90, which becomes 270.
        float heading = MathHelper.func_76142_g(yaw + 180f); // 0 = norte
        if (heading < 0) heading += 360;
        drawCompass(ms, font, x + 6, line, W - 12, heading);
        // The 13 px strip plus the pointer and degree text below it take 24 px.
        line += 24;

        // === barra de casco ===
        float hull = ship.getHull(), max = ship.maxHull();
        // Clamping keeps the fill inside the bar even when hull exceeds max. The colour is green
        // above half, amber above a quarter and red below that.
        float frac = MathHelper.func_76131_a(hull / max, 0f, 1f);
        int barColor = frac > 0.5f ? 0xFF5BBF4A : frac > 0.25f ? 0xFFE0A030 : 0xFFD8402F;
        font.func_238405_a_(ms, tr("hud.eisennavios.hull"), x + 6, line, TEXT);
        int bx = x + 44, bw = W - 50;
        AbstractGui.func_238467_a_(ms, bx, line, bx + bw, line + 8, 0xFF2A1A0C);
        // The fill sits inside a 1 px inset; with bw = 126, half hull fills 124 * 0.5 = 62 px.
        AbstractGui.func_238467_a_(ms, bx + 1, line + 1, bx + 1 + (int) ((bw - 2) * frac), line + 7, barColor);
        // While hurt time is positive, a translucent red wash covers the whole bar.
        if (ship.getHurtTime() > 0) {
            AbstractGui.func_238467_a_(ms, bx + 1, line + 1, bx + bw - 1, line + 7, 0x40FF0000);
        }
        String hullText = MathHelper.func_76123_f(hull) + "/" + MathHelper.func_76123_f(max);
        // Centres the numbers over the bar using the measured text width.
        font.func_238421_b_(ms, hullText, bx + bw / 2f - font.func_78256_a(hullText) / 2f, line, 0xFFFFFFFF);
        line += 11;

        // === velas ===
        int sail = ship.getSail(); // -1..3
        font.func_238405_a_(ms, tr("hud.eisennavios.sails"), x + 6, line, TEXT);
        int px = x + 44;
        // One swatch is drawn per sail level, 11 px apart, and only the current level is lit:
        // orange for negative, grey for zero and gold for positive.
        for (int lvl = ShipType.SAIL_MIN; lvl <= ShipType.SAIL_MAX; lvl++) {
            int color = lvl == sail ? (lvl < 0 ? 0xFFE07A3A
                    : lvl == 0 ? 0xFFB0B0B0 : 0xFFE8C66A) : 0xFF4A3820;
            AbstractGui.func_238467_a_(ms, px, line + 1, px + 9, line + 7, color);
            px += 11;
        }
        // Adding one keeps the key suffix non-negative: level -1 reads sail.0 and level 3 reads
        // sail.4.
        String sailName = tr("hud.eisennavios.sail." + (sail + 1));
        font.func_238405_a_(ms, sailName, px + 2, line, sail == 0 ? MUTED : TEXT);
        line += 11;

        // === velocidad ===
        double dx = ship.func_226277_ct_() - ship.field_70169_q;
        double dz = ship.func_226281_cx_() - ship.field_70166_s;
        // Horizontal movement per tick times 20 ticks per second gives blocks per second, taken as
        // m/s, and 1.944 converts that to knots; 0.25 blocks per tick gives 5 m/s, about 9.7
        // knots.
        float knots = (float) (Math.sqrt(dx * dx + dz * dz) * 20.0 * 1.944); // m/s -> nudos
        // Each call closes 15% of the gap to the new reading, which damps per-tick jitter; because
        // this runs per frame, the easing is faster at higher frame rates.
        smoothKnots += (knots - smoothKnots) * 0.15f;
        font.func_238405_a_(ms, tr("hud.eisennavios.speed", String.format("%.1f", smoothKnots)),
                x + 6, line, TEXT);
        line += 11;

        // === cañón ===
        if (type.cannonCount() > 0) {
            int cd = ship.getCannonCooldown();
            String key = ShipControls.KEY_FIRE.func_238171_j_().getString();
            // Cooldown ticks are shown as seconds with one decimal: 30 ticks reads 1.5.
            String status = cd > 0
                    ? tr("hud.eisennavios.reloading", String.format("%.1f", cd / 20f))
                    : tr("hud.eisennavios.ready");
            font.func_238405_a_(ms, "[" + key + "] " + tr("hud.eisennavios.cannons") + ": ", x + 6, line, TEXT);
            // The status is drawn right after the label, offset by the label's measured width:
            // amber while reloading and green when ready.
            font.func_238405_a_(ms, status,
                    x + 6 + font.func_78256_a("[" + key + "] " + tr("hud.eisennavios.cannons") + ": "), line,
                    cd > 0 ? 0xFFE0A030 : 0xFF6BDB5A);
            line += 11;

            int inv = ShipEntity.countItem(player.field_71071_by, ModRegistry.CANNONBALL_ITEM.get());
            // Cargo ammunition and the cannonballs the player carries are shown as separate
            // numbers.
            font.func_238405_a_(ms, tr("hud.eisennavios.ammo", ship.getCargoAmmo(), inv), x + 6, line, MUTED);
            line += 11;
        }

        // === burst ===
        if (type.hasBurst) {
            int cd = ship.getBurstCooldown();
            String key = ShipControls.KEY_BURST.func_238171_j_().getString();
            // Integer division truncates, so 39 ticks shows 1s.
            String status = cd > 0 ? (cd / 20) + "s" : tr("hud.eisennavios.ready");
            // The cola total adds the ship's cargo to the player's inventory.
            int colas = ship.getCargoCola()
                    + ShipEntity.countItem(player.field_71071_by, ModRegistry.COLA_ITEM.get());
            String label = "[" + key + "] Coup de Burst: ";
            font.func_238405_a_(ms, label, x + 6, line, 0xFF7FD4F0);
            font.func_238405_a_(ms, status + "  " + tr("hud.eisennavios.cola", colas),
                    x + 6 + font.func_78256_a(label), line,
                    cd > 0 ? 0xFFE0A030 : 0xFF6BDB5A);
            line += 11;
        }

        // === capitán ===
        String owner = ship.getOwnerName();
        // An empty owner name is shown as a dash.
        font.func_238405_a_(ms, tr("hud.eisennavios.captain", owner.isEmpty() ? "-" : owner), x + 6, line, MUTED);
        line += 11;

        // This row is only counted in rows when pilot is true, so the two conditions must stay the
        // same.
        if (pilot) {
            String cargoKey = ShipControls.KEY_CARGO.func_238171_j_().getString();
            font.func_238405_a_(ms, tr("hud.eisennavios.help", cargoKey), x + 6, line, 0xFF8C7B60);
        }
    }

    /** Brújula deslizante con el rumbo del navío. */
    private static void drawCompass(MatrixStack ms, FontRenderer font, int x, int y, int w, float heading) {
        int h = 13;
        AbstractGui.func_238467_a_(ms, x, y, x + w, y + h, 0xFF120C06);
        AbstractGui.func_238467_a_(ms, x, y + h - 1, x + w, y + h, BORDER_DARK);

        // 180 degrees span the strip, so with w = 164 each degree is about 0.91 px.
        float pxPerDeg = w / 180f; // 180° visibles
        int center = x + w / 2;

        for (int deg = 0; deg < 360; deg += 15) {
            float off = MathHelper.func_76142_g(deg - heading);
            // Only marks within 88° on either side of the heading are drawn, which keeps the
            // labels inside the strip.
            if (Math.abs(off) > 88) continue;
            int px = (int) (center + off * pxPerDeg);
            // Every third 15° step falls on a multiple of 45 and gets a label: red for north, TEXT
            // for the other quarter points and muted for the diagonals. The other steps get a
            // short tick.
            if (deg % 45 == 0) {
                String label = CARDINALS[deg / 45];
                int color = deg == 0 ? 0xFFE04A3A : (deg % 90 == 0 ? TEXT : MUTED);
                font.func_238421_b_(ms, label, px - font.func_78256_a(label) / 2f, y + 3, color);
            } else {
                AbstractGui.func_238467_a_(ms, px, y + h - 4, px + 1, y + h - 1, MUTED);
            }
        }

        // indicador central + valor
        for (int i = 0; i < 4; i++)
            AbstractGui.func_238467_a_(ms, center - 3 + i, y + h + i, center + 4 - i, y + h + i + 1, GOLD);
        // Rounding can reach 360 (for example, from 359.6), and the modulo shows that as 0.
        String deg = Math.round(heading) % 360 + "°";
        font.func_238405_a_(ms, deg, center - font.func_78256_a(deg) / 2f, y + h + 4, GOLD);
    }

    /**
     * Builds a translation component with the arguments substituted and flattens it to plain text.
     */
    private static String tr(String key, Object... args) {
        return new TranslationTextComponent(key, args).getString();
    }
}
