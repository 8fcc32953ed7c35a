/*
 * Keeps a saved record of owned ships and of item stacks held per owner, loaded or created under
 * NAME through get. update refreshes an entry from a live ship and marks the data dirty, ownedBy
 * filters entries by owner, and find turns an entry back into a live entity, dropping records it
 * cannot resolve. Pending stacks are stored as NBT by addPending and removed all at once by
 * takePending. Reading replaces both maps wholesale, and writing emits them in insertion order.
 */
package com.welnoza.eisennavios.ship;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Saved record of owned ships, independent of whether their chunks are loaded.
 * <p>
 * Also holds pending item stacks per owner until they are taken.
 */
public class ShipRegistry extends WorldSavedData {

    /**
     * Key the saved data is stored under; a different value would leave earlier saves unread.
     */
    private static final String NAME = "eisennavios_navios";

    /**
     * Every field except ship is overwritten on each update call.
     */
    public static final class Entry {
        public final UUID ship;
        public UUID owner;
        public String type;
        public String name;
        public RegistryKey<World> dimension;
        public double x, y, z; // last known position

        Entry(UUID ship) {
            this.ship = ship;
        }
    }

    /**
     * Keyed by ship UUID; insertion order fixes the order of ownedBy results and of the saved
     * list.
     */
    private final Map<UUID, Entry> entries = new LinkedHashMap<>();
    /**
     * Owner UUID to stacks already written as NBT, so each stack is captured when it is added.
     */
    private final Map<UUID, List<CompoundNBT>> pending = new LinkedHashMap<>();

    public ShipRegistry() {
        super(NAME);
    }

    public static ShipRegistry get(MinecraftServer server) {
        return server.func_241755_D_().func_217481_x().func_215752_a(ShipRegistry::new, NAME);
    }

    /** Records/refreshes a ship; ships without an owner are ignored. */
    public void update(ShipEntity ship) {
        if (!ship.getOwner().isPresent()) return;
        // computeIfAbsent creates the entry on the first call, and later calls refresh that same
        // record.
        Entry e = entries.computeIfAbsent(ship.func_110124_au(), Entry::new);
        e.owner = ship.getOwner().get();
        e.type = ship.getShipType().id();
        e.name = ship.func_145748_c_().getString();
        e.dimension = ship.field_70170_p.func_234923_W_();
        e.x = ship.func_226277_ct_();
        e.y = ship.func_226278_cu_();
        e.z = ship.func_226281_cx_();
        // Marks the data dirty so the change is written on the next save.
        func_76185_a();
    }

    public void forget(UUID ship) {
        // Only a removal that actually happened marks the data dirty.
        if (entries.remove(ship) != null) func_76185_a();
    }

    public List<Entry> ownedBy(UUID owner) {
        List<Entry> out = new ArrayList<>();
        // Calling equals on the argument means entries with a null owner never match, but the
        // argument itself must be non-null.
        for (Entry e : entries.values()) if (owner.equals(e.owner)) out.add(e);
        return out;
    }

    /**
     * The live entity for an entry, or null. Loads the chunks around the last known position
     * when the entity isn't found; entries whose ship can't be found are forgotten.
     */
    public ShipEntity find(MinecraftServer server, Entry entry) {
        ServerWorld sw = world(server, entry);
        if (sw == null) {
            forget(entry.ship);
            return null;
        }
        Entity ent = sw.func_217461_a(entry.ship);
        // floor followed by >> 4 gives the chunk coordinate; for example x = -1.5 floors to -2,
        // which becomes chunk -1.
        int cx = MathHelper.func_76128_c(entry.x) >> 4;
        int cz = MathHelper.func_76128_c(entry.z) >> 4;
        // Searches the 3x3 chunks around the last known position, loading up to nine chunks, and
        // stops once the entity appears.
        for (int dx = -1; dx <= 1 && ent == null; dx++) {
            for (int dz = -1; dz <= 1 && ent == null; dz++) {
                sw.func_212866_a_(cx + dx, cz + dz); // loads the chunk
                ent = sw.func_217461_a(entry.ship);
            }
        }
        // A dead entity or one that is not a ShipEntity also drops the entry, so find can change
        // the registry.
        if (ent instanceof ShipEntity && ent.func_70089_S()) return (ShipEntity) ent;
        forget(entry.ship);
        return null;
    }

