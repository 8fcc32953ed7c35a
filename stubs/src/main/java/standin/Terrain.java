// Host stand-in, not the real class.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.FluidState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/**
 * The stand-in world's blocks, shared by the server and client worlds: stone below y 31, water from
 * y 31 to 62, and one stone island (x 40..60, z -12..12) up to y 63; plus the blocks set by hand.
 */
public final class Terrain implements IBlockReader {
    public static final int SEA_FLOOR = 31;
    public static final int SEA_LEVEL = 62;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();

    public static boolean island(int x, int z) {
        return x >= 40 && x <= 60 && z >= -12 && z <= 12;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        BlockState s = changed.get(pos);
        if (s != null) return s;
        int y = pos.func_177956_o();
        // Heights outside 0..255 give plain air here, where a vanilla World gives void air.
        if (y < 0 || y > 255) return Blocks.field_150350_a.func_176223_P();
        if (y < SEA_FLOOR || (y <= SEA_LEVEL + 1 && island(pos.func_177958_n(), pos.func_177952_p()))) return Blocks.field_150348_b.func_176223_P();
        return y <= SEA_LEVEL ? Blocks.field_150355_j.func_176223_P() : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public FluidState func_204610_c(BlockPos pos) {
        return func_180495_p(pos).getFluidState();
    }

    public void set(BlockPos pos, BlockState state) {
        changed.put(pos.toImmutable(), state);
    }

    public CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        for (Map.Entry<BlockPos, BlockState> e : changed.entrySet()) {
            BlockPos p = e.getKey();
            // Only the block's registry name is saved, so load gives back its default state,
            // whereas vanilla chunk saving also keeps the state's properties.
            tag.func_74778_a(p.func_177958_n() + "," + p.func_177956_o() + "," + p.func_177952_p(), e.getValue().func_177230_c().getRegistryName().toString());
        }
        return tag;
    }

    public void load(CompoundNBT tag) {
        changed.clear();
        for (String k : tag.func_150296_c()) {
            String[] p = k.split(",");
            set(new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])),
                Blocks.byName(new ResourceLocation(tag.func_74779_i(k))).func_176223_P());
        }
    }
}
