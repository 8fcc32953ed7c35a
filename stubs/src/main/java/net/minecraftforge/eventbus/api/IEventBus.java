// Host stand-in, not the real class.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Every @SubscribeEvent method of the object (or the static ones of a Class). */
    void register(Object target);

    /** Delivers the event to the listeners of its type; true when it ended canceled. */
    boolean post(Event event);
}
