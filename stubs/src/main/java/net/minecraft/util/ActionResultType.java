// Host stand-in, not the real class.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS, CONSUME, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client (the hand swings), CONSUME on the server. */
    public static ActionResultType func_233537_a_(boolean isRemote) { return isRemote ? SUCCESS : CONSUME; }

    /** Host-internal: the action happened (SUCCESS or CONSUME). */
    public boolean isSuccessOrConsume() { return this == SUCCESS || this == CONSUME; }
}
