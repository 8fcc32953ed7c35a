// Host stand-in, not the real class.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Runs after every listener has seen the event, on the main thread. */
    public void enqueueWork(Runnable r) {
        work.add(r);
    }

    public void runWork() {
        for (Runnable r : work) r.run();
    }
}
