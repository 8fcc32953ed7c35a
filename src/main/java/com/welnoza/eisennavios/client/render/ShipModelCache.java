/*
 * Builds and caches one renderable model per ShipType on the client. get returns the cached Model,
 * or bakes a new one when none exists or the rotation differs. bake either sorts the faces of a
 * BBModel into hull and sail layers and registers its texture, or turns the blueprint's blocks
 * into tinted, position-shifted block quads, leaving out faces hidden by full neighbours. Each
 * Layer holds its geometry and builds a vertex buffer the first time drawVbo runs; close and clear
 * release those buffers. get and clear are synchronized on the class, guarding the shared CACHE.
 */
package com.welnoza.eisennavios.client.render;

import com.welnoza.eisennavios.ship.ShipType;
import com.welnoza.eisennavios.ship.model.BBModel;
import com.welnoza.eisennavios.ship.model.ShipBlueprint;
import com.welnoza.eisennavios.ship.model.ShipBlueprints;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EmptyBlockReader;
import net.minecraftforge.client.model.data.EmptyModelData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Genera por navio un modelo 3D:
 *   - Navios DISEÑADOS (modelo .bbmodel): se dibujan sus caras directamente
 *     con su textura, y las velas van en grupos aparte.
 *   - El resto: un modelo baked extraído de los modelos MC de sus bloques.
 */
public final class ShipModelCache {

    /**
     * Only static members are used; no instances are created.
     */
    private ShipModelCache() {
    }

    /** Luz fija: bloque 0, cielo 15. */
    private static final int BAKED_LIGHT = LightTexture.func_228451_a_(0, 15);

    private static final Logger LOGGER = LogManager.getLogger("EisenNavios");
    /**
     * Holds one model per type, so asking for a different rotation replaces and closes the
     * previous model.
     */
    private static final Map<ShipType, Model> CACHE = new EnumMap<>(ShipType.class);

    /** Quad teñido (el tinte MC se guarda aquí y se aplica al emitir el quad). */
    static final class Quad {
        /**
         * The tint is kept beside the quad because the quad data itself stores only a tint index.
         */
        final BakedQuad quad;
        final float r, g, b;

