// Host stand-in, not the real class.
package net.minecraft.util;

public final class SoundEvents {
    public static final SoundEvent field_187539_bB = sound("entity.generic.explode");
    public static final SoundEvent field_187547_bF = sound("entity.generic.splash");
    public static final SoundEvent field_187728_s = sound("item.armor.equip_leather");
    public static final SoundEvent field_187881_gQ = sound("block.wood.break");
    public static final SoundEvent field_187891_gV = sound("block.wood.place");
    public static final SoundEvent field_187929_hc = sound("entity.zombie.break_wooden_door");

    private SoundEvents() {}

    /**
     * Plain unregistered events; Minecraft registers each in its sound event registry.
     */
    private static SoundEvent sound(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
