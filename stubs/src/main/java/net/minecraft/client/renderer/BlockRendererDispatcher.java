// Host stand-in, not the real class.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EmptyBlockReader;

/** Block models of the stand-in: the boxes of the block's collision shape, 6 faces each. */
public class BlockRendererDispatcher {
    private static final AxisAlignedBB CUBE = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    /** getModelForState */
    public IBakedModel func_184389_a(BlockState state) {
        // Models are built from the collision boxes and the block's map colour, not from model and
        // texture files.
        List<AxisAlignedBB> boxes = state.func_196952_d(EmptyBlockReader.INSTANCE, BlockPos.field_177992_a).toBoundingBoxList();
        // Blocks with an empty shape that are not rendered as a model, such as water and the
        // plants here, get no quads at all.
        if (boxes.isEmpty() && state.func_185901_i() == BlockRenderType.MODEL) boxes = Collections.singletonList(CUBE);
        TextureAtlasSprite sprite = new TextureAtlasSprite(state.func_177230_c().mapColor());
        Map<Direction, List<BakedQuad>> sided = new EnumMap<>(Direction.class);
        List<BakedQuad> inner = new ArrayList<>();
        for (Direction d : Direction.values()) sided.put(d, new ArrayList<>());
        for (AxisAlignedBB b : boxes) {
            float[] lo = {(float) b.field_72340_a, (float) b.field_72338_b, (float) b.field_72339_c};
            float[] hi = {(float) b.field_72336_d, (float) b.field_72337_e, (float) b.field_72334_f};
            for (Direction d : Direction.values()) {
                int a = d.getAxis().ordinal();
                boolean pos = d.getXOffset() + d.getYOffset() + d.getZOffset() > 0;
                boolean onEdge = pos ? hi[a] >= 1 : lo[a] <= 0;
                (onEdge ? sided.get(d) : inner).add(new BakedQuad(face(lo, hi, a, pos), -1, d, sprite, true));
            }
        }
        return (s, side, rand, data) -> side == null ? inner : sided.get(side);
    }

    /** BLOCK-format data of one box face, counter-clockwise seen from outside. */
    private static int[] face(float[] lo, float[] hi, int a, boolean pos) {
        // the two other axes, ordered so that t1 x t2 points out of the face
        int t1 = pos ? (a + 1) % 3 : (a + 2) % 3, t2 = pos ? (a + 2) % 3 : (a + 1) % 3;
        int[] out = new int[32];
        int normal = (pos ? 127 : 129) << (8 * a); // packed bytes x, y, z
        for (int i = 0; i < 4; i++) {
            boolean h1 = i == 1 || i == 2, h2 = i >= 2;
            float[] p = new float[3];
            p[a] = pos ? hi[a] : lo[a];
            p[t1] = h1 ? hi[t1] : lo[t1];
            p[t2] = h2 ? hi[t2] : lo[t2];
            int o = i * 8;
            for (int k = 0; k < 3; k++) out[o + k] = Float.floatToRawIntBits(p[k]);
            out[o + 3] = -1; // white
            out[o + 4] = Float.floatToRawIntBits(p[t1]); // u, v: block-local
            out[o + 5] = Float.floatToRawIntBits(p[t2]);
            out[o + 7] = normal;
        }
        return out;
    }
}