        Quad(BakedQuad quad, float r, float g, float b) {
            this.quad = quad;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    /** Modelo baked: capas con todo el casco fijo + capas por juego de velas. */
    public static final class Model {
        /**
         * Compared in get to decide whether the cached model is stale.
         */
        final int rotation;
        public final float centerX, centerZ;
        public final int minY;
        /**
         * BBModel faces also land here; translucent only ever receives block quads.
         */
        public final Layer cutout = new Layer();
        public final Layer translucent = new Layer();
        /**
         * One entry per blueprint sail or BBModel sail group, in their source order.
         */
        public final List<SailModel> sails = new ArrayList<>();
        /** textura del .bbmodel (null en navios de bloques). */
        public ResourceLocation texture;

        Model(int rotation, ShipBlueprint bp) {
            this.rotation = rotation;
            this.centerX = bp.centerX();
            this.centerZ = bp.centerZ();
            this.minY = bp.minY;
        }

        void close() {
            cutout.close();
            translucent.close();
            for (SailModel s : sails) {
                s.cutout.close();
                s.translucent.close();
            }
        }
    }

    public static final class SailModel {
        public final float pivotY;
        public final Layer cutout = new Layer();
        public final Layer translucent = new Layer();

        SailModel(float pivotY) {
            this.pivotY = pivotY;
        }
    }

    /** Una capa: quads de bloque (MC) o caras de modelo .bbmodel.
     * El VBO se construye en el primer dibujo. */
    public static final class Layer {
        /**
         * A layer can hold block quads, model faces or both; both kinds are emitted into the same
         * buffer.
         */
        final List<Quad> quads = new ArrayList<>();
        final List<BBModel.Face> faces = new ArrayList<>();
        /**
         * Null until the first drawVbo, and again after close.
         */
        private VertexBuffer vbo;

        public boolean isEmpty() {
            return quads.isEmpty() && faces.isEmpty();
        }

        /** Camino RÁPIDO: dibuja el VBO. Primera llamada:
         *  emite todo a un BufferBuilder y lo congela en el VBO. */
        public void drawVbo(MatrixStack ms, RenderType rt) {
            // An empty layer never allocates a buffer.
            if (isEmpty()) return;
            if (vbo == null) {
                // Sized for four vertices per quad or face times the vertex size of the format.
                BufferBuilder bb = new BufferBuilder((quads.size() + faces.size()) * 4
                        * DefaultVertexFormats.field_227849_i_.func_177338_f());
                // Mode 7 is GL_QUADS, matching the four vertices written per quad and face.
                bb.func_181668_a(7, DefaultVertexFormats.field_227849_i_);
                // An identity pose stores model-space positions, so the same buffer serves any
                // pose passed in at draw time.
                MatrixStack.Entry identity = new MatrixStack().func_227866_c_();
                for (Quad q : quads)
                    bb.func_227889_a_(identity, q.quad, q.r, q.g, q.b, BAKED_LIGHT, OverlayTexture.field_229196_a_);
                for (BBModel.Face f : faces)
                    for (int i = 0; i < 4; i++) {
                        // Each face vertex takes five floats, x, y, z, u and v, and is written in
                        // white at full alpha.
                        float[] v = f.verts;
                        bb.func_225582_a_(v[i * 5], v[i * 5 + 1], v[i * 5 + 2])
                                .func_227885_a_(1f, 1f, 1f, 1f)
                                .func_225583_a_(v[i * 5 + 3], v[i * 5 + 4])
                                .func_227891_b_(OverlayTexture.field_229196_a_)
                                .func_227886_a_(BAKED_LIGHT)
                                .func_225584_a_(f.nx, f.ny, f.nz)
                                .func_181675_d();
                    }
                // The builder must be finished before its data is uploaded into the buffer.
                bb.func_178977_d();
                vbo = new VertexBuffer(DefaultVertexFormats.field_227849_i_);
                vbo.func_227875_a_(bb);
            }
            // Render type setup, buffer bind and format attribute setup come before the draw;
            // their teardown calls follow it in reverse order.
            rt.func_228547_a_();
            vbo.func_177359_a();
            DefaultVertexFormats.field_227849_i_.func_227892_a_(0L);
            // The current stack entry's matrix positions the frozen geometry, so moving the ship
            // never rebuilds the buffer.
            vbo.func_227874_a_(ms.func_227866_c_().func_227870_a_(), 7);
            VertexBuffer.func_177361_b();
            DefaultVertexFormats.field_227849_i_.func_227895_d_();
            rt.func_228549_b_();
        }

        /** Camino inmediato con la pose actual. */
        public void drawImmediate(MatrixStack ms, IVertexBuilder vb, int light, int overlay) {
            // Transforms each vertex and normal by the current pose and uses the caller's light
            // and overlay, whereas drawVbo bakes in BAKED_LIGHT.
            MatrixStack.Entry entry = ms.func_227866_c_();
            for (Quad q : quads)
                vb.func_227889_a_(entry, q.quad, q.r, q.g, q.b, light, overlay);
            for (BBModel.Face f : faces)
                for (int i = 0; i < 4; i++) {
                    float[] v = f.verts;
                    vb.func_227888_a_(entry.func_227870_a_(), v[i * 5], v[i * 5 + 1], v[i * 5 + 2])
                            .func_227885_a_(1f, 1f, 1f, 1f)
                            .func_225583_a_(v[i * 5 + 3], v[i * 5 + 4])
                            .func_227891_b_(overlay).func_227886_a_(light)
                            .func_227887_a_(entry.func_227872_b_(), f.nx, f.ny, f.nz)
                            .func_181675_d();
                }
        }

        /**
         * Nulling the field makes a later drawVbo rebuild instead of drawing with a closed buffer.
         */
        void close() {
            if (vbo != null) {
                vbo.close();
                vbo = null;
            }
        }
    }

    /** Cierra todos los VBOs y vacía la caché. */
    public static synchronized void clear() {
        // Buffers are closed before the map is emptied, and the blueprints are cleared so the next
        // bake reloads them.
        for (Model m : CACHE.values()) m.close();
        CACHE.clear();
        ShipBlueprints.clear();
    }

    /**
     * Alternating between two rotations for one type closes and rebakes the model on every call.
     */
    public static synchronized Model get(ShipType type, int rotation) {
        Model m = CACHE.get(type);
        if (m == null || m.rotation != rotation) {
            if (m != null) m.close();
            m = bake(type, rotation);
            CACHE.put(type, m);
        }
        return m;
    }

    private static Model bake(ShipType type, int rotation) {
        // The blueprint supplies the centre and minY even for BBModel ships.
        ShipBlueprint bp = ShipBlueprints.get(type, rotation);
        Model model = new Model(rotation, bp);

        // navio diseñado: caras del .bbmodel con su textura
        if (type.model != null) {
            // BBModel ships skip block quads entirely.
            bakeBBModel(type, rotation, bp, model);
            return model;
        }

        // The hull uses the blueprint's culled positions, while each sail is baked with an empty
        // set so it can be drawn on its own.
        emit(bp.fixed, bp.culled, model.cutout, model.translucent);
        LOGGER.info("Navio {}: {} quads opacos + {} translucidos",
                type.id(), model.cutout.quads.size(), model.translucent.quads.size());

        for (ShipBlueprint.Sail sail : bp.sails) {
            SailModel sm = new SailModel(sail.pivotY);
            emit(sail.blocks, Collections.emptySet(), sm.cutout, sm.translucent);
            model.sails.add(sm);
        }
        return model;
    }

    /** Navio diseñado: divide las caras del .bbmodel entre casco y grupos de vela. */
    private static void bakeBBModel(ShipType type, int rotation, ShipBlueprint bp, Model model) {
        BBModel m = BBModel.get(type.model, rotation);
        // The texture location comes from the type id, so each type has one texture and a rebake
        // registers it again.
        model.texture = new ResourceLocation("eisennavios", "navio/" + type.id());
        try {
            // PNG guardado por el .bbmodel; placeholder si no hay
            NativeImage img = m.texturePng != null
                    ? NativeImage.func_195713_a(new ByteArrayInputStream(m.texturePng))
                    : new NativeImage(16, 16, true);
            // Without PNG bytes, a new 16x16 image is registered instead; if reading fails, the
            // error is logged, texture stays set and nothing is registered.
            Minecraft.func_71410_x().func_110434_K()
                    .func_229263_a_(model.texture, new DynamicTexture(img));
        } catch (IOException e) {
            LOGGER.error("Textura invalida no modelo {}", type.model, e);
        }

        // Sail indices map to the SailModels created in BBModel order.
        Map<Integer, SailModel> sailModels = new HashMap<>();
        for (int i = 0; i < m.sails.size(); i++) {
            SailModel sm = new SailModel(m.sails.get(i).pivotY);
            sailModels.put(i, sm);
            model.sails.add(sm);
        }
        // A face with a sail index of zero or more goes to that sail's cutout layer, and any other
        // face goes to the hull's, so BBModel ships never fill a translucent layer.
        for (BBModel.Face f : m.faces) {
            (f.sail >= 0 ? sailModels.get(f.sail).cutout : model.cutout).faces.add(f);
        }
        LOGGER.info("Navio {}: {} faces do modelo {}.bbmodel",
                type.id(), m.faces.size(), type.model);
    }

    private static void emit(Map<BlockPos, BlockState> blocks, Set<BlockPos> culled,
                             Layer cutout, Layer translucent) {
        Minecraft mc = Minecraft.func_71410_x();
        BlockRendererDispatcher dispatcher = mc.func_175602_ab();
        BlockColors colors = mc.func_184125_al();
        // One generator is reseeded with 42 before every quad query, so models with random
        // variants pick the same ones on each bake.
        Random rand = new Random();

        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos pos = e.getKey();
            BlockState state = e.getValue();
            // solo bloques que se dibujan con modelo baked
            if (state.func_185901_i() != BlockRenderType.MODEL)
                continue;
            // Only the one render layer compared here goes to translucent; every other layer goes
            // to cutout.
            Layer target = RenderTypeLookup.func_228390_a_(state) == RenderType.func_228645_f_()
                    ? translucent : cutout;
            IBakedModel bm = dispatcher.func_184389_a(state);

            // quads por cara, saltando las caras pegadas a otro bloque
            for (Direction dir : Direction.values()) {
                // A face is skipped when the block next to it in this ship passes the full-block
                // check, evaluated in an empty world at the origin, or when that neighbouring
                // position is in culled.
                BlockState neighbor = blocks.get(pos.func_177972_a(dir));
                if (neighbor != null && neighbor.func_200015_d(EmptyBlockReader.INSTANCE, BlockPos.field_177992_a))
                    continue;
                if (culled.contains(pos.func_177972_a(dir)))
                    continue;
                rand.setSeed(42L);
                for (BakedQuad q : bm.getQuads(state, dir, rand, EmptyModelData.INSTANCE))
                    target.quads.add(tinted(offset(q, pos), state, colors));
            }
            // quads sin cara de culling
            rand.setSeed(42L);
            // Quads that have no cull face are always kept.
            for (BakedQuad q : bm.getQuads(state, null, rand, EmptyModelData.INSTANCE))
                target.quads.add(tinted(offset(q, pos), state, colors));
        }
    }

