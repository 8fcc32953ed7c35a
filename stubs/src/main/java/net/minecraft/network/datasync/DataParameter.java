// Host stand-in, not the real class.
package net.minecraft.network.datasync;

/**
 * Equal by identity here; Minecraft compares ids.
 */
public final class DataParameter<T> {
    private final int id;
    private final IDataSerializer<T> serializer;

    public DataParameter(int id, IDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int getId() {
        return id;
    }

    public IDataSerializer<T> getSerializer() {
        return serializer;
    }
}
