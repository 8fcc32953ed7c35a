// Host stand-in, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class PlayerController {
    /** 5 blocks in creative, 4.5 otherwise. */
    public float func_78757_d() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc.field_71439_g != null && mc.field_71439_g.field_71075_bZ.field_75098_d ? 5.0F : 4.5F;
    }
}