    /** Stores an item stack for {@code owner} until it is taken. */
    public void addPending(UUID owner, ItemStack stack) {
        pending.computeIfAbsent(owner, k -> new ArrayList<>()).add(stack.func_77955_b(new CompoundNBT()));
        func_76185_a();
    }

    public List<ItemStack> takePending(UUID owner) {
        // Removing the list hands each stack out only once; an owner with nothing stored gets an
        // empty list and no dirty mark.
        List<CompoundNBT> list = pending.remove(owner);
        List<ItemStack> out = new ArrayList<>();
        if (list != null) {
            for (CompoundNBT c : list) out.add(ItemStack.func_199557_a(c));
            func_76185_a();
        }
        return out;
    }

    public static ServerWorld world(MinecraftServer server, Entry entry) {
        return entry.dimension == null ? null : server.func_71218_a(entry.dimension);
    }

    // ---------- NBT ----------

    @Override
    public void func_76184_a(CompoundNBT tag) {
        entries.clear();
        // Type 10 selects compound elements.
        ListNBT list = tag.func_150295_c("Navios", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT c = list.func_150305_b(i);
            // Records missing the ship or owner UUID are skipped rather than loaded partially.
            if (!c.func_186855_b("Navio") || !c.func_186855_b("Dono")) continue;
            Entry e = new Entry(c.func_186857_a("Navio"));
            e.owner = c.func_186857_a("Dono");
            e.type = c.func_74779_i("Tipo");
            e.name = c.func_74779_i("Nome");
            // The dimension is rebuilt from the location string written at save time.
            e.dimension = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(c.func_74779_i("Mundo")));
            e.x = c.func_74769_h("X");
            e.y = c.func_74769_h("Y");
            e.z = c.func_74769_h("Z");
            entries.put(e.ship, e);
        }

        pending.clear();
        ListNBT pend = tag.func_150295_c("Pendentes", 10);
        for (int i = 0; i < pend.size(); i++) {
            CompoundNBT c = pend.func_150305_b(i);
            if (!c.func_186855_b("Dono")) continue;
            List<CompoundNBT> items = new ArrayList<>();
            ListNBT itens = c.func_150295_c("Itens", 10);
            for (int j = 0; j < itens.size(); j++) items.add(itens.func_150305_b(j));
            pending.put(c.func_186857_a("Dono"), items);
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT tag) {
        ListNBT list = new ListNBT();
        for (Entry e : entries.values()) {
            CompoundNBT c = new CompoundNBT();
            c.func_186854_a("Navio", e.ship);
            c.func_186854_a("Dono", e.owner);
            c.func_74778_a("Tipo", e.type);
            c.func_74778_a("Nome", e.name);
            // The dimension is saved as its registry key's location string and parsed back on
            // load.
            c.func_74778_a("Mundo", e.dimension.func_240901_a_().toString());
            c.func_74780_a("X", e.x);
            c.func_74780_a("Y", e.y);
            c.func_74780_a("Z", e.z);
            list.add(c);
        }
        tag.func_218657_a("Navios", list);

        ListNBT pend = new ListNBT();
        for (Map.Entry<UUID, List<CompoundNBT>> en : pending.entrySet()) {
            CompoundNBT c = new CompoundNBT();
            c.func_186854_a("Dono", en.getKey());
            ListNBT itens = new ListNBT();
            itens.addAll(en.getValue());
            c.func_218657_a("Itens", itens);
            pend.add(c);
        }
        tag.func_218657_a("Pendentes", pend);
        return tag;
    }
}
