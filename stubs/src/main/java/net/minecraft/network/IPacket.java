// Host stand-in, not the real class.
package net.minecraft.network;

/** A packet the server hands to a client; the stand-in game applies it on the client side. */
public interface IPacket<T> {
    void processPacket(T handler);
}
