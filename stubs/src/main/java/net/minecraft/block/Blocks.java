// Host stand-in, not the real class.
package net.minecraft.block;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;

/** The vanilla blocks the mod and the stand-in world use, each registered as minecraft:<id>. */
public class Blocks {
    private static final Map<ResourceLocation, Block> BY_NAME = new LinkedHashMap<>();
    private static final VoxelShape EMPTY = VoxelShapes.empty();
    /**
     * Slabs in this stub are always the bottom half with only a waterlogged flag; the game's slabs
     * also have a type property for top and double slabs.
     */
    private static final VoxelShape SLAB = VoxelShapes.create(0, 0, 0, 1, 0.5, 1);
    private static final BlockRenderType INVISIBLE = BlockRenderType.INVISIBLE;

    public static final Block field_150350_a = reg("air", new Block(p(Material.AIR, 0).shape(EMPTY).render(INVISIBLE)));
    public static final Block field_150348_b = reg("stone", new Block(p(Material.ROCK, 0x7D7D7D)));
    public static final Block field_150343_Z = reg("obsidian", new Block(p(Material.ROCK, 0x15101F)));
    public static final Block field_150355_j = reg("water",
            new Block(p(Material.WATER, 0x3F76E4).shape(EMPTY).render(INVISIBLE).layer("translucent").water()));
    public static final Block field_180401_cv = reg("barrier",
            new Block(p(Material.BARRIER, 0xFF0000).render(INVISIBLE).seeThrough()));
    public static final Block field_203203_C = reg("bubble_column",
            new Block(p(Material.BUBBLE_COLUMN, 0x3F76E4).shape(EMPTY).render(INVISIBLE).water()));
    /**
     * Kelp here has no state properties, unlike the game's kelp, which carries an age.
     */
    public static final Block field_203214_jx = reg("kelp", plant(Material.OCEAN_PLANT, 0x57822B));
    public static final Block field_203215_jy = reg("kelp_plant", plant(Material.OCEAN_PLANT, 0x57822B));
    public static final Block field_203198_aQ = reg("seagrass", plant(Material.SEA_GRASS, 0x3A7F2A));
    public static final Block field_203199_aR = reg("tall_seagrass", plant(Material.SEA_GRASS, 0x3A7F2A));
    public static final Block field_180407_aO = reg("oak_fence", new FenceBlock(p(Material.WOOD, 0xA2824E)));
    public static final Block field_180408_aP = reg("spruce_fence", new FenceBlock(p(Material.WOOD, 0x725430)));
    public static final Block field_185767_cT = reg("purpur_block", new Block(p(Material.ROCK, 0xA97DA9)));
    public static final Block field_196556_aL = reg("white_wool", new Block(p(Material.WOOL, 0xE9ECEC)));
    public static final Block field_196560_aP = reg("yellow_wool", new Block(p(Material.WOOL, 0xF8C527)));
    public static final Block field_196570_aZ = reg("red_wool", new Block(p(Material.WOOL, 0xA12722)));
    public static final Block field_196622_bq = reg("oak_slab", slab(Material.WOOD, 0xA2824E));
    public static final Block field_196624_br = reg("spruce_slab", slab(Material.WOOD, 0x725430));
    public static final Block field_196636_cW = reg("oak_trapdoor", new TrapDoorBlock(p(Material.WOOD, 0x8F7448)));
    public static final Block field_196662_n = reg("oak_planks", new Block(p(Material.WOOD, 0xA2824E)));
    public static final Block field_196664_o = reg("spruce_planks", new Block(p(Material.WOOD, 0x725430)));
    public static final Block field_196751_fV = reg("red_carpet",
            new Block(p(Material.CARPET, 0xA12722).shape(VoxelShapes.create(0, 0, 0, 1, 1 / 16.0, 1))));
    public static final Block field_203204_R = reg("stripped_oak_log", new RotatedPillarBlock(p(Material.WOOD, 0xB29157)));
    public static final Block field_209389_ab = reg("stripped_oak_wood", new RotatedPillarBlock(p(Material.WOOD, 0xB29157)));
    /**
     * A plain block here; the game's barrel has facing and open properties.
     */
    public static final Block field_222422_lK = reg("barrel", new Block(p(Material.WOOD, 0x8C6A3F)));
    public static final Block field_222453_lq = reg("smooth_quartz_slab", slab(Material.ROCK, 0xEBE5DE));
    public static final Block field_235409_ns_ = reg("blackstone_slab", slab(Material.ROCK, 0x2A2328));

    private static Block.Properties p(Material m, int color) {
        return new Block.Properties(m, color);
    }

    private static Block plant(Material m, int color) {
        return new Block(p(m, color).shape(EMPTY).layer("cutout").water());
    }

    private static Block slab(Material m, int color) {
        return new Block(p(m, color).shape(SLAB), BlockStateProperties.field_208198_y);
    }

    private static Block reg(String id, Block b) {
        ResourceLocation name = new ResourceLocation("minecraft", id);
        BY_NAME.put(name, b.setRegistryName(name));
        return b;
    }

    /** Host-internal: the block registered under that name, null when unknown. */
    @Nullable
    public static Block byName(ResourceLocation name) {
        // Only the blocks registered in this class are known, so any other name gives null.
        return BY_NAME.get(name);
    }

    /** Host-internal: all blocks in registration order. */
    public static Collection<Block> all() {
        return Collections.unmodifiableCollection(BY_NAME.values());
    }
}
