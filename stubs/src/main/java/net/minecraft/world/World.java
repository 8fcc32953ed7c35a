// Host stand-in, not the real class.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.ITag;
import net.minecraft.util.Direction;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.gen.Heightmap;

import standin.Terrain;

public abstract class World implements IBlockDisplayReader {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("overworld"));

    public final boolean field_72995_K;
    protected final Terrain terrain;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    private final Random rand = new Random();

    protected World(boolean isRemote, Terrain terrain) {
        this.field_72995_K = isRemote;
        this.terrain = terrain;
    }

    public Random rand() {
        return rand;
    }

    public Entity func_73045_a(int id) {
        return entities.get(id);
    }

    public Collection<Entity> entityList() {
        return entities.values();
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return terrain.func_180495_p(pos);
    }

    @Override
    public FluidState func_204610_c(BlockPos pos) {
        return terrain.func_204610_c(pos);
    }

    /** Every chunk of the stand-in world is loaded. */
    public boolean func_175667_e(BlockPos pos) {
        return true;
    }

    /** First free Y above the topmost block that the heightmap type counts. */
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        BlockPos.Mutable p = new BlockPos.Mutable();
        for (int y = 255; y >= 0; y--) {
            if (type.blocks(func_180495_p(p.func_181079_c(x, y, z)))) return y + 1;
        }
        return 0;
    }

    /** Block collision boxes (in world coordinates) that touch the box. */
    public List<AxisAlignedBB> getCollisionBoxes(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> out = new ArrayList<>();
        BlockPos.Mutable p = new BlockPos.Mutable();
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++) {
            for (int y = MathHelper.func_76128_c(box.field_72338_b) - 1; y <= MathHelper.func_76128_c(box.field_72337_e); y++) {
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++) {
                    p.func_181079_c(x, y, z);
                    for (AxisAlignedBB b : func_180495_p(p).func_196952_d(this, p).toBoundingBoxList()) {
                        AxisAlignedBB w = b.func_72317_d(x, y, z);
                        if (w.intersects(box)) out.add(w);
                    }
                }
            }
        }
        return out;
    }

    /** No block (and no solid entity other than the one asking) inside the box. */
    public boolean func_226665_a__(Entity entity, AxisAlignedBB box) {
        if (!getCollisionBoxes(entity, box).isEmpty()) return false;
        for (Entity e : entities.values()) {
            if (e != entity && e.func_70089_S() && e.func_241845_aY() && e.func_174813_aQ().intersects(box)) return false;
        }
        return true;
    }

    public boolean func_72953_d(AxisAlignedBB box) {
        return containsFluid(box, null);
    }

    /** A fluid (of the tag, or any) whose surface reaches into the box. */
    public boolean containsFluid(AxisAlignedBB box, ITag<Fluid> tag) {
        BlockPos.Mutable p = new BlockPos.Mutable();
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < MathHelper.func_76143_f(box.field_72336_d); x++) {
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y < MathHelper.func_76143_f(box.field_72337_e); y++) {
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z < MathHelper.func_76143_f(box.field_72334_f); z++) {
                    FluidState f = func_204610_c(p.func_181079_c(x, y, z));
                    if (!f.func_206888_e() && (tag == null || f.func_206884_a(tag)) && y + f.func_215679_a(this, p) >= box.field_72338_b) return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.field_70128_L && cls.isInstance(e) && e.func_174813_aQ().intersects(box) && (filter == null || filter.test((T) e))) out.add((T) e);
        }
        return out;
    }

    public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
    }

    public abstract void func_184148_a(PlayerEntity except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch);

    /**
     * This stub always succeeds and replaces any entity with the same id, whereas the game's
     * server world refuses a duplicate UUID and posts Forge's EntityJoinWorldEvent first.
     */
    public boolean func_217376_c(Entity entity) {
        entity.field_70170_p = this;
        entities.put(entity.func_145782_y(), entity);
        return true;
    }

    public PlayerEntity func_217371_b(UUID id) {
        for (Entity e : entities.values()) {
            if (e instanceof PlayerEntity && e.func_110124_au().equals(id)) return (PlayerEntity) e;
        }
        return null;
    }

    public MinecraftServer func_73046_m() {
        return null;
    }

    /**
     * Every world reports the overworld key here, whereas in the game each world returns its own
     * dimension key.
     */
    public RegistryKey<World> func_234923_W_() {
        return field_234918_g_;
    }

    public long func_82737_E() {
        return gameTime;
    }

    /** Ticks every entity that rides nothing, then its riders through the vehicle; drops the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.field_70128_L && e.func_184187_bx() == null) {
                e.func_70071_h_();
                tickPassengers(e);
            }
        }
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.field_70128_L) removeEntity(e);
        }
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity p : new ArrayList<>(vehicle.func_184188_bt())) {
            if (p.field_70128_L || p.func_184187_bx() != vehicle) continue;
            p.func_213317_d(Vector3d.field_186680_a);
            p.func_70071_h_();
            if (p.func_184187_bx() == vehicle) vehicle.func_184232_k(p);
            tickPassengers(p);
        }
    }

    public void removeEntity(Entity e) {
        if (entities.remove(e.func_145782_y()) != null) {
            e.func_184226_ay();
            e.func_184210_p();
            e.onRemovedFromWorld();
        }
    }

    /** The nearest block or fluid surface the segment enters, walking the blocks it crosses. */
    public BlockRayTraceResult rayTraceBlocks(RayTraceContext ctx) {
        Vector3d a = ctx.start;
        Vector3d b = ctx.end;
        double dx = b.field_72450_a - a.field_72450_a;
        double dy = b.field_72448_b - a.field_72448_b;
        double dz = b.field_72449_c - a.field_72449_c;
        int x = MathHelper.func_76128_c(a.field_72450_a);
        int y = MathHelper.func_76128_c(a.field_72448_b);
        int z = MathHelper.func_76128_c(a.field_72449_c);
        int ex = MathHelper.func_76128_c(b.field_72450_a);
        int ey = MathHelper.func_76128_c(b.field_72448_b);
        int ez = MathHelper.func_76128_c(b.field_72449_c);
        double[] tMax = {boundary(a.field_72450_a, x, dx), boundary(a.field_72448_b, y, dy), boundary(a.field_72449_c, z, dz)};
        double[] tDelta = {dx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy), dz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz)};
        // At most 1024 blocks are walked, so a longer segment ends as a miss, whereas the game's
        // trace walks on to the segment's end.
        for (int i = 0; i < 1024; i++) {
            BlockRayTraceResult hit = hitInBlock(new BlockPos(x, y, z), ctx);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            if (tMax[axis] > 1) break;
            if (axis == 0) x += dx > 0 ? 1 : -1;
            else if (axis == 1) y += dy > 0 ? 1 : -1;
            else z += dz > 0 ? 1 : -1;
            tMax[axis] += tDelta[axis];
        }
        // A miss always faces UP here, whereas the game takes the facing from start minus end.
        return BlockRayTraceResult.miss(b, Direction.UP, new BlockPos(b.field_72450_a, b.field_72448_b, b.field_72449_c));
    }

    private static double boundary(double start, int cell, double d) {
        if (d == 0) return Double.MAX_VALUE;
        return d > 0 ? (cell + 1 - start) / d : (start - cell) / -d;
    }

    private BlockRayTraceResult hitInBlock(BlockPos pos, RayTraceContext ctx) {
        // Collision shapes are used whatever the context's block mode, whereas the game uses
        // outline shapes in OUTLINE mode.
        List<AxisAlignedBB> boxes = new ArrayList<>(func_180495_p(pos).func_196952_d(this, pos).toBoundingBoxList());
        FluidState fluid = func_204610_c(pos);
        // Any fluid mode other than NONE counts every fluid, whereas the game's SOURCE_ONLY mode
        // hits only source blocks.
        if (ctx.fluidMode != RayTraceContext.FluidMode.NONE && !fluid.func_206888_e()) {
            boxes.add(new AxisAlignedBB(0, 0, 0, 1, fluid.func_215679_a(this, pos), 1));
        }
        Vector3d best = null;
        AxisAlignedBB bestBox = null;
        for (AxisAlignedBB local : boxes) {
            AxisAlignedBB box = local.func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            Vector3d at = box.func_216365_b(ctx.start, ctx.end).orElse(null);
            if (at != null && (best == null || ctx.start.func_72436_e(at) < ctx.start.func_72436_e(best))) {
                best = at;
                bestBox = box;
            }
        }
        return best == null ? null : new BlockRayTraceResult(best, face(best, bestBox, ctx.end.func_178788_d(ctx.start)), pos, false);
    }

    private static Direction face(Vector3d at, AxisAlignedBB box, Vector3d d) {
        double eps = 1e-6;
        if (d.field_72450_a > 0 && Math.abs(at.field_72450_a - box.field_72340_a) < eps) return Direction.WEST;
        if (d.field_72450_a < 0 && Math.abs(at.field_72450_a - box.field_72336_d) < eps) return Direction.EAST;
        if (d.field_72449_c > 0 && Math.abs(at.field_72449_c - box.field_72339_c) < eps) return Direction.NORTH;
        if (d.field_72449_c < 0 && Math.abs(at.field_72449_c - box.field_72334_f) < eps) return Direction.SOUTH;
        return d.field_72448_b > 0 ? Direction.DOWN : Direction.UP;
    }
}
