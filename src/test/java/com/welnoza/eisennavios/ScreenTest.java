/*
 * Draws client frames and checks two things: the text that each frame command prints, and one
 * pixel of a saved PNG. Each test joins a setup array with its own input lines and runs them all
 * in one run. BOTE places a boat, and SUNNY extends BOTE. The output is then cut with at or frame,
 * which keep the text from one echoed input line up to the next. Frames go to a temporary
 * directory, so the lookup must build the same path string that the input line used.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * These are the same four input lines as ShipWorldTest's PLACE. Holding the bote item and
     * using it while looking down 40 degrees from the spawn puts the bote in the water.
     */
    static final String[] BOTE = {"hold-item eisennavios:bote", "look 90 40", "use", "tick 3"};
    /** The bote left by the island, then the Thousand Sunny (22 high, box 9.85, draft 8) at 6.75 54.89 0, boarded at the helm. */
    static final String[] SUNNY = Stream.concat(Stream.of(BOTE), Stream.of("op 2", "/navios dar @s thousand_sunny",
        "tp 10 64 0", "use", "tick 5", "look 90 60", "use", "tick 3")).toArray(String[]::new);
    /**
     * This is the start of the block-atlas frame line, and tests append the quad count. The count
     * is 339 for the bote and its sail, and 341 once two cannonball sprites are added.
     */
    static final String BLOCKS = "[frame] entity_cutout[minecraft:textures/atlas/blocks.png]: ";
    /**
     * The 18 quads here match the 18 faces that the log reports for thousand_sunny.bbmodel.
     */
    static final String FACES = "[frame] entity_cutout_no_cull[eisennavios:navio/thousand_sunny]: 18 quads\n";

    /**
     * The path ends in a slash so that file names can be appended. JUnit's default lifecycle makes
     * a new instance per test, so each test gets its own directory.
     */
    final String dir;

    ScreenTest() throws Exception {
        dir = Files.createTempDirectory("frames") + "/";
    }

    /**
     * The setup lines go first, then the test's own lines, and the full output of the one run is
     * returned.
     */
    static String play(String[] setup, String... lines) {
        return Play.run(Stream.concat(Stream.of(setup), Stream.of(lines)).toArray(String[]::new));
    }

    /** What the input line printed, up to the next input line. */
    static String at(String out, String line) {
        String s = Play.after(out, line);
        // The text starts at the echoed "> " line, so the first "\n> " marks the next input line.
        // If there is none, the rest of the output is kept.
        int i = s.indexOf("\n> ");
        return i < 0 ? s : s.substring(0, i);
    }

    String frame(String out, String name) {
        return at(out, "frame " + dir + name);
    }

    @Test
    void hudPanelAboardOnlyAndNotWithGuiHidden() throws Exception {
        String out = play(SUNNY, "frame " + dir + "on.png", "press F1", "frame " + dir + "hid.png");
        // fills: frame 3, compass 2 + 8 ticks + 4 arrow, hull bar 2, sails 5; texts: name, O SO NO, 270°,
        // hull 2, sails 2, speed, cannons 2, ammo, burst 2, captain, pilot help
        assertTrue(frame(out, "on.png").contains("[frame] hud: 24 fills, 17 texts"), out);
        assertTrue(frame(out, "hid.png").contains("[frame] hud: 0 fills, 0 texts"), out);
        // A run with no setup has no ship, and it draws no panel either.
        assertTrue(Play.run("frame " + dir + "off.png").contains("[frame] hud: 0 fills, 0 texts"));
        // bottom right pixel of the panel's dark frame (GUI 421,234 at scale 2)
        int on = ImageIO.read(new File(dir + "on.png")).getRGB(843, 469) & 0xFFFFFF;
        assertEquals(0x6B4E22, on);
        // The 0xFFFFFF mask drops alpha, so only the colour is compared. Once F1 hides the panel,
        // this pixel no longer shows the frame's colour.
        assertNotEquals(on, ImageIO.read(new File(dir + "hid.png")).getRGB(843, 469) & 0xFFFFFF);
    }

    @Test
    void cameraPulledBackBehindBigShipsOnly() {
        String out = play(SUNNY, "press F5", "frame " + dir + "back.png", "look 90 -60", "frame " + dir + "low.png",
            "press F5", "frame " + dir + "front.png", "press F5", "frame " + dir + "first.png",
            "sneak on", "tick", "sneak off", "tp 40.5 64 0.5", "look 90 55", "use", "tick 3", "press F5",
            "frame " + dir + "bote.png");
        // from 54.89 + 9.85 + 0.2 x 22 = 69.14 back 0.8 x 22 = 17.6 along the view (-0.5, -0.866, 0)
        assertTrue(frame(out, "back.png").contains("camera 15.55 84.38 -0.00 yaw 90.0 pitch 60.0 third"), out);
        // looking up: kept at 54.89 + 8 + 1.5
        assertTrue(frame(out, "low.png").contains("camera 15.55 64.39 -0.00"), out);
        // vanilla: the eye (14.75 66.16) or 4 from it
        assertTrue(frame(out, "front.png").contains("camera 12.75 69.62 -0.00 yaw 270.0 pitch 60.0 third"), out);
        // Pressing F5 cycles from behind, to in front, to first person. First person sits exactly
        // at the eye.
        assertTrue(frame(out, "first.png").contains("camera 14.75 66.16 -0.00 yaw 90.0 pitch -60.0 first"), out);
        // On the bote the camera stays at vanilla's distance of 4. Dev's eye is at 37.75 64.71
        // (the seat at 63.09 plus 1.62). Going back 4 cos 55 = 2.29 and up 4 sin 55 = 3.28 gives
        // 40.04 67.99.
        assertTrue(frame(out, "bote.png").contains("camera 40.04 67.99 0.50 yaw 90.0 pitch 55.0 third"), out);
    }

    @Test
    void shipsDrawnFromTheirModelsThroughBothPathsAndCannonballs() {
        String out = play(SUNNY, "frame " + dir + "a.png", "/gamemode creative", "look 180 0", "press R",
            "frame " + dir + "vbo.png", "config client renderizacaoRapida false", "reload client",
            "frame " + dir + "imm.png");
        // 108 blocks, faces against their neighbours skipped; the sail adds 58
        assertTrue(out.contains("[log] Navio bote: 281 quads opacos + 0 translucidos"), out);
        assertTrue(out.contains("[log] Navio thousand_sunny: 18 faces do modelo thousand_sunny.bbmodel"), out);
        // 339 is the bote's 281 opaque quads plus the 58 of its sail. The Sunny comes on its own
        // line with its 18 model faces.
        assertTrue(frame(out, "a.png").contains(BLOCKS + "339 quads\n" + FACES), out);
        // two cannonballs add a sprite each
        assertTrue(frame(out, "vbo.png").contains(BLOCKS + "341 quads\n" + FACES) && frame(out, "vbo.png").contains("buffers: 357 quads"), out);
        // With renderizacaoRapida off after a client config reload, the frame lists the same
        // quads, but none go through buffers.
        assertTrue(frame(out, "imm.png").contains(BLOCKS + "341 quads\n" + FACES) && frame(out, "imm.png").contains("buffers: 0 quads"), out);
    }

    @Test
    void resourceReloadBakesAgainOnNextFrame() {
        String out = play(BOTE, "look 90 55", "use", "tick 3", "frame " + dir + "a.png", "resources",
            "frame " + dir + "b.png");
        // The bake runs when the frame after the resources reload is drawn, so the test looks for
        // its log lines in b.png's output.
        String b = frame(out, "b.png");
        assertTrue(b.contains("[log] Modelo do navio bote carregado: 108 blocos, rotacao 0\n"
            + "[log] Navio bote: 281 quads opacos + 0 translucidos\n"), out);
        // The rebaked bote gives the same 339 block quads as in the model test.
        assertTrue(b.contains(BLOCKS + "339 quads"), out);
    }
}
