/*
 * Runs a rideable ship entity: each tick it counts down synced timers, resyncs its hitbox and
 * eases the client sail animation, then either plays the sinking sequence or, on the side that
 * controls it, simulates buoyancy, sail thrust, steering and the cola burst, moving through its
 * own block checks. Tunables come from NaviosConfig and per-type ShipGeometry, while hull, sail,
 * owner, cooldowns and ammo and cola counts live in synced entity data so clients can show them.
 * Seating, passenger-list packets, dismounting to nearby land, plank repair, cannons, stowing into
 * a ShipItem and the ShipRegistry entry all rest on the same owner and pilot checks. Cargo lives
 * in an inner inventory that is saved as a slot-tagged list.
 */
package com.welnoza.eisennavios.ship;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.config.NaviosConfig;
import com.welnoza.eisennavios.item.ShipItem;
import com.welnoza.eisennavios.network.MessageBurst;
import com.welnoza.eisennavios.network.MessageShipPassengers;
import com.welnoza.eisennavios.network.PacketHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.Pose;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkHooks;

public class ShipEntity extends Entity {

    /**
     * Synced entity-data keys. Each is registered with its default in the data-definition method
     * below, which runs during super() construction, so the keys exist before the constructor body
     * writes to them.
     */
    private static final DataParameter<Integer> DATA_SAIL = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> DATA_HULL = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187193_c);
    /**
     * Set only by discard(), so onRemovedFromWorld can tell a destroyed ship from one that is
     * merely unloaded and skip the registry update for the destroyed one.
     */
    private boolean discarded;

    /** Server side: passenger list seen at the last tick, to detect changes. */
    private List<Entity> lastPassengersSeen = new ArrayList<>();
    /**
     * Owner UUID, empty for unowned ships; isOwner treats an empty owner as matching every player.
     */
    private static final DataParameter<Optional<UUID>> DATA_OWNER = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187203_m);
    private static final DataParameter<String> DATA_OWNER_NAME = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187194_d);
    /**
     * Hit-flash countdown: damageHull sets it to 10 and the server tick lowers it by one per tick.
     */
    private static final DataParameter<Integer> DATA_HURT = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> DATA_SINKING = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187198_h);
    /**
     * Cannon cooldown in ticks, set once per volley and decremented by serverTick.
     */
    private static final DataParameter<Integer> DATA_CANNON_CD = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> DATA_BURST_CD = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);
    /**
     * Cannonball and cola totals in cargo, recounted every 10 ticks on the server so clients can
     * read them without the inventory.
     */
    private static final DataParameter<Integer> DATA_AMMO = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> DATA_COLA = EntityDataManager.func_187226_a(ShipEntity.class, DataSerializers.field_187192_b);

    /**
     * Ticks a sinking ship lasts before removal; at 0.035 blocks per tick it drops 3.5 blocks in
     * that time.
     */
    public static final int SINK_TICKS = 100;
    /**
     * Length of a cola burst in ticks. Landing can only end it once fewer than BURST_TICKS - 8
     * ticks remain, so the launch isn't cut short by the water it starts from.
     */
    private static final int BURST_TICKS = 70;

    private final ShipType type;
    /**
     * Holds cargoRows * 9 slots and is the same inventory the chest menu edits directly.
     */
    private final CargoInventory cargo;

    /** Forward speed in blocks/tick. Positive = forward. Simulation state, not synced. */
    private float speed;
    /**
     * Yaw velocity in degrees per tick: steering adds to it, it is clamped to the turn rate scaled
     * by steering effect, then multiplied by 0.82 each tick so a turn coasts to a stop.
     */
    private float yawVel;
    /**
     * Steering flags set through setInput. The tick clears both whenever no pilot is aboard, so a
     * stale turn cannot persist.
     */
    private boolean inputLeft;
    private boolean inputRight;

    // ===== Speed boost ("cola") =====
    private int burstTicks;
    /**
     * Extra horizontal world velocity from a burst, added on top of sail thrust. simulate scales
     * it by 0.985 per tick and zeroes it on landing, and the tick zeroes it on a horizontal
     * collision.
     */
    private Vector3d burstVel = Vector3d.field_186680_a;

    // ===== Client-side smoothing of server updates =====
    private int lerpSteps;
    /**
     * Target position and yaw from the latest server update, approached over lerpSteps ticks by
     * tickLerp.
     */
    private double lerpX, lerpY, lerpZ;
    private float lerpYRot;

    // ===== Sinking =====
    private int sinkTicks;

    /** Client-side eased sail opening (0..1) for a gradual sail animation. */
    public float sailAnim = 0.1f;
    /**
     * Value of sailAnim before this tick's easing step.
     */
    public float sailAnimO = 0.1f;

    /**
     * Creates a ship of the given type with a full hull. The hull write has to come after super(),
     * because super() is where the data keys are registered, with a hull default of 100.
     */
    public ShipEntity(EntityType<? extends ShipEntity> entityType, World world, ShipType type) {
        super(entityType, world);
        this.type = type;
        this.field_70156_m = true;
        this.cargo = new CargoInventory(type.cargoRows * 9);
        // Start with a full hull.
        this.field_70180_af.func_187227_b(DATA_HULL, maxHull());
    }

    @Override
    protected void func_70088_a() {
        // Registers every synced key with its starting value. The hull starts at 100 here and is
        // replaced with maxHull() by the constructor.
        this.field_70180_af.func_187214_a(DATA_SAIL, 0);
        this.field_70180_af.func_187214_a(DATA_HULL, 100f);
        this.field_70180_af.func_187214_a(DATA_OWNER, Optional.empty());
        this.field_70180_af.func_187214_a(DATA_OWNER_NAME, "");
        this.field_70180_af.func_187214_a(DATA_HURT, 0);
        this.field_70180_af.func_187214_a(DATA_SINKING, false);
        this.field_70180_af.func_187214_a(DATA_CANNON_CD, 0);
        this.field_70180_af.func_187214_a(DATA_BURST_CD, 0);
        this.field_70180_af.func_187214_a(DATA_AMMO, 0);
        this.field_70180_af.func_187214_a(DATA_COLA, 0);
    }

    // ===== Core accessors =====

    public ShipType getShipType() {
        return this.type;
    }

    /** Resolved geometry for this ship type on the current side. */
    public ShipGeometry geo() {
        // The side flag is passed along, so client and server may resolve different geometry data
        // for the same type.
        return ShipGeometry.get(this.type, this.field_70170_p.field_72995_K);
    }

    /** The hitbox follows the hull footprint from the geometry. */
    @Override
    public EntitySize func_213305_a(Pose pose) {
        // type is null until the constructor assigns it after super(), so any size query made
        // before then falls back to the default size.
        if (this.type == null || this.field_70170_p == null) {
            return super.func_213305_a(pose);
        }
        ShipGeometry g = geo();
        // The hitbox is an axis-aligned boxWidth square of boxHeight height, so it does not turn
        // with the hull's yaw.
        return EntitySize.func_220311_c(g.boxWidth, g.boxHeight);
    }

    public float maxHull() {
        // The type's base hull is scaled by the configured multiplier, which is read on every
        // call; for example, a base of 40 with a multiplier of 1.5 gives 60.
        return this.type.maxHull * (float) NaviosConfig.get(NaviosConfig.HULL_MULTIPLIER, 1.0);
    }

    public float getHull() {
        return this.field_70180_af.func_187225_a(DATA_HULL);
    }

    public void setHull(float hull) {
        // Clamping to 0..maxHull() means repairs cannot overfill and damage stores 0 rather than a
        // negative value.
        this.field_70180_af.func_187227_b(DATA_HULL, MathHelper.func_76131_a(hull, 0f, maxHull()));
    }

    public int getSail() {
        return this.field_70180_af.func_187225_a(DATA_SAIL);
    }

    public void setSail(int level) {
        this.field_70180_af.func_187227_b(DATA_SAIL, MathHelper.func_76125_a(level, ShipType.SAIL_MIN, ShipType.SAIL_MAX));
    }

    public int getHurtTime() {
        return this.field_70180_af.func_187225_a(DATA_HURT);
    }

    private void setHurtTime(int t) {
        this.field_70180_af.func_187227_b(DATA_HURT, t);
    }

    public boolean isSinking() {
        return this.field_70180_af.func_187225_a(DATA_SINKING);
    }

    /**
     * Counted separately on each side by tickSinking and never synced.
     */
    public int getSinkTicks() {
        return this.sinkTicks;
    }

    public int getCannonCooldown() {
        return this.field_70180_af.func_187225_a(DATA_CANNON_CD);
    }

    public int getBurstCooldown() {
        return this.field_70180_af.func_187225_a(DATA_BURST_CD);
    }

    public int getCargoAmmo() {
        return this.field_70180_af.func_187225_a(DATA_AMMO);
    }

    public int getCargoCola() {
        return this.field_70180_af.func_187225_a(DATA_COLA);
    }

    public Optional<UUID> getOwner() {
        return this.field_70180_af.func_187225_a(DATA_OWNER);
    }

    public String getOwnerName() {
        return this.field_70180_af.func_187225_a(DATA_OWNER_NAME);
    }

    public void setOwner(PlayerEntity player) {
        // Stores both the UUID and the profile name. On the server the owner's ShipRegistry entry
        // is refreshed at once, rather than waiting for the once-a-second refresh in serverTick.
        this.field_70180_af.func_187227_b(DATA_OWNER, Optional.of(player.func_110124_au()));
        this.field_70180_af.func_187227_b(DATA_OWNER_NAME, player.func_146103_bH().getName());
        if (!this.field_70170_p.field_72995_K) {
            ShipRegistry.get(((ServerWorld) this.field_70170_p).func_73046_m()).update(this);
        }
    }

    public float getSimSpeed() {
        // Only the side that runs simulate updates this value.
        return this.speed;
    }

    public boolean isBursting() {
        return this.burstTicks > 0;
    }

    /** Sets the pilot's steering input. */
    public void setInput(boolean left, boolean right) {
        // Read by simulate on every tick that the ship is controlled.
        this.inputLeft = left;
        this.inputRight = right;
    }

    /** Owner-equivalent check. Ships without an owner treat everyone as owner. */
    public boolean isOwner(PlayerEntity player) {
        // An empty owner maps to true, so on an unowned ship anyone passes the owner checks,
        // including cargo access and sneak-punch pickup.
        return getOwner().map(id -> id.equals(player.func_110124_au())).orElse(true);
    }

    /** May {@code player} control the wheel? */
    public boolean canPilot(PlayerEntity player) {
        // With owner-only piloting turned off, everyone may steer. Otherwise only the owner or a
        // player with permission level 2 may.
        if (!NaviosConfig.get(NaviosConfig.OWNER_ONLY_PILOT, true)) {
            return true;
        }
        return isOwner(player) || player.func_211513_k(2);
    }

    private boolean canBoard(PlayerEntity player) {
        // Boarding is open to all while public passengers is on, which is the default; otherwise
        // only players who may pilot can board.
        return NaviosConfig.get(NaviosConfig.PUBLIC_PASSENGERS, true) || canPilot(player);
    }

    private boolean canOpenCargo(PlayerEntity player) {
        // Cargo is private by default: it opens only when the config allows it, for the owner, or
        // for a permission-level-2 player.
        return NaviosConfig.get(NaviosConfig.PUBLIC_CARGO, false) || isOwner(player) || player.func_211513_k(2);
    }

    // ===== Entity plumbing =====

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's spawning packet so the client can build this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean func_70067_L() {
        return !this.field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        // Other entities never push the ship; it moves only through simulate and tickLerp.
        return false;
    }

    @Override
    public boolean func_241845_aY() {
        return false;
    }

    @Override
    protected boolean func_225502_at_() {
        return false;
    }

    @Override
    public ItemStack getPickedResult(RayTraceResult target) {
        // Pick-block yields the plain item for this type, with no hull or cargo data.
        return new ItemStack(ModRegistry.shipItem(this.type));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public AxisAlignedBB func_184177_bl() {
        ShipGeometry g = geo();
        // The render box spans max(length, modelWidth)/2 + 1 on each horizontal axis around the
        // ship; for example, length 8 with a narrower model gives ±5 blocks. Vertically it runs
        // from one block below the model to one block above it.
        double half = Math.max(g.length, g.modelWidth) * 0.5 + 1.0;
        return new AxisAlignedBB(
            func_226277_ct_() - half, func_226278_cu_() - 1.0, func_226281_cx_() - half,
            func_226277_ct_() + half, func_226278_cu_() + g.modelHeight + 1.0, func_226281_cx_() + half);
    }

    // ===== Tick =====

    @Override
    public void func_70071_h_() {
        // The hurt flash is counted down on the server only; clients read the synced value.
        if (getHurtTime() > 0 && !this.field_70170_p.field_72995_K) {
            setHurtTime(getHurtTime() - 1);
        }

        // Resync the hitbox if the loaded geometry changed since construction.
        if (this.field_70173_aa % 20 == 1) {
            ShipGeometry g = geo();
            if (Math.abs(func_213311_cf() - g.boxWidth) > 0.01f || Math.abs(func_213302_cg() - g.boxHeight) > 0.01f) {
                func_213323_x_();
            }
        }

        super.func_70071_h_();
        syncPassengersIfNeeded();
        tickLerp();

        // Client-side sail animation toward the target opening so the sail
        // "raises" gradually instead of snapping when the level changes.
        if (this.field_70170_p.field_72995_K) {
            int sail = getSail();
            // Sail levels 0, 1, 2 and 3 or more map to openings of 0.10, 0.45, 0.75 and 1.0. Each
            // tick closes 12% of the gap; for example, going from 0.10 toward 0.75, the first step
            // gives 0.178.
            float target = sail <= 0 ? 0.10f : sail == 1 ? 0.45f : sail == 2 ? 0.75f : 1.0f;
            this.sailAnimO = this.sailAnim;
            this.sailAnim += (target - this.sailAnim) * 0.12f;
        }

        // A sinking ship skips simulation, movement and serverTick, so its cooldowns and cargo
        // counts freeze while it goes down.
        if (isSinking()) {
            tickSinking();
            return;
        }

        // Only the side that controls the ship simulates and moves it. The other side zeroes its
        // velocity and follows the server through tickLerp.
        if (func_184186_bw()) {
            Entity pilot = func_184179_bs();
            // With no pilot the steering flags are cleared, and simulate(false) sets the thrust
            // target to 0, so the ship coasts to a stop.
            if (pilot == null) {
                this.inputLeft = false;
                this.inputRight = false;
            }
            simulate(pilot != null);
            func_213315_a(MoverType.SELF, func_213322_ci());
            // Running into a wall keeps 30% of the forward speed and cancels any burst push.
            if (this.field_70123_F) {
                this.speed *= 0.3f;
                this.burstVel = Vector3d.field_186680_a;
            }
        } else {
            func_213317_d(Vector3d.field_186680_a);
        }

        if (this.field_70170_p.field_72995_K) {
            // Wake particles are made only on the client; the registry refresh, cooldowns and
            // cargo counts run only on the server.
            spawnWake();
        } else {
            serverTick();
        }
    }

    private void serverTick() {
        // Periodically refresh the owner's registry entry.
        if (this.field_70173_aa % 20 == 1 && getOwner().isPresent()) {
            ShipRegistry.get(((ServerWorld) this.field_70170_p).func_73046_m()).update(this);
        }

        // Each cooldown drops by one per tick on the server and reaches clients through the synced
        // data.
        int cd = getCannonCooldown();
        if (cd > 0) {
            this.field_70180_af.func_187227_b(DATA_CANNON_CD, cd - 1);
        }
        int bcd = getBurstCooldown();
        if (bcd > 0) {
            this.field_70180_af.func_187227_b(DATA_BURST_CD, bcd - 1);
        }
        if (this.field_70173_aa % 10 == 0) {
            // Cargo totals are refreshed only every 10 ticks, so displays built on them can lag by
            // up to that much.
            this.field_70180_af.func_187227_b(DATA_AMMO, countItem(this.cargo, ModRegistry.CANNONBALL_ITEM.get()));
            this.field_70180_af.func_187227_b(DATA_COLA, countItem(this.cargo, ModRegistry.COLA_ITEM.get()));
        }
    }

    private void tickLerp() {
        // On the controlling side, pending interpolation is dropped and the tracked packet
        // position is reset to the current one. Elsewhere each tick covers 1/lerpSteps of the
        // remaining gap, a straight-line approach: going from x=0 toward 10 over 10 steps gives 1,
        // then 2, and reaches 10 on the tenth tick.
        if (func_184186_bw()) {
            this.lerpSteps = 0;
            func_213312_b(func_226277_ct_(), func_226278_cu_(), func_226281_cx_());
        }
        if (this.lerpSteps > 0) {
            double x = func_226277_ct_() + (this.lerpX - func_226277_ct_()) / this.lerpSteps;
            double y = func_226278_cu_() + (this.lerpY - func_226278_cu_()) / this.lerpSteps;
            double z = func_226281_cx_() + (this.lerpZ - func_226281_cx_()) / this.lerpSteps;
            // The yaw difference is wrapped to -180..180 first, so turning from 170 to -170 goes
            // +20 degrees rather than -340.
            this.field_70177_z += MathHelper.func_76142_g(this.lerpYRot - this.field_70177_z) / this.lerpSteps;
            this.lerpSteps--;
            func_70107_b(x, y, z);
            func_70101_b(this.field_70177_z, this.field_70125_A);
        }
    }

    @Override
    public void func_180426_a(double x, double y, double z, float yRot, float xRot, int steps, boolean posOnly) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpSteps = 10;
        // pitch and the requested step count are ignored: always 10 steps
    }

    // ===== Physics =====

    /**
     * Buoyancy + inertial movement for the side controlling the ship.
     * Sets {@link #speed} and the world velocity.
     */
    private void simulate(boolean piloted) {
        double surface = waterSurface();
        // A NaN from waterSurface means the scanned column holds no water.
        boolean inWater = !Double.isNaN(surface);

        double vy = func_213322_ci().field_72448_b;
        // During a burst the ship follows an arc with no buoyancy: 0.035 of gravity per tick, with
        // the horizontal push scaled by 0.985 each tick.
        if (this.burstTicks > 0) {
            this.burstTicks--;
            vy -= 0.035;
            this.burstVel = this.burstVel.func_186678_a(0.985);
            // The burst ends when the ship comes back down onto the water or
            // onto solid ground, but not during its first 8 ticks.
            boolean landed = (inWater && vy < 0 && func_226278_cu_() <= surface - geo().draft + 0.1 && this.burstTicks < BURST_TICKS - 8)
                || (this.field_70122_E && !inWater && this.burstTicks < BURST_TICKS - 8);
            if (landed) {
                this.burstTicks = 0;
                this.burstVel = Vector3d.field_186680_a;
                // splash returns at once on the server, so a landing only shows particles and
                // plays a sound when the client runs this simulation.
                splash(25);
            }
        } else if (inWater) {
            double target = surface - geo().draft;
            // Buoyancy keeps 60% of the old vertical speed and adds 20% of the gap to the resting
            // height (surface minus draft), clamped to ±0.4. For example, a hull 1 block above
            // rest with vy 0 gets vy = -0.2.
            vy = vy * 0.6 + (target - func_226278_cu_()) * 0.2;
            vy = MathHelper.func_151237_a(vy, -0.4, 0.4);
        } else {
            vy = (vy - 0.08) * 0.98; // out of water: just fall
        }

        // Thrust and steering work in water and also mid-burst, so a ship launched over land can
        // still be steered in the air.
        boolean onWaterOrCola = inWater || this.burstTicks > 0;

        // The target is sailFactor(sail) × maxSpeed × the geometry's speed setting × the config
        // multiplier, and 0 when unpiloted or when neither in water nor bursting.
        float target = piloted && onWaterOrCola
            ? ShipType.sailFactor(getSail()) * this.type.maxSpeed * geo().settings.speed
                * (float) NaviosConfig.get(NaviosConfig.SPEED_MULTIPLIER, 1.0)
            : 0f;
        if (!onWaterOrCola) {
            this.speed *= 0.6f; // out of water, speed decays fast
        }

        // braking (going against the current thrust) decelerates faster than accelerating
        float accel = (Math.abs(target) < Math.abs(this.speed) || target * this.speed < 0)
            ? this.type.accel * 1.8f : this.type.accel;
        // Speed moves toward the target by at most accel per tick. For example, with accel 0.01, a
        // target of 0 and a speed of 0.3, braking uses 0.018 and gives 0.282.
        this.speed += MathHelper.func_76131_a(target - this.speed, -accel, accel);

        // steering + yaw momentum (weak steering even while drifting)
        float desired = (this.inputRight ? 1 : 0) - (this.inputLeft ? 1 : 0);
        // Steering effect is 0.35 at rest and rises linearly to 1.0 at half of maxSpeed; with
        // maxSpeed 0.4 and speed 0.1 it is 0.35 + 0.65 × 0.5 = 0.675. Out of water and not
        // bursting it is 0, so yaw velocity is clamped to 0 and the ship stops turning.
        float turnEff = onWaterOrCola
            ? 0.35f + 0.65f * Math.min(1f, Math.abs(this.speed) / (this.type.maxSpeed * 0.5f))
            : 0f;
        // Each tick adds a quarter of the turn rate, scaled by steering effect, in the input
        // direction; holding both keys cancels out to 0.
        this.yawVel += desired * this.type.turnRate * 0.25f * turnEff;
        float maxYawVel = this.type.turnRate * turnEff;
        this.yawVel = MathHelper.func_76131_a(this.yawVel, -maxYawVel, maxYawVel);
        this.yawVel *= 0.82f;
        this.field_70177_z += this.yawVel;

        // stop dead against solid land ahead
        if (Math.abs(this.speed) > 0.005f && blockedAhead(this.speed > 0 ? 1 : -1)) {
            // This stops sail thrust only; a burst push is still added to the velocity below, and
            // move() does its own wall test.
            this.speed = 0f;
        }

        // The heading vector is (-sin yaw, cos yaw), matching localToWorld's +Z: at yaw 0 the ship
        // moves toward +Z, at yaw 90 toward -X.
        double rad = this.field_70177_z * (Math.PI / 180);
        double fx = -Math.sin(rad) * this.speed;
        double fz = Math.cos(rad) * this.speed;
        func_213293_j(fx + this.burstVel.field_72450_a, vy, fz + this.burstVel.field_72449_c);
    }

    /**
     * True if the column just past the bow (going forward) or stern (going
     * reverse) has a solid block between just above the draft and the top of
     * the hull.
     */
    private boolean blockedAhead(int dir) {
        return blockedAt(dir, func_226277_ct_(), func_226278_cu_(), func_226281_cx_());
    }

    /**
     * Like {@link #blockedAhead} but at a hypothetical position. Used to check
     * the destination of each move.
     */
    private boolean blockedAt(int dir, double x, double y, double z) {
        // Samples one column at length/2 + 0.3 past the bow or stern on the centreline, at heights
        // from draft + 0.2 up to max(draft + 1, boxHeight) in steps of at least 0.8. With draft
        // 0.5 and boxHeight 3 the step is 0.8, so the samples fall at 0.7, 1.5 and 2.3 above the
        // given Y.
        ShipGeometry g = geo();
        double frontDist = g.length * 0.5 + 0.3;
        Vector3d ahead = localToWorld(new Vector3d(0, 0, frontDist * dir));

        BlockPos.Mutable pos = new BlockPos.Mutable();
        double top = Math.max(g.draft + 1.0, g.boxHeight);
        for (double h = g.draft + 0.2; h <= top + 0.01; h += Math.max(0.8, (top - g.draft) / 4.0)) {
            pos.func_189532_c(x + ahead.field_72450_a, y + h, z + ahead.field_72449_c);
            // Any block with a non-empty collision shape blocks; blocks with an empty collision
            // shape, water among them, do not.
            if (!this.field_70170_p.func_180495_p(pos).func_196952_d(this.field_70170_p, pos).func_197766_b()) {
                return true;
            }
        }
        return false;
    }

    /** Custom movement: blocks at the bow/stern stop horizontal motion; falling lands on solid tops. */
    @Override
    public void func_213315_a(MoverType mover, Vector3d d) {
        double nx = func_226277_ct_() + d.field_72450_a;
        double ny = func_226278_cu_() + d.field_72448_b;
        double nz = func_226281_cx_() + d.field_72449_c;
        // Collision flags are reset on every move and set only by the checks below; the tick reads
        // the horizontal flag to damp speed.
        this.field_70123_F = false;
        this.field_70124_G = false;
        this.field_70122_E = false;

        // horizontal wall check: the whole horizontal move is cancelled when blocked
        if (d.field_72450_a != 0 || d.field_72449_c != 0) {
            double rad = this.field_70177_z * (Math.PI / 180);
            // along is the move's component on the ship's heading, and its sign picks bow or stern
            // for the block test. That test runs at the destination using the current Y, and a
            // blocked move still keeps its vertical part.
            double along = -Math.sin(rad) * d.field_72450_a + Math.cos(rad) * d.field_72449_c;
            if (Math.abs(along) > 1e-4 && blockedAt(along > 0 ? 1 : -1, nx, func_226278_cu_(), nz)) {
                nx = func_226277_ct_();
                nz = func_226281_cx_();
                this.field_70123_F = true;
            }
        }

        // falling: land on top of a solid block if the ship was no more than 0.6 above it
        if (d.field_72448_b < 0) {
            // Only the single block at the destination is tested. The ship snaps to that block's
            // top when it started no more than 0.6 above it: from Y 65.5, falling 0.7 to 64.8
            // inside a full block at Y 64 lands it at 65.
            BlockPos.Mutable p = new BlockPos.Mutable(nx, ny, nz);
            VoxelShape shape = this.field_70170_p.func_180495_p(p).func_196952_d(this.field_70170_p, p);
            if (!shape.func_197766_b()) {
                double top = p.func_177956_o() + shape.func_197758_c(Direction.Axis.Y);
                if (ny < top && func_226278_cu_() >= top - 0.6) {
                    ny = top;
                    this.field_70124_G = true;
                    this.field_70122_E = true;
                }
            }
        }
        func_70107_b(nx, ny, nz);
    }

    @Override
    protected boolean func_233566_aG_() {
        // In-water state comes from the ship's own surface scan instead of vanilla fluid pushing.
        this.field_233554_M_.clear();
        double surface = waterSurface();
        // The ship counts as in water only while the surface found is above its base Y; the
        // buoyancy target of surface minus draft keeps a floating hull in that state whenever
        // draft is positive.
        boolean inWater = !Double.isNaN(surface) && surface > func_226278_cu_();
        this.field_70171_ac = inWater;
        if (inWater) {
            func_70066_B(); // extinguish
        }
        return inWater;
    }

    /** World surface Y of the water the hull sits in, or NaN if none is found. */
    private double waterSurface() {
        // Scans the single column under the ship's centre, from one block above the hull top down
        // to 1.5 below its base, and returns the first water found: the block Y plus the fluid's
        // height in that block. Scanning from the top makes the result the surface even when the
        // hull sits deeper.
        BlockPos.Mutable pos = new BlockPos.Mutable();
        int x = MathHelper.func_76128_c(func_226277_ct_());
        int z = MathHelper.func_76128_c(func_226281_cx_());
        int top = MathHelper.func_76128_c(func_226278_cu_() + geo().boxHeight + 1.0);
        int bottom = MathHelper.func_76128_c(func_226278_cu_() - 1.5);
        for (int y = top; y >= bottom; y--) {
            pos.func_181079_c(x, y, z);
            FluidState fluid = this.field_70170_p.func_204610_c(pos);
            if (fluid.func_206884_a(FluidTags.field_206959_a)) {
                return y + fluid.func_215679_a(this.field_70170_p, pos);
            }
        }
        return Double.NaN;
    }

    private void spawnWake() {
        // Speed is measured from last tick's position rather than from velocity, so the wake also
        // shows on the non-controlling side, where velocity is zeroed.
        double dx = func_226277_ct_() - this.field_70169_q;
        double dz = func_226281_cx_() - this.field_70166_s;
        double sp = Math.sqrt(dx * dx + dz * dz);
        // Below 0.06 blocks per tick, mid-burst or out of water, no wake is made. Otherwise there
        // are 1 + (int)(speed × 6) stern points, capped at 4; for example, a speed of 0.3 gives 2.
        if (sp < 0.06 || isBursting() || Double.isNaN(waterSurface())) {
            return;
        }
        // The particle height is the ship's base Y plus draft plus 0.05.
        double waterY = func_226278_cu_() + geo().draft + 0.05;
        int count = Math.min(4, 1 + (int) (sp * 6));
        for (int i = 0; i < count; i++) {
            // Stern points are spread randomly across half the beam, at length/2 behind the
            // centre.
            Vector3d stern = func_213303_ch().func_178787_e(localToWorld(
                new Vector3d((this.field_70146_Z.nextDouble() - 0.5) * geo().boxWidth * 0.5, 0, -geo().length * 0.5)));
            // stern wake
            this.field_70170_p.func_195594_a(ParticleTypes.field_218422_X,
                stern.field_72450_a, waterY, stern.field_72449_c, 0.0, 0.05, 0.0);
            this.field_70170_p.func_195594_a(ParticleTypes.field_197612_e,
                stern.field_72450_a, waterY - 0.30, stern.field_72449_c, 0.0, 0.0, 0.0);
        }
        // bow wave
        Vector3d bow = func_213303_ch().func_178787_e(localToWorld(
            new Vector3d((this.field_70146_Z.nextDouble() - 0.5) * 0.6, 0, geo().length * 0.5 - 0.2)));
        this.field_70170_p.func_195594_a(ParticleTypes.field_218422_X, bow.field_72450_a, waterY, bow.field_72449_c, 0.0, 0.10, 0.0);
    }

    private void splash(int count) {
        // Only the client makes particles and plays this sound.
        if (!this.field_70170_p.field_72995_K) {
            return;
        }
        for (int i = 0; i < count; i++) {
            double ox = (this.field_70146_Z.nextDouble() - 0.5) * geo().boxWidth * 1.5;
            double oz = (this.field_70146_Z.nextDouble() - 0.5) * geo().length;
            Vector3d p = func_213303_ch().func_178787_e(localToWorld(new Vector3d(ox, 0, oz)));
            this.field_70170_p.func_195594_a(ParticleTypes.field_218422_X,
                p.field_72450_a, func_226278_cu_() + geo().draft + 0.2, p.field_72449_c, 0.0, 0.30, 0.0);
        }
        this.field_70170_p.func_184134_a(func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
            SoundEvents.field_187547_bF, SoundCategory.NEUTRAL, 1.5f, 0.7f, false);
    }

    private void tickSinking() {
        // Velocity is zeroed on both sides. The server lowers the ship by 0.035 per tick by
        // setting its position directly and discards it once sinkTicks reaches SINK_TICKS. On
        // about half the ticks, clients add particles at a random point over the hull footprint.
        this.sinkTicks++;
        func_213317_d(Vector3d.field_186680_a);
        if (!this.field_70170_p.field_72995_K) {
            func_70107_b(func_226277_ct_(), func_226278_cu_() - 0.035, func_226281_cx_());
            if (this.sinkTicks >= SINK_TICKS) {
                discard();
            }
        } else if (this.field_70146_Z.nextInt(2) == 0) {
            Vector3d p = func_213303_ch().func_178787_e(localToWorld(new Vector3d(
                (this.field_70146_Z.nextDouble() - 0.5) * geo().boxWidth, 0,
                (this.field_70146_Z.nextDouble() - 0.5) * geo().length)));
            this.field_70170_p.func_195594_a(ParticleTypes.field_203220_f,
                p.field_72450_a, func_226278_cu_() + geo().draft, p.field_72449_c, 0.0, 0.1, 0.0);
            this.field_70170_p.func_195594_a(ParticleTypes.field_197594_E,
                p.field_72450_a, func_226278_cu_() + geo().draft + 1.0, p.field_72449_c, 0.0, 0.05, 0.0);
        }
    }

    // ===== Geometry helpers =====

    /** Local model/seat space (X right, Y up, +Z bow) to world direction. */
    public Vector3d localToWorld(Vector3d local) {
        // Rotates by the ship's yaw about the vertical axis and leaves Y unchanged: at yaw 90,
        // local (0, 0, 1) becomes world (-1, 0, 0) and local (1, 0, 0) becomes (0, 0, 1).
        double rad = this.field_70177_z * (Math.PI / 180);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        return new Vector3d(
            local.field_72450_a * cos - local.field_72449_c * sin,
            local.field_72448_b,
            local.field_72450_a * sin + local.field_72449_c * cos);
    }

    // ===== Seating =====

    @Override
    public Entity func_184179_bs() {
        // the first passenger allowed to pilot holds the wheel
        for (Entity e : func_184188_bt()) {
            // Non-player passengers never steer. When no eligible player is aboard the result is
            // null and the ship counts as unpiloted.
            if (e instanceof PlayerEntity && canPilot((PlayerEntity) e)) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected boolean func_184219_q(Entity entity) {
        // No one can board while the ship is sinking, or once every seat is taken.
        if (isSinking()) {
            return false;
        }
        int seats = geo().seats.length;
        int count = func_184188_bt().size();
        if (count >= seats) {
            return false;
        }
        Entity pilot = func_184179_bs();
        if (pilot == null && entity instanceof PlayerEntity && canPilot((PlayerEntity) entity)) {
            return true; // wheel free: board as pilot
        }
        // others excludes the pilot. With 4 seats and a pilot aboard, boarding is allowed while
        // others < 3; with no pilot, a player who may not pilot is refused once three others sit,
        // leaving seat 0 free.
        int others = count - (pilot != null ? 1 : 0);
        // one seat is always kept for the pilot
        return others < seats - 1;
    }

    /** Seat index for a passenger: the pilot takes seat 0, others fill seats in join order. */
    private int seatIndex(Entity passenger) {
        // Non-pilots are numbered from 1 in passenger-list order, skipping the pilot; for example,
        // [A, P, B] with pilot P gives A seat 1 and B seat 2. Indices past the last seat are
        // capped at it.
        Entity pilot = func_184179_bs();
        if (passenger == pilot) {
            return 0;
        }
        int i = 1;
        for (Entity e : func_184188_bt()) {
            if (e == passenger) {
                break;
            }
            if (e != pilot) {
                i++;
            }
        }
        return Math.min(i, geo().seats.length - 1);
    }

    @Override
    public void func_184232_k(Entity passenger) {
        // Ignores entities that are not riding this ship.
        if (!func_184196_w(passenger)) {
            return;
        }
        Vector3d seat = geo().seats[seatIndex(passenger)];
        Vector3d w = localToWorld(seat);
        // The seat offset is rotated by yaw and added to the ship's position, with the rider's own
        // Y offset on top.
        passenger.func_70107_b(
            func_226277_ct_() + w.field_72450_a,
            func_226278_cu_() + w.field_72448_b + passenger.func_70033_W(),
            func_226281_cx_() + w.field_72449_c);

        // Riders turn with the ship: the wrapped yaw change since last tick is added to their body
        // and head yaw, so a 3° turn adds 3° to each.
        float delta = MathHelper.func_76142_g(this.field_70177_z - this.field_70126_B);
        if (delta != 0) {
            passenger.field_70177_z += delta;
            passenger.func_70034_d(passenger.func_70079_am() + delta);
        }
    }

    /**
     * Sends the passenger list whenever it changes, and once a second while
     * anyone is aboard.
     */
    private void syncPassengersIfNeeded() {
        // Runs only on the server.
        if (this.field_70170_p.field_72995_K) {
            return;
        }
        List<Entity> now = func_184188_bt();
        // List equality compares entities in order, so a reordering also counts as a change.
        boolean changed = !now.equals(this.lastPassengersSeen);
        // A change sends the new list to current and previous riders. An occupied ship with no
        // change resends on tick multiples of 20, but only to current riders and nearby players.
        if (changed || (!now.isEmpty() && this.field_70173_aa % 20 == 0)) {
            syncPassengers(now, changed ? this.lastPassengersSeen : Collections.emptyList());
        }
        if (changed) {
            // A copy is stored so later changes to the live list don't alter the snapshot.
            this.lastPassengersSeen = new ArrayList<>(now);
        }
    }

    private void syncPassengers(List<Entity> now, List<Entity> left) {
        // Builds one message with the ship's ID and the passengers' entity IDs in list order, and
        // sends it at most once per player. Riders come first, then players in left, then every
        // other player in this world within 160 blocks (distance squared under 25600).
        int[] ids = new int[now.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = now.get(i).func_145782_y();
        }
        MessageShipPassengers msg = new MessageShipPassengers(func_145782_y(), ids);
        Set<ServerPlayerEntity> sent = new HashSet<>();
        for (Entity e : now) {
            if (e instanceof ServerPlayerEntity && sent.add((ServerPlayerEntity) e)) {
                PacketHandler.sendTo(msg, (ServerPlayerEntity) e);
            }
        }
        // players who left the list still need the final update
        for (Entity e : left) {
            if (e instanceof ServerPlayerEntity && sent.add((ServerPlayerEntity) e)) {
                PacketHandler.sendTo(msg, (ServerPlayerEntity) e);
            }
        }
        // all other players within 160 blocks
        for (ServerPlayerEntity p : ((ServerWorld) this.field_70170_p).func_217369_A()) {
            if (!sent.contains(p) && p.func_70068_e(this) < 160 * 160) {
                PacketHandler.sendTo(msg, p);
            }
        }
    }

    @Override
    protected void func_184225_p(Entity passenger) {
        super.func_184225_p(passenger);
        // Once no pilot-capable player remains, the server furls the sail and zeroes speed, so an
        // abandoned ship stops rather than keeping its sail set.
        if (!this.field_70170_p.field_72995_K && func_184179_bs() == null) {
            setSail(0);
            this.speed = 0f;
        }
    }

    @Override
    public Vector3d func_230268_c_(LivingEntity passenger) {
        // Dismount onto real dry land if a shore is close.
        Vector3d land = nearestLand(passenger);
        if (land != null) {
            return land;
        }
        // Otherwise the rider is placed beside the hull on the local +X side, 0.8 beyond half the
        // beam, at the water line plus 0.2.
        double side = geo().boxWidth * 0.5 + 0.8;
        Vector3d water = func_213303_ch().func_178787_e(localToWorld(new Vector3d(side, 0, 0)));
        return new Vector3d(water.field_72450_a, func_226278_cu_() + geo().draft + 0.2, water.field_72449_c);
    }

    /**
     * Finds the dry, solid block closest to {@code passenger} within the
     * configured radius of the hull, returning a safe standing position on top
     * of it, or null if there's no nearby land.
     */
    private Vector3d nearestLand(LivingEntity passenger) {
        int radius = NaviosConfig.get(NaviosConfig.DISMOUNT_LAND_RADIUS, 24);
        // A configured radius of 0 or less turns the shore search off.
        if (radius <= 0) {
            return null;
        }
        double waterY = func_226278_cu_() + geo().draft;
        AxisAlignedBB hull = func_174813_aQ().func_186662_g(0.5); // skip the ship's own hull

        // Scans a square of 2·half + 1 columns per side, centred on the ship; with boxWidth 3 and
        // radius 24, half is 2 + 24 = 26, giving 53 × 53 columns. Distance is measured from the
        // passenger, not from the ship.
        int half = MathHelper.func_76143_f(geo().boxWidth * 0.5) + radius;
        int cx = MathHelper.func_76128_c(func_226277_ct_());
        int cz = MathHelper.func_76128_c(func_226281_cx_());
        double px = passenger.func_226277_ct_();
        double pz = passenger.func_226281_cx_();

        Vector3d best = null;
        double bestDist = Double.MAX_VALUE;
        BlockPos.Mutable ground = new BlockPos.Mutable();
        for (int x = cx - half; x <= cx + half; x++) {
            for (int z = cz - half; z <= cz + half; z++) {
                double dx = x + 0.5 - px;
                double dz = z + 0.5 - pz;
                double dist = dx * dx + dz * dz;
                // Columns no closer than the best so far are skipped before any world lookup, and
                // ties keep the column found earlier.
                if (dist >= bestDist) {
                    continue;
                }
                if (x + 0.5 > hull.field_72340_a && x + 0.5 < hull.field_72336_d
                    && z + 0.5 > hull.field_72339_c && z + 0.5 < hull.field_72334_f) {
                    continue; // directly beneath the ship: that is the water/deck, not land
                }
                // Columns in unloaded chunks are skipped.
                if (!this.field_70170_p.func_175667_e(ground.func_181079_c(x, 0, z))) {
                    continue;
                }
                // The heightmap top must lie between 1 below and 12 above the water line; with a
                // water line of 63, tops from 62 to 75 pass.
                int top = this.field_70170_p.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
                if (top < waterY - 1.0 || top > waterY + 12.0) {
                    continue; // deep seabed or a sky-high edge
                }
                // The block under that top must hold no fluid and must offer a solid upper face.
                ground.func_181079_c(x, top - 1, z);
                if (!this.field_70170_p.func_204610_c(ground).func_206888_e()) {
                    continue; // not dry land
                }
                if (!this.field_70170_p.func_180495_p(ground).func_224755_d(this.field_70170_p, ground, Direction.UP)) {
                    continue; // leaves, flowers…
                }
                Vector3d target = new Vector3d(x + 0.5, top, z + 0.5);
                // The passenger's own box is moved to the candidate spot and must fit with no
                // collisions and no liquid.
                AxisAlignedBB box = passenger.func_174813_aQ().func_72317_d(
                    target.field_72450_a - passenger.func_226277_ct_(),
                    target.field_72448_b - passenger.func_226278_cu_(),
                    target.field_72449_c - passenger.func_226281_cx_());
                if (!this.field_70170_p.func_226665_a__(passenger, box) || this.field_70170_p.func_72953_d(box)) {
                    continue; // no room to stand, or liquid there
                }
                best = target;
                bestDist = dist;
            }
        }
        return best;
    }

    // ===== Interaction =====

    @Override
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        // The order of checks decides the action: sinking ships ignore clicks, sneak-use opens
        // cargo, a plank in hand repairs a damaged hull, a rider clicking their own ship gets
        // PASS, and anyone else tries to board.
        if (isSinking()) {
            return ActionResultType.PASS;
        }
        if (player.func_226563_dT_()) {
            if (!this.field_70170_p.field_72995_K) {
                openCargo(player);
            }
            // Gives the side-dependent success result on both sides, while the real work ran only
            // on the server.
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        }
        ItemStack held = player.func_184586_b(hand);
        // Repair needs a plank-tagged item and a hull below maximum. Each use adds the configured
        // amount (6 by default), clamped by setHull, and costs one plank outside creative mode.
        if (!held.func_190926_b() && ItemTags.field_199905_b.func_230235_a_(held.func_77973_b()) && getHull() < maxHull()) {
            if (!this.field_70170_p.field_72995_K) {
                setHull(getHull() + (float) NaviosConfig.get(NaviosConfig.REPAIR_PER_PLANK, 6.0));
                if (!player.field_71075_bZ.field_75098_d) {
                    held.func_190918_g(1);
                }
                this.field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
                    SoundEvents.field_187891_gV, SoundCategory.NEUTRAL, 1f, 0.9f);
                player.func_146105_b(statusLine(), true);
            }
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        }
        if (player.func_184187_bx() == this) {
            return ActionResultType.PASS;
        }
        if (!this.field_70170_p.field_72995_K) {
            // A refused boarding and a failed mount, such as a full ship, each show a red status
            // message.
            if (!canBoard(player)) {
                player.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_board").func_240699_a_(TextFormatting.RED), true);
            } else if (!player.func_184220_m(this)) {
                player.func_146105_b(new TranslationTextComponent("msg.eisennavios.full").func_240699_a_(TextFormatting.RED), true);
            }
        }
        return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
    }

    public void openCargo(PlayerEntity player) {
        if (!canOpenCargo(player)) {
            player.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_cargo").func_240699_a_(TextFormatting.RED), true);
            return;
        }
        int rows = this.type.cargoRows;
        // The menu type follows cargoRows: one row, up to three rows, or a larger type for more.
        // The container reads and writes the live cargo inventory.
        ContainerType<?> type = rows <= 1 ? ContainerType.field_221507_a
            : rows <= 3 ? ContainerType.field_221509_c : ContainerType.field_221512_f;
        player.func_213829_a(new SimpleNamedContainerProvider(
            (id, inv, p) -> new ChestContainer(type, id, inv, cargo, rows),
            new TranslationTextComponent("container.eisennavios.cargo", func_145748_c_())));
    }

    public ITextComponent statusLine() {
        // Hull and maximum are rounded up. The colour is green above 50%, gold above 25% and red
        // otherwise; for example, 15 of 40 is gold.
        int hull = MathHelper.func_76123_f(getHull());
        int max = MathHelper.func_76123_f(maxHull());
        TextFormatting color = hull > max * 0.5f ? TextFormatting.GREEN
            : hull > max * 0.25f ? TextFormatting.GOLD : TextFormatting.RED;
        return new StringTextComponent("")
            .func_230529_a_(func_145748_c_().func_230532_e_().func_240699_a_(TextFormatting.AQUA))
            .func_230529_a_(new StringTextComponent(" - ").func_240699_a_(TextFormatting.GRAY))
            .func_230529_a_(new TranslationTextComponent("msg.eisennavios.hull", hull, max).func_240699_a_(color));
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Invulnerability is checked first. On the client, or once removed, the call reports true
        // without acting, and a sinking ship absorbs nothing.
        if (func_180431_b(source)) {
            return false;
        }
        if (this.field_70170_p.field_72995_K || this.field_70128_L) {
            return true;
        }
        if (isSinking()) {
            return false;
        }
        Entity direct = source.func_76364_f();
        // A player hitting directly (the direct and true source are the same) never damages the
        // hull; the hit goes to punchedBy instead.
        if (direct instanceof PlayerEntity && source.func_76346_g() == direct) {
            punchedBy((PlayerEntity) direct);
            return true;
        }
        // Explosions deal double damage when that setting is on; every other source is ignored.
        if (source.func_94541_c() && NaviosConfig.get(NaviosConfig.EXPLOSIONS_DAMAGE_SHIPS, true)) {
            damageHull(amount * 2.0f, source.func_76346_g());
            return true;
        }
        return false; // all other damage is ignored
    }

    /** Sneak-punch (owner/op) stows the ship into its item; a plain punch shows hull status. */
    public void punchedBy(PlayerEntity player) {
        if (this.field_70170_p.field_72995_K || isSinking() || this.field_70128_L) {
            return;
        }
        // Sneaking is required even for the owner, so a plain hit by the owner only shows the
        // status line.
        if (player.func_225608_bj_() && (isOwner(player) || player.func_211513_k(2))) {
            pickUp(player);
        } else {
            player.func_146105_b(statusLine(), true);
        }
    }

    private void pickUp(PlayerEntity player) {
        giveTo(player, stow());
    }

    /**
     * Converts the ship into its item: cargo is serialized into the item, riders
     * are dismounted and the entity is removed. The caller delivers the stack to
     * a player or drops it in the world.
     */
    public ItemStack stow() {
        // The order matters: riders are put off, the stack is built with hull, custom name and
        // cargo, and only then is the cargo emptied and the entity discarded.
        func_184226_ay();
        ItemStack stack = ShipItem.create(this.type, getHull(), func_145818_k_() ? func_200201_e() : null, saveCargo());
        this.cargo.func_174888_l(); // prevent dropping cargo twice
        this.field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
            SoundEvents.field_187881_gQ, SoundCategory.NEUTRAL, 1f, 0.8f);
        discard();
        return stack;
    }

    public static void giveTo(PlayerEntity player, ItemStack stack) {
        // Drops the stack at the player when the inventory cannot take it.
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }
    }

    public void damageHull(float amount, Entity attacker) {
        // Ignored while sinking or on the client. The unclamped result decides sinking, so any hit
        // that takes the hull to 0 or below starts it, even though the stored value is clamped to
        // 0.
        if (isSinking() || this.field_70170_p.field_72995_K) {
            return;
        }
        float hull = getHull() - amount;
        setHull(hull);
        setHurtTime(10);
        this.field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
            SoundEvents.field_187929_hc, SoundCategory.NEUTRAL, 1.2f, 0.7f);
        if (hull <= 0) {
            startSinking(attacker);
        }
    }

    private void startSinking(Entity attacker) {
        // Setting the synced flag switches both sides to tickSinking from their next tick on.
        this.field_70180_af.func_187227_b(DATA_SINKING, true);
        func_184226_ay(); // riders must not be pulled down with it
        if (NaviosConfig.get(NaviosConfig.DROP_CARGO_ON_SINK, true)) {
            InventoryHelper.func_180176_a(this.field_70170_p, this, this.cargo);
        }
        this.field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
            SoundEvents.field_187539_bB, SoundCategory.NEUTRAL, 2.0f, 0.6f);
        // The owner is told only if they are in this world.
        getOwner().ifPresent(id -> {
            PlayerEntity owner = this.field_70170_p.func_217371_b(id);
            if (owner != null) {
                owner.func_145747_a(new TranslationTextComponent("msg.eisennavios.sunk", func_145748_c_())
                    .func_240699_a_(TextFormatting.RED), owner.func_110124_au());
            }
        });
        // A player attacker is credited unless they own the ship; on an unowned ship the credit
        // always goes to them.
        if (attacker instanceof PlayerEntity
            && (!getOwner().isPresent() || !getOwner().get().equals(attacker.func_110124_au()))) {
            ((PlayerEntity) attacker).func_146105_b(new TranslationTextComponent("msg.eisennavios.you_sunk", func_145748_c_())
                .func_240699_a_(TextFormatting.GOLD), false);
        }
    }

    // ===== Cannons =====

    /**
     * Fires every cannon whose facing is within 60° of the shooter's view,
     * each aimed along the view clamped to 40° around the mount's facing.
     * Pitch follows the shooter, clamped.
     */
    public void fireCannons(ServerPlayerEntity shooter) {
        // Returns silently when cannons are disabled, the ship is sinking or the cooldown is
        // running; a geometry with no cannons gets a grey message instead.
        if (!NaviosConfig.get(NaviosConfig.CANNONS_ENABLED, true) || isSinking()) {
            return;
        }
        if (geo().cannons.length == 0) {
            shooter.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_cannons").func_240699_a_(TextFormatting.GRAY), true);
            return;
        }
        if (getCannonCooldown() > 0) {
            return;
        }
        // rel is the shooter's yaw relative to the bow, wrapped to -180..180. A mount qualifies
        // when rel is within 60° of its relYaw; for example, relYaw 90 and rel 145 differ by 55,
        // so it qualifies.
        float rel = MathHelper.func_76142_g(shooter.field_70177_z - this.field_70177_z);
        List<ShipGeometry.CannonMount> mounts = new ArrayList<>();
        for (ShipGeometry.CannonMount m : geo().cannons) {
            if (Math.abs(MathHelper.func_76142_g(rel - m.relYaw)) <= 60f) {
                mounts.add(m);
            }
        }
        if (mounts.isEmpty()) {
            shooter.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_aim").func_240699_a_(TextFormatting.GRAY), true);
            return;
        }
        Item ammo = ModRegistry.CANNONBALL_ITEM.get();
        boolean free = shooter.field_71075_bZ.field_75098_d || !NaviosConfig.get(NaviosConfig.CANNONS_REQUIRE_AMMO, true);
        // Shots are capped by the cannonballs in cargo plus the shooter's inventory, so when ammo
        // runs short the mounts earliest in geometry order fire. Creative shooters, or the no-ammo
        // setting, fire every qualifying mount.
        int shots = mounts.size();
        if (!free) {
            shots = Math.min(shots, countItem(this.cargo, ammo) + countItem(shooter.field_71071_by, ammo));
            if (shots <= 0) {
                shooter.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_ammo").func_240699_a_(TextFormatting.RED), true);
                return;
            }
        }
        double speedCfg = NaviosConfig.get(NaviosConfig.CANNON_BALL_SPEED, 2.2);
        ServerWorld world = (ServerWorld) this.field_70170_p;
        for (int i = 0; i < shots; i++) {
            ShipGeometry.CannonMount m = mounts.get(i);
            // Each shot takes a ball from cargo first and from the shooter only when cargo has
            // none.
            if (!free && consumeItem(this.cargo, ammo, 1) == 0) {
                consumeItem(shooter.field_71071_by, ammo, 1);
            }
            Vector3d muzzle = func_213303_ch().func_178787_e(localToWorld(m.pos));
            // player's aim, clamped to this mount's own arc
            float aimRel = m.relYaw + MathHelper.func_76131_a(MathHelper.func_76142_g(rel - m.relYaw), -40f, 40f);
            // Continuing the example, 145 - 90 = 55 is clamped to 40, so the ball flies at ship
            // yaw + 130.
            float aimYaw = this.field_70177_z + aimRel;
            // Pitch is clamped to -35..8. Since dy = -sin(pitch), looking up (negative pitch)
            // lifts the shot, and 0.05 more is added to dy when the ball is launched.
            float pitch = MathHelper.func_76131_a(shooter.field_70125_A, -35f, 8f);
            double yr = aimYaw * (Math.PI / 180);
            double pr = pitch * (Math.PI / 180);
            double dx = -Math.sin(yr) * Math.cos(pr);
            double dy = -Math.sin(pr);
            double dz = Math.cos(yr) * Math.cos(pr);
            // Balls spawn 0.6 blocks out from the muzzle, horizontally along the aim.
            Vector3d spawn = muzzle.func_72441_c(dx * 0.6, 0, dz * 0.6);
            CannonballEntity ball = new CannonballEntity(this.field_70170_p, shooter, spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c, this);
            // Launch speed comes from config, 2.2 by default, with an inaccuracy of 1.5.
            ball.func_70186_c(dx, dy + 0.05, dz, (float) speedCfg, 1.5f);
            this.field_70170_p.func_217376_c(ball);
            world.func_195598_a(ParticleTypes.field_197594_E, spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c,
                8, 0.2, 0.2, 0.2, 0.03);
            world.func_195598_a(ParticleTypes.field_197631_x, spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c,
                4, 0.1, 0.1, 0.1, 0.02);
        }
        this.field_70170_p.func_184148_a(null, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
            SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 2.0f, 1.3f);
        // The cooldown is set once per volley, not once per ball.
        this.field_70180_af.func_187227_b(DATA_CANNON_CD, NaviosConfig.get(NaviosConfig.CANNON_COOLDOWN_TICKS, 50));
    }

    // ===== "Cola" boost =====

    /** Pilot requests a burst: consumes a cola, starts the cooldown and tells the pilot's client. */
    public void requestBurst(ServerPlayerEntity pilot) {
        // Only the current pilot of a ship that has a burst, isn't sinking and has no cooldown
        // running can trigger one.
        if (!this.type.hasBurst || isSinking() || func_184179_bs() != pilot || getBurstCooldown() > 0) {
            return;
        }
        boolean free = pilot.field_71075_bZ.field_75098_d || !NaviosConfig.get(NaviosConfig.BURST_REQUIRES_COLA, true);
        if (!free) {
            Item cola = ModRegistry.COLA_ITEM.get();
            // Cola comes from cargo first; the short-circuit means the pilot's inventory is only
            // touched when cargo holds none.
            if (consumeItem(this.cargo, cola, 1) == 0 && consumeItem(pilot.field_71071_by, cola, 1) == 0) {
                pilot.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_cola").func_240699_a_(TextFormatting.RED), true);
                return;
            }
        }
        // The cooldown starts and the packet goes out only after payment. The packet goes to the
        // pilot alone, while the stern particles and sound below are produced on the server for
        // everyone nearby.
        this.field_70180_af.func_187227_b(DATA_BURST_CD, NaviosConfig.get(NaviosConfig.BURST_COOLDOWN_TICKS, 600));
        PacketHandler.sendTo(new MessageBurst(func_145782_y()), pilot);
        // effects for all: a blast at the stern
        Vector3d stern = func_213303_ch().func_178787_e(localToWorld(new Vector3d(0, geo().draft + 0.5, -geo().length * 0.5)));
        ServerWorld world = (ServerWorld) this.field_70170_p;
        world.func_195598_a(ParticleTypes.field_197626_s, stern.field_72450_a, stern.field_72448_b, stern.field_72449_c,
            1, 0, 0, 0, 0);
        world.func_195598_a(ParticleTypes.field_197613_f, stern.field_72450_a, stern.field_72448_b, stern.field_72449_c,
            40, 0.8, 0.5, 0.8, 0.1);
        this.field_70170_p.func_184148_a(null, stern.field_72450_a, stern.field_72448_b, stern.field_72449_c,
            SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 3.0f, 0.6f);
        for (Entity e : func_184188_bt()) {
            // Every player aboard gets the burst message, not just the pilot.
            if (e instanceof PlayerEntity) {
                ((PlayerEntity) e).func_146105_b(new TranslationTextComponent("msg.eisennavios.burst")
                    .func_240701_a_(TextFormatting.AQUA, TextFormatting.BOLD), true);
            }
        }
    }

    /** Client side: starts the burst push and the water launch. */
    public void startBurstClient() {
        // Sets a horizontal push of 1.15 blocks per tick along the heading, 70 burst ticks and an
        // upward velocity of 0.85. simulate then takes 0.035 per tick off the rise and scales the
        // push by 0.985, so after 10 ticks the push is about 1.15 × 0.86 ≈ 0.99.
        double rad = this.field_70177_z * (Math.PI / 180);
        this.burstVel = new Vector3d(-Math.sin(rad) * 1.15, 0, Math.cos(rad) * 1.15);
        this.burstTicks = BURST_TICKS;
        func_213293_j(func_213322_ci().field_72450_a, 0.85, func_213322_ci().field_72449_c);
    }

    // ===== Cargo helpers =====

    public static int countItem(IInventory inv, Item item) {
        // Sums the stack sizes of the exact item across every slot, ignoring any stack data.
        int n = 0;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s.func_77973_b() == item) {
                n += s.func_190916_E();
            }
        }
        return n;
    }

    /**
     * Takes up to amount from matching stacks in slot order and returns how many were taken, which
     * can be less than asked for; a result of 0 sends callers to another inventory. The inventory
     * is marked changed after each stack it shrinks.
     */
    public static int consumeItem(IInventory inv, Item item, int amount) {
        int taken = 0;
        for (int i = 0; i < inv.func_70302_i_() && taken < amount; i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s.func_77973_b() == item) {
                int t = Math.min(amount - taken, s.func_190916_E());
                s.func_190918_g(t);
                taken += t;
                inv.func_70296_d();
            }
        }
        return taken;
    }

    public void discard() {
        // Marks the ship as destroyed, drops its ShipRegistry entry on the server, then removes
        // the entity.
        this.discarded = true;
        if (!this.field_70170_p.field_72995_K) {
            ShipRegistry.get(((ServerWorld) this.field_70170_p).func_73046_m()).forget(func_110124_au());
        }
        func_70106_y();
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        if (!this.discarded && !this.field_70170_p.field_72995_K && getOwner().isPresent()) {
            // unloaded rather than destroyed: keep the registry entry up to date
            ShipRegistry.get(((ServerWorld) this.field_70170_p).func_73046_m()).update(this);
        }
    }

    // ===== Save/sync =====

    public ListNBT saveCargo() {
        // Writes only non-empty slots, each with its index as a byte "Slot". stow packs this same
        // list into the item.
        ListNBT items = new ListNBT();
        for (int i = 0; i < this.cargo.func_70302_i_(); i++) {
            ItemStack s = this.cargo.func_70301_a(i);
            if (!s.func_190926_b()) {
                CompoundNBT entry = new CompoundNBT();
                entry.func_74774_a("Slot", (byte) i);
                s.func_77955_b(entry);
                items.add(entry);
            }
        }
        return items;
    }

    public void loadCargo(ListNBT items) {
        // Clears first, so slots missing from the list end up empty.
        this.cargo.func_174888_l();
        for (int i = 0; i < items.size(); i++) {
            CompoundNBT entry = items.func_150305_b(i);
            // Masking with 0xFF reads the byte as 0..255. Entries for slots beyond this cargo's
            // size are skipped, so a smaller cargo loses them.
            int slot = entry.func_74771_c("Slot") & 0xFF;
            if (slot < this.cargo.func_70302_i_()) {
                this.cargo.func_70299_a(slot, ItemStack.func_199557_a(entry));
            }
        }
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        // The owner UUID is written only when set; name, hull, sail and cargo are always written.
        getOwner().ifPresent(id -> tag.func_186854_a("Owner", id));
        tag.func_74778_a("OwnerName", getOwnerName());
        tag.func_74776_a("Hull", getHull());
        tag.func_74768_a("Sail", getSail());
        tag.func_218657_a("Cargo", saveCargo());
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        // A missing Owner leaves the current value and a missing Hull keeps the full hull from the
        // constructor. An absent Sail reads as 0 and an absent Cargo as an empty list.
        if (tag.func_186855_b("Owner")) {
            this.field_70180_af.func_187227_b(DATA_OWNER, Optional.of(tag.func_186857_a("Owner")));
        }
        this.field_70180_af.func_187227_b(DATA_OWNER_NAME, tag.func_74779_i("OwnerName"));
        if (tag.func_74764_b("Hull")) {
            setHull(tag.func_74760_g("Hull"));
        }
        setSail(tag.func_74762_e("Sail"));
        // Type 10 asks for a list of compound entries.
        loadCargo(tag.func_150295_c("Cargo", 10));
    }

    /** Inventory backing the cargo slots. */
    private final class CargoInventory extends Inventory {
        /**
         * An inner class, so its reach check can read the ship's geometry and state.
         */
        CargoInventory(int size) {
            super(size);
        }

        @Override
        public boolean func_70300_a(PlayerEntity player) {
            // The menu stays usable while the ship is alive and not sinking and the player is
            // within length/2 + 6 blocks of it; for example, length 10 gives a reach of 11, so the
            // distance squared must stay under 121.
            double reach = geo().length * 0.5 + 6.0;
            return ShipEntity.this.func_70089_S() && !isSinking()
                && player.func_70068_e(ShipEntity.this) < reach * reach;
        }
    }
}
