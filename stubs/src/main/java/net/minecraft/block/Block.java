// Host stand-in, not the real class.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.material.Material;
import net.minecraft.state.Property;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A block kind (registry name from ForgeRegistryEntry): material, collision shape, looks, and the properties its states carry. */
public class Block extends ForgeRegistryEntry<Block> {
    final Material material;
    private final VoxelShape shape;
    final BlockRenderType renderType;
    final boolean opaque;
    final boolean water;
    private final int mapColor;
    private final String layer;
    /** Default state; subclasses may replace it in their constructor. */
    protected BlockState defaultState;

    /** Host-internal: a block from its settings and the properties of its states (defaults: first values). */
    public Block(Properties p, Property<?>... properties) {
        material = p.material;
        shape = p.shape;
        renderType = p.render;
        opaque = !p.seeThrough && BlockState.isFullCube(p.shape);
        water = p.water;
        mapColor = p.mapColor;
        layer = p.layer;
        List<Property<?>> props = new ArrayList<>(Arrays.asList(properties));
        props.sort(Comparator.comparing(Property::getName));
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> prop : props) {
            values.put(prop, prop.getAllowedValues().get(0));
        }
        defaultState = new BlockState(this, values);
    }

    /** getDefaultState. */
    public BlockState func_176223_P() {
        return defaultState;
    }

    /** Host-internal: the registry path ("oak_planks"), "" when unregistered. */
    public String getName() {
        return getRegistryName() == null ? "" : getRegistryName().func_110623_a();
    }

    /** Host-internal: an opaque RGB to paint the block with. */
    public int mapColor() {
        return mapColor;
    }

    /** Host-internal: chunk render layer, "solid", "cutout" or "translucent". */
    public String layer() {
        return layer;
    }

    /** Host-internal: collision shape of one of this block's states. */
    protected VoxelShape shape(BlockState state) {
        return shape;
    }

    /** Host-internal: state turned around Y: horizontal facings turn, a quarter turn swaps axis X/Z. */
    protected BlockState rotate(BlockState state, Rotation rot) {
        boolean quarter = rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90;
        BlockState out = state;
        for (Map.Entry<Property<?>, Object> e : state.values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Direction && ((Direction) v).getAxis() != Direction.Axis.Y) {
                out = out.set(e.getKey(), rot.rotate((Direction) v));
            } else if (quarter && (v == Direction.Axis.X || v == Direction.Axis.Z)) {
                out = out.set(e.getKey(), v == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }

    /** Host-internal block settings: a full opaque cube drawn as a model in the solid layer unless changed. */
    public static class Properties {
        final Material material;
        final int mapColor;
        VoxelShape shape = VoxelShapes.fullCube();
        BlockRenderType render = BlockRenderType.MODEL;
        String layer = "solid";
        boolean seeThrough;
        boolean water;

        public Properties(Material material, int mapColor) {
            this.material = material;
            this.mapColor = mapColor;
        }

        public Properties shape(VoxelShape s) {
            shape = s;
            return this;
        }

        public Properties render(BlockRenderType r) {
            render = r;
            return this;
        }

        public Properties layer(String l) {
            layer = l;
            return this;
        }

        /** Not an opaque cube even when the shape is full (glass, barrier). */
        public Properties seeThrough() {
            seeThrough = true;
            return this;
        }

        /** Always holds a water source (water, bubble column, sea plants). */
        public Properties water() {
            water = true;
            return this;
        }
    }
}