    /** Quad + su color de tinte (blanco si no tiene tinte). */
    private static Quad tinted(BakedQuad q, BlockState state, BlockColors colors) {
        // Quads without a tint index are drawn white.
        if (!q.func_178212_b())
            return new Quad(q, 1f, 1f, 1f);
        // The colour is looked up with no world and no position, and -1 means no tint. For
        // example, 0x48B518 gives r 72/255 ≈ 0.28, g 181/255 ≈ 0.71 and b 24/255 ≈ 0.09.
        int c = colors.func_228054_a_(state, null, null, q.func_178211_c());
        if (c == -1)
            return new Quad(q, 1f, 1f, 1f);
        return new Quad(q, ((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
    }

    /** Copia del quad con las posiciones desplazadas al bloque dentro del navio. */
    private static BakedQuad offset(BakedQuad q, BlockPos pos) {
        int[] src = q.func_178209_a();
        // Cloning leaves the block model's shared quad data untouched.
        int[] data = src.clone();
        // Each vertex spans stride ints, and its first three are the position floats stored as raw
        // bits. A vertex at x 0.5 in a block at x 3 becomes 3.5.
        int stride = DefaultVertexFormats.field_176600_a.func_181719_f(); // ints por vertice
        for (int v = 0; v < 4; v++) {
            int i = v * stride;
            data[i] = Float.floatToRawIntBits(Float.intBitsToFloat(src[i]) + pos.func_177958_n());
            data[i + 1] = Float.floatToRawIntBits(Float.intBitsToFloat(src[i + 1]) + pos.func_177956_o());
            data[i + 2] = Float.floatToRawIntBits(Float.intBitsToFloat(src[i + 2]) + pos.func_177952_p());
        }
        // The tint index, face, sprite and shading flag are carried over unchanged.
        return new BakedQuad(data, q.func_178211_c(), q.func_178210_d(), q.func_187508_a(), q.func_239287_f_());
    }
}
