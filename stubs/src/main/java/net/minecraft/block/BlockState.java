// Host stand-in, not the real class.
package net.minecraft.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.material.Material;
import net.minecraft.fluid.FluidState;
import net.minecraft.state.Property;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;

/** An immutable block + property values; equal when block and values are equal. */
public final class BlockState {
    private final Block block;
    final Map<Property<?>, Object> values;

    BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(values);
    }

    /** getBlock. */
    public Block func_177230_c() {
        return block;
    }

    /** getCollisionShape (block-local 0..1 boxes). */
    public VoxelShape func_196952_d(IBlockReader world, BlockPos pos) {
        // The world and pos arguments are ignored and the shape comes from the block and state
        // alone, whereas the game's collision shape can depend on them.
        return block.shape(this);
    }

    /** isSolidSide: one collision box covers that whole face. */
    public boolean func_224755_d(IBlockReader world, BlockPos pos, Direction side) {
        Direction.Axis ax = side.getAxis();
        int a = ax == Direction.Axis.X ? 0 : ax == Direction.Axis.Y ? 1 : 2;
        boolean positive = side == Direction.UP || side == Direction.SOUTH || side == Direction.EAST;
        // A side counts as solid here only when one single box reaches that face and spans it
        // fully, so a face covered jointly by two boxes is not solid in this stub.
        for (AxisAlignedBB b : block.shape(this).toBoundingBoxList()) {
            double[] c = corners(b);
            if (spans(c, a) && (positive ? c[a + 3] >= 1 : c[a] <= 0)) {
                return true;
            }
        }
        return false;
    }

    private static double[] corners(AxisAlignedBB b) {
        return new double[] {b.field_72340_a, b.field_72338_b, b.field_72339_c, b.field_72336_d, b.field_72337_e, b.field_72334_f};
    }

    /** The box reaches 0..1 on every axis but skip (-1: all axes). */
    private static boolean spans(double[] c, int skip) {
        for (int i = 0; i < 3; i++) {
            if (i != skip && (c[i] > 0 || c[i + 3] < 1)) {
                return false;
            }
        }
        return true;
    }

    static boolean isFullCube(VoxelShape s) {
        return s.toBoundingBoxList().size() == 1 && spans(corners(s.toBoundingBoxList().get(0)), -1);
    }

    /** getMaterial. */
    public Material func_185904_a() {
        return block.material;
    }

    /** rotate around Y. */
    public BlockState func_185907_a(Rotation rot) {
        return block.rotate(this, rot);
    }

    /** isAir. */
    public boolean func_196958_f() {
        return block.material == Material.AIR;
    }

    /** hasProperty. */
    public boolean func_235901_b_(Property<?> p) {
        return values.containsKey(p);
    }

    /** with: throws IllegalArgumentException for a property the block lacks or a value it does not allow. */
    public <T> BlockState func_206870_a(Property<T> p, T value) {
        return set(p, value);
    }

    BlockState set(Property<?> p, Object value) {
        if (!values.containsKey(p)) {
            throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        }
        if (!p.getAllowedValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        }
        if (values.get(p).equals(value)) {
            return this;
        }
        Map<Property<?>, Object> v = new LinkedHashMap<>(values);
        v.put(p, value);
        return new BlockState(block, v);
    }

    /** get: throws IllegalArgumentException for a property the block lacks. */
    @SuppressWarnings("unchecked")
    public <T> T func_177229_b(Property<T> p) {
        if (!values.containsKey(p)) {
            throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        }
        return (T) values.get(p);
    }

    /** getRenderType. */
    public BlockRenderType func_185901_i() {
        return block.renderType;
    }

    /** isOpaqueCube. */
    public boolean func_200015_d(IBlockReader world, BlockPos pos) {
        // Only a fixed flag of the block; world and pos are ignored.
        return block.opaque;
    }

    /** isSolid: an occluding block (the stand-in: opaque full cubes). */
    public boolean func_200132_m() {
        return block.opaque;
    }

    /** Host-internal: water source for water-holding blocks and waterlogged states, else empty. */
    public FluidState getFluidState() {
        // Only a water source or empty can result here.
        return block.water || Boolean.TRUE.equals(values.get(BlockStateProperties.field_208198_y))
                ? FluidState.WATER_SOURCE : FluidState.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState && ((BlockState) o).block == block && ((BlockState) o).values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
        String sep = "[";
        for (Map.Entry<Property<?>, Object> e : values.entrySet()) {
            sb.append(sep).append(e.getKey().getName()).append('=').append(e.getKey().valueName(e.getValue()));
            sep = ",";
        }
        return values.isEmpty() ? sb.toString() : sb.append(']').toString();
    }
}
