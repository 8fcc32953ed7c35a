// Host stand-in, not the real class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;

/** Tag type 10: named tags in insertion order. Missing or mistyped keys read as 0, "" or empty. */
public class CompoundNBT implements INBT {
    /**
     * Keys keep insertion order here, so iteration and toString follow it; Minecraft keeps them in
     * a HashMap with no set order.
     */
    private final Map<String, INBT> map = new LinkedHashMap<>();

    public void func_74774_a(String key, byte v) {
        map.put(key, new ByteNBT(v));
    }

    public void func_74768_a(String key, int v) {
        map.put(key, new IntNBT(v));
    }

    public void func_74776_a(String key, float v) {
        map.put(key, new FloatNBT(v));
    }

    public void func_74780_a(String key, double v) {
        map.put(key, new DoubleNBT(v));
    }

    public void func_74778_a(String key, String v) {
        map.put(key, new StringNBT(v));
    }

    /** putUniqueId: four ints, most significant first. */
    public void func_186854_a(String key, UUID id) {
        long m = id.getMostSignificantBits();
        long l = id.getLeastSignificantBits();
        map.put(key, new IntArrayNBT(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    /** put: returns the previous tag or null. */
    @Nullable
    public INBT func_218657_a(String key, INBT tag) {
        if (tag == null) {
            throw new NullPointerException("null tag for " + key);
        }
        return map.put(key, tag);
    }

    /** Host-internal: putLong. */
    public void putLong(String key, long v) {
        map.put(key, new LongNBT(v));
    }

    /** Host-internal: putBoolean (a byte 1 or 0). */
    public void putBoolean(String key, boolean v) {
        func_74774_a(key, (byte) (v ? 1 : 0));
    }

    private Number num(String key) {
        INBT t = map.get(key);
        // Float and double tags read as integer types truncate toward zero here (-1.5 gives -1),
        // whereas Minecraft's float and double tags floor (-1.5 gives -2).
        return t instanceof NumberNBT ? ((NumberNBT) t).number() : 0;
    }

    public byte func_74771_c(String key) {
        return num(key).byteValue();
    }

    public short func_74765_d(String key) {
        return num(key).shortValue();
    }

    public int func_74762_e(String key) {
        return num(key).intValue();
    }

    /** Host-internal: getLong. */
    public long getLong(String key) {
        return num(key).longValue();
    }

    /** Host-internal: getBoolean (any non-zero number). */
    public boolean getBoolean(String key) {
        return func_74771_c(key) != 0;
    }

    public float func_74760_g(String key) {
        return num(key).floatValue();
    }

    public double func_74769_h(String key) {
        return num(key).doubleValue();
    }

    public String func_74779_i(String key) {
        INBT t = map.get(key);
        return t instanceof StringNBT ? ((StringNBT) t).getString() : "";
    }

    public byte[] func_74770_j(String key) {
        INBT t = map.get(key);
        return t instanceof ByteArrayNBT ? ((ByteArrayNBT) t).getByteArray() : new byte[0];
    }

    public CompoundNBT func_74775_l(String key) {
        INBT t = map.get(key);
        return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT();
    }

    /** getUniqueId: throws IllegalArgumentException unless hasUniqueId. */
    public UUID func_186857_a(String key) {
        if (!func_186855_b(key)) {
            throw new IllegalArgumentException("no UUID (int array of 4) at " + key);
        }
        int[] a = ((IntArrayNBT) map.get(key)).getIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean func_186855_b(String key) {
        INBT t = map.get(key);
        return t instanceof IntArrayNBT && ((IntArrayNBT) t).getIntArray().length == 4;
    }

    public boolean func_74764_b(String key) {
        return map.containsKey(key);
    }

    /** contains(key, type): the tag has that type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        INBT t = map.get(key);
        return t != null && (t.getId() == type || type == 99 && t instanceof NumberNBT);
    }

    /** getList: the list if empty or of that element type, else a new empty list. */
    public ListNBT func_150295_c(String key, int elementType) {
        INBT t = map.get(key);
        if (t instanceof ListNBT && (((ListNBT) t).isEmpty() || ((ListNBT) t).elementType() == elementType)) {
            return (ListNBT) t;
        }
        return new ListNBT();
    }

    public Set<String> func_150296_c() {
        return map.keySet();
    }

    /** Host-internal: the tag at key or null. */
    @Nullable
    public INBT get(String key) {
        return map.get(key);
    }

    /** Host-internal: remove a key. */
    public void remove(String key) {
        map.remove(key);
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundNBT copy() {
        CompoundNBT out = new CompoundNBT();
        for (Map.Entry<String, INBT> e : map.entrySet()) {
            out.map.put(e.getKey(), e.getValue().copy());
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundNBT && map.equals(((CompoundNBT) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : map.entrySet()) {
            String k = e.getKey();
            sb.append(sb.length() == 1 ? "" : ",").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringNBT.quote(k));
            sb.append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
