// Host stand-in, not the real class.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Completion texts for the word that starts at one input position. */
public class Suggestions {
    private final List<String> texts;

    public Suggestions(List<String> texts) {
        this.texts = Collections.unmodifiableList(new ArrayList<>(texts));
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(Collections.<String>emptyList()));
    }

    public List<String> getTexts() { return texts; }
}
