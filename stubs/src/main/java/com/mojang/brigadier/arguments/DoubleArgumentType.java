// Host stand-in, not the real class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A double within [min, max]. */
public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min, max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        double value = reader.readDouble();
        // Unlike Brigadier, which moves the cursor back to the number's start, the error points
        // past the number.
        if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + value, reader);
        if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + value, reader);
        return value;
    }
}
