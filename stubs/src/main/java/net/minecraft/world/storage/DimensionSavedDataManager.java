// Host stand-in, not the real class.
package net.minecraft.world.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;

/** A world's named saved data: read from what the last save wrote, or created new. */
public class DimensionSavedDataManager {
    private final Map<String, WorldSavedData> loaded = new LinkedHashMap<>();
    private final Map<String, CompoundNBT> saved;

    public DimensionSavedDataManager(Map<String, CompoundNBT> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name) {
        WorldSavedData data = loaded.get(name);
        if (data == null) {
            data = factory.get();
            CompoundNBT tag = saved.get(name);
            if (tag != null) data.func_76184_a(tag.func_74775_l("data"));
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** Writes the data that changed into the saved map (the world's save). */
    public Map<String, CompoundNBT> save() {
        for (WorldSavedData d : loaded.values()) {
            if (!d.isDirty()) continue;
            CompoundNBT tag = new CompoundNBT();
            tag.func_218657_a("data", d.func_189551_b(new CompoundNBT()));
            saved.put(d.getName(), tag);
            d.setDirty(false);
        }
        return saved;
    }
}
