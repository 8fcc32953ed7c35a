// Host stand-in, not the real class.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.List;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<IFutureReloadListener> listeners = new ArrayList<>();

    @Override
    public void func_219534_a(IFutureReloadListener listener) {
        listeners.add(listener);
    }

    /** Resource packs reload: every listener runs, in the order added. */
    public void reloadResources() {
        for (IFutureReloadListener l : listeners) l.reload(this);
    }
}
