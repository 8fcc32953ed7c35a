// Host stand-in, not the real class.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.stats.Stat;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import standin.Out;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    private final GameProfile profile;
    /** Operator level (0 = none); the game's "op N" line sets it. */
    public int permissionLevel;
    public Container openContainer;
    private int windowId;
    public final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();

    protected PlayerEntity(World world, GameProfile profile) {
        super(EntityType.PLAYER, world);
        this.profile = profile;
        setUniqueId(profile.getId());
    }

    /** True only for the client's own player (it steers what it controls). */
    public boolean isUser() {
        return false;
    }

    public GameProfile func_146103_bH() {
        return profile;
    }

    @Override
    protected ITextComponent getTypeName() {
        return new StringTextComponent(profile.getName());
    }

    public boolean func_211513_k(int level) {
        return permissionLevel >= level;
    }

    public boolean func_226563_dT_() {
        return func_225608_bj_();
    }

    public void func_146105_b(ITextComponent text, boolean actionBar) {
        Out.text(this, actionBar ? "actionbar" : "chat", text);
    }

    @Override
    public void func_145747_a(ITextComponent text, UUID sender) {
        Out.text(this, "chat", text);
    }

    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b() || field_70170_p.field_72995_K) return null;
        // No pickup delay or throw motion is set and traceItem is ignored, unlike the game, which
        // delays pickup, throws the item forward and, with traceItem, records the thrower.
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226278_cu_() + getEyeHeight() - 0.3, func_226281_cx_(), stack.copy());
        stack.setCount(0);
        field_70170_p.func_217376_c(item);
        return item;
    }

    public OptionalInt func_213829_a(INamedContainerProvider provider) {
        if (field_70170_p.field_72995_K) return OptionalInt.empty();
        windowId = windowId % 100 + 1;
        openContainer = provider.createMenu(windowId, field_71071_by, this);
        Out.screen(this, provider.func_145748_c_(), openContainer);
        return OptionalInt.of(windowId);
    }

    public void func_71029_a(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    @Override
    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.getCurrentItem() : field_71071_by.func_70301_a(PlayerInventory.OFF_HAND);
    }

    @Override
    public double func_70033_W() {
        return -0.35;
    }

    @Override
    public float getEyeHeight() {
        // Fixed standing height; the game's player eye height depends on pose, lower when
        // crouching or swimming.
        return 1.62F;
    }

    @Override
    public boolean func_180431_b(DamageSource source) {
        return field_71075_bZ.field_75098_d || super.func_180431_b(source);
    }

    /** A dead player is told how, gets full health back and stands at the spawn again. */
    @Override
    protected void onDeath(DamageSource source) {
        // The game's player stays dead until respawned and drops its inventory unless it is kept;
        // here it is healed and moved at once, keeping everything.
        Out.broadcast(field_70170_p, source.getDeathMessage(this));
        setHealth(getMaxHealth());
        func_184210_p();
        setPositionAndUpdate(40.5, 64, 0.5);
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_218657_a("Inventory", field_71071_by.write());
        tag.func_74768_a("SelectedItemSlot", field_71071_by.currentItem);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_71071_by.read(tag.func_150295_c("Inventory", 10));
        field_71071_by.currentItem = tag.func_74762_e("SelectedItemSlot");
    }
}
