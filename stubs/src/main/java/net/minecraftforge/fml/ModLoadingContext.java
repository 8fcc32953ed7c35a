// Host stand-in, not the real class.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Records the configs each mod registers while it is being constructed. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        if (activeModId == null) throw new IllegalStateException("registerConfig outside mod construction");
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /** Host-internal: the mod loader sets this before constructing a mod. */
    public void setActiveModId(String modId) {
        activeModId = modId;
    }

    /** Host-internal: every registered config, in registration order. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
