/*
 * Runs the game main class standin.Game as a child JVM in a fresh temporary folder, writes the
 * whole script to its standard input at once, and returns everything it printed. A run fails the
 * calling test if the process exits non-zero or the transcript contains "[error]" or "Exception".
 * after then cuts that transcript at the echo of an input line, which the game prints as "> " plus
 * the line.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs the stand-in game (the README's start) with input lines in a new folder and returns what it printed. */
final class Play {
    private Play() {
    }

    static String run(String... lines) {
        return runIn(null, lines);
    }

    /** With a run/server.properties (e.g. "pvp=false"). */
    static String runIn(String serverProperties, String... lines) {
        try {
            // Each run gets its own folder, so world and config files from one test never reach
            // another.
            Path dir = Files.createTempDirectory("navios");
            if (serverProperties != null) {
                Files.createDirectories(dir.resolve("run"));
                Files.write(dir.resolve("run/server.properties"), serverProperties.getBytes(StandardCharsets.UTF_8));
            }
            // Reuses the test JVM's java binary and classpath; merging stderr into stdout lets the
            // error checks below see stack traces.
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Game")
                .directory(dir.toFile()).redirectErrorStream(true).start();
            // Closing standard input marks the end of the script for the game.
            try (OutputStream in = p.getOutputStream()) {
                in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The output is drained fully before waitFor, so a long transcript cannot fill the
            // pipe and stall the child.
            try (InputStream o = p.getInputStream()) {
                o.transferTo(out);
            }
            String text = out.toString(StandardCharsets.UTF_8);
            assertEquals(0, p.waitFor(), text);
            assertFalse(text.contains("[error]") || text.contains("Exception"), text);
            return text;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The output from the last echo of this input line on. */
    static String after(String out, String inputLine) {
        // lastIndexOf picks the final echo of a repeated line such as "tick 2"; the trailing
        // newline keeps "tick 1" from matching "tick 10".
        int i = out.lastIndexOf("> " + inputLine + "\n");
        if (i < 0) throw new AssertionError("no input line " + inputLine + " in:\n" + out);
        return out.substring(i);
    }
}
