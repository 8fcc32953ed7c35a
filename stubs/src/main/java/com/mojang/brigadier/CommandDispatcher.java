// Host stand-in, not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The command tree: registration, parse + run of an input line, completion of a partial line. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Host-internal: parses the input (no slash) for the source and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(root, new StringReader(input), source, new HashMap<String, Object>());
        return context.getCommand().run(context);
    }

    // The first child whose branch parses to the end on a command wins; else the deepest error is thrown.
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        CommandSyntaxException deepest = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            StringReader r = new StringReader(reader);
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (!child.parse(r, a)) continue;
                if (r.canRead() && r.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r);
                }
                if (r.canRead()) {
                    r.skip();
                    return parse(child, r, source, a);
                }
                if (child.getCommand() == null) throw unknownCommand(r);
                return new CommandContext<>(source, a, child.getCommand());
            } catch (CommandSyntaxException e) {
                if (deepest == null || e.getCursor() > deepest.getCursor()) deepest = e;
            }
        }
        if (deepest != null) throw deepest;
        if (reader.getCursor() == 0) throw unknownCommand(reader);
        throw new CommandSyntaxException("Incorrect argument for command", reader);
    }

    private static CommandSyntaxException unknownCommand(StringReader at) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error", at);
    }

    /** Host-internal: the completions (sorted) of the last word of a partial input (no slash) for the source. */
    public List<String> getCompletionSuggestions(String input, S source) {
        Set<String> out = new TreeSet<>();
        suggest(root, input, 0, source, new HashMap<String, Object>(), out);
        return new ArrayList<>(out);
    }

    // The children of node start at 'start': the last word gets their suggestions, a complete word leads deeper.
    private void suggest(CommandNode<S> node, String input, int start, S source, Map<String, Object> args, Set<String> out) {
        boolean lastWord = input.indexOf(' ', start) < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                if (lastWord) {
                    CommandContext<S> context = new CommandContext<>(source, args, null);
                    out.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getTexts());
                    continue;
                }
                StringReader r = new StringReader(input);
                r.setCursor(start);
                Map<String, Object> a = new HashMap<>(args);
                if (child.parse(r, a) && r.canRead() && r.peek() == ' ') suggest(child, input, r.getCursor() + 1, source, a, out);
            } catch (CommandSyntaxException e) {
                // a branch that does not parse offers nothing
            }
        }
    }
}
