// Host stand-in, not the real class.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.block.BlockState;

/** Parses "minecraft:oak_fence[east=true]"; only the schematic path uses it, and no job reaches it. */
public class BlockStateParser {
    public BlockStateParser(StringReader reader, boolean allowTags) {
    }

    /** parse. */
    public BlockStateParser func_197243_a(boolean parseTileEntity) throws CommandSyntaxException {
        throw new UnsupportedOperationException("stand-in");
    }

    /** getState. */
    public BlockState func_197249_b() {
        throw new UnsupportedOperationException("stand-in");
    }
}
