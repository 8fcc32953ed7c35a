// Host stand-in, not the real class.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
