// Host stand-in, not the real class.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NumberNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private int entityId = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    public World field_70170_p;
    public boolean field_70156_m;
    protected final EntityDataManager field_70180_af;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70177_z;
    public float prevRotationPitch;
    public boolean field_70128_L;
    protected final Random field_70146_Z = new Random();
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    protected boolean field_70171_ac;
    public int field_70173_aa;
    protected final Map<ITag<Fluid>, Double> field_233554_M_ = new HashMap<>();

    private Vector3d pos = Vector3d.field_186680_a;
    private Vector3d motion = Vector3d.field_186680_a;
    private AxisAlignedBB box = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private EntitySize size;
    private ITextComponent customName;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity ridingEntity;
    private float yawHead;
    private boolean sneaking;
    /** Last position the server's tracker sent (or the steering side reset). */
    public Vector3d packetPos = Vector3d.field_186680_a;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        func_70088_a();
        this.size = func_213305_a(Pose.STANDING);
        func_70107_b(0, 0, 0);
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(CompoundNBT tag);

    protected abstract void func_213281_b(CompoundNBT tag);

    public abstract IPacket<?> func_213297_N();

    public EntityType<?> getType() {
        return type;
    }

    public EntityDataManager getDataManager() {
        return field_70180_af;
    }

    public EntitySize func_213305_a(Pose pose) {
        return type.getSize();
    }

    public float func_213311_cf() {
        return size.width;
    }

    public float func_213302_cg() {
        return size.height;
    }

    public void func_213323_x_() {
        size = func_213305_a(Pose.STANDING);
        func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
    }

    public float getEyeHeight() {
        return size.height * 0.85F;
    }

    // ----- position, motion, rotation -----

    public void func_70107_b(double x, double y, double z) {
        pos = new Vector3d(x, y, z);
        double w = size.width / 2.0;
        box = new AxisAlignedBB(x - w, y, z - w, x + w, y + size.height, z + w);
    }

    public void func_70101_b(float yaw, float pitch) {
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70177_z = yaw;
        field_70126_B = yaw;
        field_70125_A = pitch;
        prevRotationPitch = pitch;
        func_70107_b(x, y, z);
    }

    public void func_213312_b(double x, double y, double z) {
        packetPos = new Vector3d(x, y, z);
    }

    /** Client side: where the server's tracker says the entity is. */
    public void func_180426_a(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        func_70107_b(x, y, z);
        func_70101_b(yaw, pitch);
    }

    public double func_226277_ct_() {
        return pos.field_72450_a;
    }

    public double func_226278_cu_() {
        return pos.field_72448_b;
    }

    public double func_226281_cx_() {
        return pos.field_72449_c;
    }

    public Vector3d func_213303_ch() {
        return pos;
    }

    public AxisAlignedBB func_174813_aQ() {
        return box;
    }

    public Vector3d func_213322_ci() {
        return motion;
    }

    public void func_213317_d(Vector3d m) {
        motion = m;
    }

    public void func_213293_j(double x, double y, double z) {
        motion = new Vector3d(x, y, z);
    }

    public Vector3d func_174824_e(float partialTicks) {
        double x = field_70169_q + (pos.field_72450_a - field_70169_q) * partialTicks;
        double y = field_70167_r + (pos.field_72448_b - field_70167_r) * partialTicks;
        double z = field_70166_s + (pos.field_72449_c - field_70166_s) * partialTicks;
        return new Vector3d(x, y + getEyeHeight(), z);
    }

    /**
     * partialTicks is ignored: the look vector comes from the current pitch and yaw, whereas the
     * game blends them from the previous tick's rotation.
     */
    public Vector3d func_70676_i(float partialTicks) {
        return Vector3d.func_189986_a(field_70125_A, field_70177_z);
    }

    public double func_70068_e(Entity other) {
        return pos.func_72436_e(other.pos);
    }

    public float func_70079_am() {
        return yawHead;
    }

    public void func_70034_d(float yaw) {
        yawHead = yaw;
    }

    // ----- ticking -----

    public void func_70071_h_() {
        baseTick();
    }

    /**
     * The game's baseTick also handles fire, lava, portals and falling out of the world; here only
     * the previous position and rotation, the tick counter and the water check are updated.
     */
    public void baseTick() {
        field_70169_q = pos.field_72450_a;
        field_70167_r = pos.field_72448_b;
        field_70166_s = pos.field_72449_c;
        field_70126_B = field_70177_z;
        prevRotationPitch = field_70125_A;
        field_70173_aa++;
        func_233566_aG_();
    }

    /** In water when the box touches water. */
    protected boolean func_233566_aG_() {
        // The fluid height map is cleared but never filled, and water never pushes the entity,
        // whereas the game records a height per fluid tag and applies the current's flow.
        field_233554_M_.clear();
        field_70171_ac = field_70170_p.containsFluid(box.func_186662_g(-0.001), FluidTags.field_206959_a);
        return field_70171_ac;
    }

    public boolean func_70090_H() {
        return field_70171_ac;
    }

    public void func_70066_B() {
        // No fire in the stand-in world: nothing burns, so nothing to put out.
    }

    /** Moves by d, stopping at block collision boxes one axis at a time (Y, X, Z). */
    public void func_213315_a(MoverType type, Vector3d d) {
        // The mover type is ignored, and there is no step-up, sneaking edge stop, fall distance or
        // entity collision; a hit zeroes only vertical motion, while the game also zeroes each
        // blocked horizontal axis.
        List<AxisAlignedBB> boxes = field_70170_p.getCollisionBoxes(this, box.expand(d.field_72450_a, d.field_72448_b, d.field_72449_c));
        AxisAlignedBB b = box;
        double dy = clip(boxes, b, 1, d.field_72448_b);
        b = b.func_72317_d(0, dy, 0);
        double dx = clip(boxes, b, 0, d.field_72450_a);
        b = b.func_72317_d(dx, 0, 0);
        double dz = clip(boxes, b, 2, d.field_72449_c);
        field_70123_F = dx != d.field_72450_a || dz != d.field_72449_c;
        field_70124_G = dy != d.field_72448_b;
        field_70122_E = field_70124_G && d.field_72448_b < 0;
        if (field_70124_G) motion = new Vector3d(motion.field_72450_a, 0, motion.field_72449_c);
        func_70107_b(pos.field_72450_a + dx, pos.field_72448_b + dy, pos.field_72449_c + dz);
    }

    private static double clip(List<AxisAlignedBB> boxes, AxisAlignedBB b, int axis, double d) {
        for (AxisAlignedBB o : boxes) {
            boolean overlap = axis == 0 ? overlaps(b.field_72338_b, b.field_72337_e, o.field_72338_b, o.field_72337_e) && overlaps(b.field_72339_c, b.field_72334_f, o.field_72339_c, o.field_72334_f)
                : axis == 1 ? overlaps(b.field_72340_a, b.field_72336_d, o.field_72340_a, o.field_72336_d) && overlaps(b.field_72339_c, b.field_72334_f, o.field_72339_c, o.field_72334_f)
                : overlaps(b.field_72340_a, b.field_72336_d, o.field_72340_a, o.field_72336_d) && overlaps(b.field_72338_b, b.field_72337_e, o.field_72338_b, o.field_72337_e);
            if (!overlap) continue;
            double bMin = axis == 0 ? b.field_72340_a : axis == 1 ? b.field_72338_b : b.field_72339_c;
            double bMax = axis == 0 ? b.field_72336_d : axis == 1 ? b.field_72337_e : b.field_72334_f;
            double oMin = axis == 0 ? o.field_72340_a : axis == 1 ? o.field_72338_b : o.field_72339_c;
            double oMax = axis == 0 ? o.field_72336_d : axis == 1 ? o.field_72337_e : o.field_72334_f;
            if (d > 0 && bMax <= oMin) d = Math.min(d, oMin - bMax);
            else if (d < 0 && bMin >= oMax) d = Math.max(d, oMax - bMin);
        }
        return d;
    }

    private static boolean overlaps(double a0, double a1, double b0, double b1) {
        return a0 < b1 - 1e-7 && a1 > b0 + 1e-7;
    }

    // ----- life -----

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    /** Forge: after removal or when the world unloads it. */
    public void onRemovedFromWorld() {
    }

    public int func_145782_y() {
        return entityId;
    }

    public void setEntityId(int id) {
        entityId = id;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public void setUniqueId(UUID id) {
        uuid = id;
    }

    public ITextComponent func_145748_c_() {
        // The game also adds team formatting, a hover event and the UUID as insertion text; this
        // returns only the custom name's copy or the type name.
        return customName != null ? customName.func_230532_e_() : getTypeName();
    }

    protected ITextComponent getTypeName() {
        return new TranslationTextComponent(type.getTranslationKey());
    }

    public boolean func_145818_k_() {
        return customName != null;
    }

    public ITextComponent func_200201_e() {
        return customName;
    }

    public void func_200203_b(ITextComponent name) {
        customName = name;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public boolean func_180431_b(DamageSource source) {
        return false;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    /** Solid like a boat: other things collide with its box. */
    public boolean func_241845_aY() {
        return false;
    }

    protected boolean func_225502_at_() {
        return true;
    }

    public ItemStack getPickedResult(RayTraceResult target) {
        return ItemStack.field_190927_a;
    }

    public AxisAlignedBB func_184177_bl() {
        return box;
    }

    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        return ActionResultType.PASS;
    }

    public boolean func_225608_bj_() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    public void func_145747_a(ITextComponent text, UUID sender) {
    }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        // There is no silent check and the category is fixed at neutral, where the game skips
        // silent entities and asks the entity for its category.
        field_70170_p.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, sound, SoundCategory.NEUTRAL, volume, pitch);
    }

    // ----- riding -----

    public List<Entity> func_184188_bt() {
        return Collections.unmodifiableList(passengers);
    }

    public Entity func_184179_bs() {
        return null;
    }

    /** True on the side that simulates: the controlling player's client, else the server. */
    public boolean func_184186_bw() {
        Entity c = func_184179_bs();
        return c instanceof PlayerEntity ? ((PlayerEntity) c).isUser() : !field_70170_p.field_72995_K;
    }

    protected boolean func_184219_q(Entity passenger) {
        return passengers.isEmpty();
    }

    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger)) {
            passenger.func_70107_b(pos.field_72450_a, pos.field_72448_b + size.height * 0.75 + passenger.func_70033_W(), pos.field_72449_c);
        }
    }

    public boolean func_184196_w(Entity e) {
        return passengers.contains(e);
    }

    protected void func_184225_p(Entity passenger) {
        passengers.remove(passenger);
    }

    public Vector3d func_230268_c_(LivingEntity passenger) {
        return new Vector3d(pos.field_72450_a, box.field_72337_e, pos.field_72449_c);
    }

    public void func_184226_ay() {
        for (Entity p : new ArrayList<>(passengers)) p.func_184210_p();
    }

    public Entity func_184187_bx() {
        return ridingEntity;
    }

    public boolean func_184205_a(Entity vehicle, boolean force) {
        // Unlike the game, there is no ride cooldown and no check that the vehicle is not itself
        // riding this entity.
        if (vehicle == ridingEntity || vehicle == this) return false;
        if (!force && !vehicle.func_184219_q(this)) return false;
        if (ridingEntity != null) func_184210_p();
        ridingEntity = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public boolean func_184220_m(Entity vehicle) {
        return func_184205_a(vehicle, false);
    }

    public void func_184210_p() {
        if (ridingEntity != null) {
            Entity vehicle = ridingEntity;
            ridingEntity = null;
            vehicle.func_184225_p(this);
        }
    }

    public double func_70033_W() {
        return 0.0;
    }

    // ----- saving -----

    /** Host: the entity as NBT (type id, UUID, position, motion, rotation, name, plus writeAdditional). */
    public CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("id", type.getRegistryName().toString());
        tag.func_186854_a("UUID", uuid);
        tag.func_218657_a("Pos", doubles(pos));
        tag.func_218657_a("Motion", doubles(motion));
        ListNBT rot = new ListNBT();
        rot.add(new FloatNBT(field_70177_z));
        rot.add(new FloatNBT(field_70125_A));
        tag.func_218657_a("Rotation", rot);
        // CustomName is stored as plain text, where the game stores JSON text, and keys such as
        // Fire, Air and OnGround are not written.
        if (customName != null) tag.func_74778_a("CustomName", customName.getString());
        func_213281_b(tag);
        return tag;
    }

    public void load(CompoundNBT tag) {
        // There is no check for a missing UUID or a non-finite position, and motion components
        // above 10 are kept, where the game zeroes them.
        uuid = tag.func_186857_a("UUID");
        Vector3d p = vec(tag.func_150295_c("Pos", 6));
        ListNBT rot = tag.func_150295_c("Rotation", 5);
        func_70012_b(p.field_72450_a, p.field_72448_b, p.field_72449_c, ((NumberNBT) rot.get(0)).number().floatValue(), ((NumberNBT) rot.get(1)).number().floatValue());
        motion = vec(tag.func_150295_c("Motion", 6));
        if (tag.func_74764_b("CustomName")) customName = new StringTextComponent(tag.func_74779_i("CustomName"));
        func_70037_a(tag);
    }

    private static ListNBT doubles(Vector3d v) {
        ListNBT l = new ListNBT();
        l.add(new DoubleNBT(v.field_72450_a));
        l.add(new DoubleNBT(v.field_72448_b));
        l.add(new DoubleNBT(v.field_72449_c));
        return l;
    }

    private static Vector3d vec(ListNBT l) {
        return new Vector3d(((NumberNBT) l.get(0)).number().doubleValue(), ((NumberNBT) l.get(1)).number().doubleValue(), ((NumberNBT) l.get(2)).number().doubleValue());
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s#%d", type.getRegistryName(), entityId);
    }
}
