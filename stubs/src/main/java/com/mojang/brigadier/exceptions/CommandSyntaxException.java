// Host stand-in, not the real class.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** A parse or command error: the message, and the input and cursor it points at (input null when none). */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** Points at the reader's current position. */
    public CommandSyntaxException(String message, StringReader at) {
        this(message, at.getString(), at.getCursor());
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
