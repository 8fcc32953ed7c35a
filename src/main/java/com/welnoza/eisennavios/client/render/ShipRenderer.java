/*
 * Draws a ship entity each frame from a cached model chosen by ship type and rotation setting,
 * adding procedural motion on top of the entity's yaw. The render method stacks matrix transforms
 * for idle sway scaled by hull length, heel from turning, pitch from vertical movement, a growing
 * list while sinking and a shake while hurt, all pivoted at the draft height. Hull and masts are
 * drawn once, then each sail is drawn inside its own nested transform that stretches it vertically
 * by the interpolated sail animation. drawLayers chooses VBO or immediate drawing from client
 * config.
 */
package com.welnoza.eisennavios.client.render;

import com.welnoza.eisennavios.config.NaviosClientConfig;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipGeometry;
import com.welnoza.eisennavios.ship.ShipType;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.Atlases;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;

public class ShipRenderer extends EntityRenderer<ShipEntity> {

    public ShipRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0f; // sem sombra
    }

    @Override
    public void func_225623_a_(ShipEntity ship, float entityYaw, float partialTicks, MatrixStack matrix,
                               IRenderTypeBuffer buffers, int light) {
        ShipType type = ship.getShipType();
        ShipGeometry geo = ship.geo();
        ShipModelCache.Model model = ShipModelCache.get(type, geo.settings.rotation);
        // Tick count plus the partial tick, so the sine-driven motion below advances smoothly
        // between ticks.
        float time = ship.field_70173_aa + partialTicks;

        matrix.func_227860_a_();
        // Yaw do navio
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-entityYaw));

        // --- Balanço: amplitude menor em navios mais compridos ---
        float sway = MathHelper.func_76131_a(6.0f / Math.max(3.0f, geo.length), 0.15f, 1.6f);

        // Roll and pitch use different rates (0.07 and 0.05) and a phase offset of 1, so they do
        // not move in step; their peaks are 1.6·sway and 0.8·sway.
        float roll = MathHelper.func_76126_a(time * 0.07f) * 1.6f * sway;
        float pitch = MathHelper.func_76126_a(time * 0.05f + 1f) * 0.8f * sway;

        // Adernamento na curva conforme a guinada
        float turn = MathHelper.func_76142_g(ship.field_70177_z - ship.field_70126_B);
        // Heel from the yaw change since the last tick: a turn of 2 gives 2·2.5 = 5, inside the ±6
        // arguments, and with sway 0.5 the factor is min(1, 1.0) = 1, adding 5.
        roll += MathHelper.func_76131_a(turn * 2.5f, -6f, 6f) * Math.min(1.0f, sway * 2.0f);

        // Sobe/desce em ondas: arfada conforme a velocidade vertical
        double dy = ship.func_226278_cu_() - ship.field_70167_r;
        // Small vertical jitter under 0.08 is ignored; a rise of 0.2 gives 0.2·30 = 6 taken off
        // pitch, with ±18 passed as the bounds.
        if (Math.abs(dy) > 0.08) {
            pitch -= (float) MathHelper.func_151237_a(dy * 30.0, -18.0, 18.0);
        }

        // --- Afundando: progresso normalizado 0→1 em 100 ticks; inclina cada vez mais ---
        if (ship.isSinking()) {
            // Example with SINK_TICKS of 100: at 50 ticks sink is 0.5, adding 14 to roll and
            // taking 9 off pitch; past 100 it holds at 1.
            float sink = Math.min(1.0f, (ship.getSinkTicks() + partialTicks) / ShipEntity.SINK_TICKS);
            roll += sink * 28.0f;
            pitch -= sink * 18.0f;
        }

        if (ship.getHurtTime() > 0) {
            // The shake is multiplied by the remaining hurt time, so it fades as that counter
            // falls.
            roll += MathHelper.func_76126_a(time * 2.2f) * ship.getHurtTime() * 0.25f * sway;
        }

        // Pivô na linha d'água
        matrix.func_227861_a_(0, geo.draft, 0);
        matrix.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(roll)); // roll em Z
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch)); // pitch em X
        matrix.func_227861_a_(0, -geo.draft, 0);

        float s = geo.scale;
        matrix.func_227862_a_(s, s, s);
        // Runs after the scale, so the offsets are in model units and bring the model's horizontal
        // centre and lowest point to the entity origin.
        matrix.func_227861_a_(-model.centerX, -model.minY, -model.centerZ);

        boolean vbo = NaviosClientConfig.USE_VBO.get();
        // The overlay depends only on whether the ship is hurt, and the same value is used for the
        // hull and every sail.
        int overlay = OverlayTexture.func_229201_a_(
                OverlayTexture.func_229199_a_(0f),
                OverlayTexture.func_229202_a_(ship.getHurtTime() > 0));

        // Corpo + mastros: corte primeiro, translúcido depois
        drawLayers(matrix, buffers, model, model.cutout, model.translucent, vbo, light, overlay);

        // Velas: escala vertical a partir do pivô conforme a animação de içar/arriar
        float opening = MathHelper.func_219799_g(partialTicks, ship.sailAnimO, ship.sailAnim);
        // Each sail has its own frame (88 to 93), so one sail's vertical scale does not carry over
        // to the next sail.
        for (ShipModelCache.SailModel sail : model.sails) {
            matrix.func_227860_a_();
            matrix.func_227861_a_(0, sail.pivotY, 0);
            // The 0.08 floor keeps a fully lowered sail (opening 0) at a thin strip instead of
            // collapsing to zero height.
            matrix.func_227862_a_(1.0f, Math.max(0.08f, opening), 1.0f);
            matrix.func_227861_a_(0, -sail.pivotY, 0);
            drawLayers(matrix, buffers, model, sail.cutout, sail.translucent, vbo, light, overlay);
            matrix.func_227865_b_();
        }

        matrix.func_227865_b_();
        super.func_225623_a_(ship, entityYaw, partialTicks, matrix, buffers, light);
    }

    /**
     * Desenha as duas camadas de um modelo. Sem textura própria: corte em Atlases.func_228783_h_() e
     * translúcido em Atlases.func_228785_j_() — os atlas padrão do Minecraft. Com textura própria:
     * só a camada de corte, nessa textura.
     */
    private static void drawLayers(MatrixStack matrix, IRenderTypeBuffer buffers, ShipModelCache.Model model,
                                   ShipModelCache.Layer cutout, ShipModelCache.Layer translucent, boolean vbo,
                                   int light, int overlay) {
        // With a model texture only the cutout layer is drawn and the translucent layer is
        // ignored.
        if (model.texture != null) {
            RenderType type = RenderType.func_228640_c_(model.texture);
            if (vbo) {
                cutout.drawVbo(matrix, type);
            } else if (!cutout.isEmpty()) {
                cutout.drawImmediate(matrix, buffers.getBuffer(type), light, overlay);
            }
            return;
        }
        if (vbo) {
            cutout.drawVbo(matrix, Atlases.func_228783_h_());
            translucent.drawVbo(matrix, Atlases.func_228785_j_());
        } else {
            // On the immediate path, empty layers are skipped, so no buffer is requested for them.
            if (!cutout.isEmpty()) cutout.drawImmediate(matrix, buffers.getBuffer(Atlases.func_228783_h_()), light, overlay);
            if (!translucent.isEmpty()) translucent.drawImmediate(matrix, buffers.getBuffer(Atlases.func_228785_j_()), light, overlay);
        }
    }

    @Override
    public ResourceLocation func_110775_a(ShipEntity ship) {
        return AtlasTexture.field_110575_b;
    }
}
