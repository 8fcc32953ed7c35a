// Host stand-in, not the real class.
package net.minecraft.util;

import java.util.UUID;

public final class Util {
    /** DUMMY_UUID: the nil UUID, sender of system messages. */
    public static final UUID field_240973_b_ = new UUID(0L, 0L);

    private Util() {}
}
