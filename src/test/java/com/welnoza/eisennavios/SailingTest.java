/*
 * Drives sailing, boarding, mouse clicks, cargo, cannons, the Coup de Burst and settings sync
 * through scripted play and checks server ("[S]") and client ("[C]") status lines in the
 * transcript. Scripts are built from the reusable String[] fragments through lines, which flattens
 * them with loose lines into one argument list for Play.run or Play.runIn. part, count and at then
 * slice the transcript between echoed inputs, count markers such as sounds or particles, and parse
 * position and yaw from the first matching status line.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class SailingTest {
    /**
     * Places a bote from the spawn point, as CommandsTest.PLACE does.
     */
    static final String[] BOTE = {"hold-item eisennavios:bote", "look 90 40", "use", "tick 3"};
    /**
     * Looking further down at the placed boat and using it boards it.
     */
    static final String[] BOARD = {"look 90 55", "use", "tick 3"};
    /**
     * Sneaking for one tick dismounts the player.
     */
    static final String[] LEAVE = {"sneak on", "tick", "sneak off"};
    /**
     * Gives, places and boards a thousand_sunny from x 10, the ship the cannon and burst tests
     * need because the bote has no cannons.
     */
    static final String[] SUNNY = {"op 2", "/navios dar @s thousand_sunny", "tp 10 64 0", "look 90 40", "use", "tick 5",
        "look 90 60", "use", "tick 3"};

    static String[] lines(Object... p) {
        List<String> l = new ArrayList<>();
        // Keeps argument order; any argument that is neither a String[] nor a String fails the
        // cast.
        for (Object o : p) if (o instanceof String[] a) l.addAll(List.of(a)); else l.add((String) o);
        return l.toArray(new String[0]);
    }

    static String play(Object... p) {
        return Play.run(lines(p));
    }

    /** The text between the first "> from" and the next "> to" after it. */
    static String part(String out, String from, String to) {
        int i = out.indexOf("> " + from + "\n");
        assertTrue(i >= 0, from + "\n" + out);
        // Searching from i + 1 lets from and to be the same line, as in part(out, "press R",
        // "press R"), which ends at the next press; with no later to the slice runs to the end.
        int j = out.indexOf("> " + to + "\n", i + 1);
        return out.substring(i, j < 0 ? out.length() : j);
    }

    static int count(String out, String s) {
        // The -1 limit keeps trailing empty parts, so a match at the very end still counts: "x a"
        // split on "a" gives 2 parts, one match.
        return out.split(Pattern.quote(s), -1).length - 1;
    }

    /** x y z yaw of the first status line of who ("[S] #3") in s. */
    static double[] at(String s, String who) {
        // Matches "who", one token, a quoted name, then "at x y z yaw w" and returns the four
        // numbers.
        Matcher m = Pattern.compile(Pattern.quote(who) + " \\S+ \"[^\"]*\" at (\\S+) (\\S+) (\\S+) yaw (\\S+)").matcher(s);
        assertTrue(m.find(), who + "\n" + s);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
            Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4))};
    }

    @Test
    void job1SailsOneLevelPerPressOnClientAndServerOnlyForTheFreePilot() {
        // anyone may pilot: Bob, aboard first, holds the wheel and Dev, the owner, rides as a passenger
        String out = play(BOTE, "config server navios.soDonoPilota false", "reload server", "as Bob use 3", "tick 2", BOARD, "press W", "status",
            "as Bob sneak on", "tick 5", "press W", "hold W", "tick 5", "release W", "press S", "press S", "press S",
            "press S", "tick", "status", "press B", "press W", "tick 2", "status");
        // The passenger's W press must give neither a sound nor a change of the ship's data.
        String passenger = part(out, "press W", "as Bob sneak on");
        assertFalse(passenger.contains("[sound]") || passenger.contains("data [1,"), passenger);
        // From the pilot's first five held ticks to the cargo key, five equip sounds are expected
        // and server and client agree on the first data value -1.
        String pilot = part(out, "tick 5", "press B");
        assertEquals(5, count(pilot, "[sound] minecraft:item.armor.equip_leather"), pilot);
        assertTrue(pilot.matches("(?s).*\\[S\\] #3 [^\\n]*data \\[-1,.*\\[C\\] #3 [^\\n]*data \\[-1,.*"), out);
        // B opens the cargo screen silently and leaves that data value unchanged.
        String screen = Play.after(out, "press B");
        assertTrue(screen.contains("[screen] Porao - Bote") && !screen.contains("[sound]"), screen);
        assertTrue(screen.matches("(?s).*\\[S\\] #3 [^\\n]*data \\[-1,.*\\[C\\] #3 [^\\n]*data \\[-1,.*"), screen);
    }

    @Test
    void job2SteeringAndSailingFollowTheClientStopAtTheIslandAndStopWithoutPilot() {
        String out = play(BOTE, BOARD, "press S", "tick 60", "status", "op 2", "/navios velocidade bote 0.5",
            "config server navios.multiplicadorVelocidade 1.5", "reload server", "press W", "press W", "press W",
            "tick 70", "status", "tick 10", "status", "hold A", "tick 20", "release A", "status", LEAVE, "status",
            "tick 15", "status", "tick 40", "status", "tick 100", "status");
        // After S and 60 ticks the boat, placed at x 37.25, has backed toward +x into 37.3..37.6,
        // and the client shows the same x.
        double[] astern = at(Play.after(out, "tick 60"), "[S] #3");
        assertTrue(astern[0] > 37.3 && astern[0] < 37.6, out);
        assertEquals(astern[0], at(Play.after(out, "tick 60"), "[C] #3")[0], out);
        // Ten ticks between the two status lines give blocks per tick; the expected 0.42 * 0.7 *
        // 0.5 * 1.5 = 0.2205 includes the 0.5 ship speed and the 1.5 server multiplier set above.
        double speed = (at(Play.after(out, "tick 70"), "[S] #3")[0] - at(Play.after(out, "tick 10"), "[S] #3")[0]) / 10;
        assertEquals(0.42 * 0.7 * 0.5 * 1.5, speed, 0.003, out);
        // Holding A for 20 ticks must bring the yaw under 60 and move the boat past z 1.
        double[] turned = at(Play.after(out, "release A"), "[S] #3");
        assertTrue(turned[3] < 60 && turned[2] > 1, out);
        // the pilot gone, the server runs the ship: sail down, speed cut, it stays where it is on both sides
        double[] left = at(Play.after(out, "sneak off"), "[S] #3");
        assertEquals(left[0], at(Play.after(out, "tick 100"), "[S] #3")[0], out);
        assertEquals(left[0], at(Play.after(out, "tick 100"), "[C] #3")[0], out);
    }

    @Test
    void job3MouseOnShipsUsesTheModsRaycastAndTheServerChecksReach() {
        String out = play("hold-item eisennavios:bote 3", "tp 20 64 0.5", "look 90 40", "use", "tick", "tp 25 64 0.5",
            "use", "tick 3", "look 90 25", "attack", "tick 2", "setblock 23 65 0 minecraft:stone", "attack", "tick 2",
            "setblock 23 65 0 minecraft:air", "look 90 39", "use", "tick 3", "status", BOARD,
            "look 90 16", LEAVE, "use", "tick 2", "status", "hold-item eisennavios:bote", "tp 24 64 0.5", "look 90 60",
            "use", "tick 3", "status");
        // 4.6 blocks away, above the hull but within its 0.30 margin: vanilla's pick doesn't reach
        // and a nearer block hit (the stone) blocks it
        assertEquals(1, count(part(out, "attack", "look 90 39"), "[actionbar] Bote - Casco: 60/60"), out);
        // a ship item in hand: the item places a third boat and nobody boards
        String item = part(out, "look 90 39", "look 90 55");
        // The slice holds one more "[S] #" line than the three boats, hence the - 1.
        assertEquals(3, count(item, "[S] #") - 1, item);
        assertTrue(item.contains("server MessageShipAction=1}"), item);
        // the client still rode its boat and clicked a boat; the server had already put Dev ashore, 16 blocks off
        String far = part(out, "look 90 16", "hold-item eisennavios:bote");
        assertTrue(far.contains("server MessageShipAction=3}") && !far.contains("riding"), far);
        // within vanilla's reach the item leaves it to EntityInteractSpecific, canceled: the mod's INTERACT boards
        String near = Play.after(out, "tp 24 64 0.5");
        assertTrue(near.contains("server MessageShipAction=4}") && near.contains("riding #")
            && near.contains("hand eisennavios:bote x1"), near);
    }

    @Test
    void job4CargoKeyOpensTheCargoAboardOnly() {
        String out = play(BOTE, "press B", BOARD, "tick", "press B");
        // B pressed ashore opens nothing; only the press after boarding shows the 9-slot cargo
        // screen as its first output line.
        assertFalse(part(out, "press B", "look 90 55").contains("[screen]"), out);
        assertTrue(Play.after(out, "press B").startsWith("> press B\n[screen] Porao - Bote, 9 slots"), out);
    }

    @Test
    void job5CannonsAimAmmoCooldownAndRefusals() {
        // Refusals come in order: the bote has no cannons, the Sunny has none aiming at yaw 270,
        // and at yaw 90 there are no balls until three are given.
        String out = play(BOTE, BOARD, "press R", LEAVE, "tick", SUNNY, "look 270 0", "press R", "look 90 0", "press R",
            "/navios dar @s bala_de_canhao 3", "press R", "press R", "status", "tick 50", "look 180 0", "press R",
            "config server canhoes.exigemMunicao false", "config server canhoes.recargaTicks 5", "reload server",
            "tick 50", "press R", "tick 5", "press R", "config server canhoes.habilitados false", "reload server",
            "tick 10", "press R", "status");
        assertTrue(out.contains("[actionbar] Este navio nao tem canhoes."), out);
        assertTrue(part(out, "look 270 0", "look 90 0").contains("[actionbar] Nenhum canhao aponta para la."), out);
        assertTrue(part(out, "look 90 0", "/navios dar @s bala_de_canhao 3").contains("[actionbar] Sem balas de canhao."), out);
        // Two presses but one volley: the second falls within the reload, and one ball is used,
        // leaving x2.
        String first = part(out, "/navios dar @s bala_de_canhao 3", "tick 50");
        assertEquals(1, count(first, "[particle] minecraft:large_smoke x8"), first);
        assertTrue(first.contains("inventory [0: eisennavios:bala_de_canhao x2]") && first.contains("false, 4"), first);
        assertTrue(part(out, "look 180 0", "config server canhoes.exigemMunicao false").contains("large_smoke x8\n[particle] minecraft:flame x4\n[particle] minecraft:large_smoke x8"), out);
        // Seven volleys in all across the run, and the final status shows an empty inventory.
        assertEquals(7, count(out, "[particle] minecraft:large_smoke x8"), out);
        assertTrue(Play.after(out, "status").contains("inventory []"), out);
    }

    @Test
    void cannonsTakeBallsFromTheCargoFirst() {
        // Shift-clicking slot 0 in the cargo screen moves the two balls into the hold; the status
        // data value 2 falling to 0 after firing, while the five in the inventory stay, shows the
        // hold is used first.
        String out = play(SUNNY, "/navios dar @s bala_de_canhao 2", "press B", "shift-click 0", "close", "tick 10", "status",
            "/navios dar @s bala_de_canhao 5", "look 180 0", "press R", "tick 10", "status");
        assertTrue(part(out, "tick 10", "look 180 0").contains("Dev, 0, false, 0, 0, 2, 0]"), out);
        String fired = Play.after(out, "press R");
        assertTrue(fired.contains("Dev, 0, false, 38, 0, 0, 0]") && fired.contains("inventory [0: eisennavios:bala_de_canhao x5]"), fired);
    }

    /** Bob's bote north of the Sunny's broadside, Bob himself in the second ball's way; Dev fires three volleys. */
    static String volleys(String properties) {
        // The properties become run/server.properties; a 5 tick reload lets volleys 10 ticks apart
        // fire, and danoEmNavioExigePvp ties ship damage to the pvp property.
        return Play.runIn(properties, lines("op 2", "config server canhoes.danoEmNavioExigePvp true", "config server canhoes.recargaTicks 5",
            "reload server", "as Bob tp 4.25 64 -11", "as Bob look 180 40", "as Bob hold-item eisennavios:bote", "as Bob use", SUNNY,
            "/gamemode creative", "as Bob tp 8.27 62.5 -14", "look 180 8", "press R", "tick 5", "status", "press R", "tick 10",
            "press R", "tick 10", "status"));
    }

    @Test
    void job6CannonballsDamageOthersShipsAndEntitiesUnlessPvpIsOff() {
        // With pvp on, the first volley leaves the other player's bote at 35.0 hull and him at
        // 10.0 health, and the bote later sinks with a message to each side.
        String out = volleys("pvp=true");
        String first = part(out, "press R", "press R");
        assertTrue(first.contains("[S] #4 eisennavios:bote \"Bote\" at 4.25 62.44 -14.25 yaw 180.0 size 2.50 x 0.93 data [0, 35.0,"), first);
        assertTrue(first.contains("[player] Bob hand empty | health 10.0") && first.contains("[particle] minecraft:explosion x2"), first);
        assertTrue(out.contains("<Bob> [chat] Seu navio Bote afundou!") && out.contains("[chat] Voce afundou Bote!  {gold}"), out);
        // With pvp off the bote's hull is still 60.0 after the last volley while the hit message
        // still appears.
        String off = volleys("pvp=false");
        assertTrue(Play.after(off, "tick 10").contains("data [0, 60.0,") && off.contains("Bob foi atingido"), off);
    }

    @Test
    void job7CoupDeBurstLeapsTheSunnyForItsPilotWithCola() {
        // The bote's G and the Sunny's G without cola are refused; with two barrels a leap starts,
        // then G again 18 ticks later, inside the 90 tick reload.
        String out = play(BOTE, BOARD, "press G", LEAVE, "tick", SUNNY, "config server coupDeBurst.recargaTicks 90",
            "reload server", "press G", "/navios dar @s barril_de_cola 2", "press G", "tick 18", "status", "press G",
            "tick 80", "status", "/gamemode creative", "press G", "tick 2", "status");
        assertTrue(part(out, "reload server", "/navios dar @s barril_de_cola 2").contains("[actionbar] Sem barril de cola para o Coup de Burst."), out);
        String burst = part(out, "/navios dar @s barril_de_cola 2", "tick 80");
        // Entity #5 is the Sunny here; 18 ticks after the burst it must be past x -5 and above y
        // 60.
        double[] up = at(burst, "[S] #5");
        assertTrue(up[0] < -5 && up[1] > 60, burst);
        assertTrue(burst.contains("[actionbar] COUP DE BURST!") && burst.contains("barril_de_cola x1]")
            && burst.contains("client MessageBurst=1,"), burst);
        // the bote's G sent nothing: boarding twice, then G without and with cola
        assertTrue(burst.contains("server MessageShipAction=4}"), burst);
        // Eighty ticks on it has come down to y 54.89 and still has one barrel, so the press
        // during the reload used nothing.
        String down = part(out, "tick 80", "/gamemode creative");
        assertTrue(at(down, "[S] #5")[1] == 54.89 && down.contains("barril_de_cola x1]"), down);
        // In creative the burst fires without using cola, and the client has now received two
        // MessageBurst packets.
        String free = Play.after(out, "/gamemode creative");
        assertTrue(free.contains("COUP DE BURST!") && free.contains("barril_de_cola x1]") && free.contains("MessageBurst=2,"), free);
    }

    @Test
    void job8PassengersOfAShipShowOnTheClient() {
        // After 21 ticks the client status of the bote lists the other player as rider #5; once he
        // sneaks off no riders are listed.
        String out = play(BOTE, "as Bob use 3", "tick 21", "status", "as Bob sneak on", "tick 5", "status");
        assertTrue(part(out, "tick 21", "as Bob sneak on").contains("[C] #3 eisennavios:bote \"Bote\" at 37.25 62.44 0.50 yaw 90.0 size 2.50 x 0.93 riders [#5]"), out);
        assertFalse(Play.after(out, "tick 5").contains("riders"), out);
    }

    @Test
    void job9SettingsReachTheClientOnLoginCommandAndReload() {
        // Client size is 5.00 times escala: escala 2 gives 10.00, the config value 0.25 gives
        // 1.25, and the escala 1 set by another op while this player was logged out gives 5.00
        // after login, with one more MessageShipSettings each time.
        String out = play(BOTE, "op 2", "config server navios.recolherAoSair false", "reload server",
            "/navios escala bote 2", "tick 21", "status", "config server navios_malha.bote.escala 0.25", "reload server",
            "tick 22", "status", "logout", "as Bob op 2", "as Bob /navios escala bote 1", "login", "tick 23", "status");
        assertTrue(part(out, "tick 21", "config server navios_malha.bote.escala 0.25").matches("(?s).*\\[C\\] #3 [^\\n]* size 10\\.00 .*MessageShipSettings=3}.*"), out);
        assertTrue(part(out, "tick 22", "logout").matches("(?s).*\\[C\\] #3 [^\\n]* size 1\\.25 .*MessageShipSettings=4}.*"), out);
        assertTrue(Play.after(out, "tick 23").matches("(?s).*\\[C\\] #3 [^\\n]* size 5\\.00 .*MessageShipSettings=5}.*"), out);
    }
}
