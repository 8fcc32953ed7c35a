// Host stand-in, not the real class.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;

/** An entity's synced values; the server's dirty values are copied to the client copy each tick. */
public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<DataParameter<?>, Object> values = new LinkedHashMap<>();
    private final Map<DataParameter<?>, Boolean> dirty = new LinkedHashMap<>();

    public EntityDataManager(Entity owner) {
    }

    /** Ids continue the superclass's numbering, one per key. */
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> cls, IDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Integer n = NEXT_ID.get(c);
            if (n != null) {
                id = n;
                break;
            }
        }
        NEXT_ID.put(cls, id + 1);
        return new DataParameter<>(id, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("duplicate data parameter " + key.getId());
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("unregistered data parameter " + key.getId());
        return (T) values.get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        if (!Objects.equals(func_187225_a(key), value)) {
            values.put(key, value);
            dirty.put(key, true);
        }
    }

    /** Host: every value in registration order (spawn packets, status). */
    public Map<DataParameter<?>, Object> all() {
        return values;
    }

    /** Host: the values changed since the last call, which are then clean. */
    public Map<DataParameter<?>, Object> takeDirty() {
        Map<DataParameter<?>, Object> out = new LinkedHashMap<>();
        for (DataParameter<?> k : dirty.keySet()) out.put(k, values.get(k));
        dirty.clear();
        return out;
    }

    /** Host: the client copy takes the server's values as they are. */
    @SuppressWarnings("unchecked")
    public void apply(Map<DataParameter<?>, Object> from) {
        for (Map.Entry<DataParameter<?>, Object> e : from.entrySet()) {
            if (values.containsKey(e.getKey())) {
                values.put(e.getKey(), ((IDataSerializer<Object>) e.getKey().getSerializer()).copyValue(e.getValue()));
            }
        }
    }
}
