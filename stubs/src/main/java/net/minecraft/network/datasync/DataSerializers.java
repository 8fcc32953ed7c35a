// Host stand-in, not the real class.
package net.minecraft.network.datasync;

import java.util.Optional;
import java.util.UUID;

public final class DataSerializers {
    /**
     * Empty serializers here; Minecraft's also write and read packet buffers.
     */
    public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>() { };
    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<Float>() { };
    public static final IDataSerializer<String> field_187194_d = new IDataSerializer<String>() { };
    public static final IDataSerializer<Boolean> field_187198_h = new IDataSerializer<Boolean>() { };
    public static final IDataSerializer<Optional<UUID>> field_187203_m = new IDataSerializer<Optional<UUID>>() { };

    private DataSerializers() {
    }
}
