/*
 * Plays whole sessions through Play.run and checks what gets printed: action-bar, chat, tooltip
 * and screen lines, and the entity dumps from status. Input mixes single strings with the shared
 * arrays PLACE and BOARD, which run flattens in order. statuses cuts out each status's text so
 * tests can index the dumps by order. Most jobs place a bote as #3 from Dev's spawn, then blast,
 * board, repair, stow, save or sink it. Hull values follow from each BLAST taking 22, so the hull
 * goes 60, 38, 16, then 0.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Issue 4: ships in the world, through the stand-in game's input lines. */
class ShipWorldTest {
    /** Dev places a bote from the island edge (it becomes #3). */
    static final String[] PLACE = {"hold-item eisennavios:bote", "look 90 40", "use", "tick 3"};
    /**
     * This looks down at 55 onto the placed bote and uses it. job05 shows Dev afterwards riding #3
     * at 37.75 63.09 0.50.
     */
    static final String[] BOARD = {"look 90 55", "use", "tick 3"};
    /** 2 blocks west of the bote: 11 explosion damage, out of Dev's reach. */
    static final String BLAST = "explode 35.25 62.44 0.5 2";
    /**
     * This is the status text of the bote that PLACE leaves. Its y of 62.44 is 62.89 minus the
     * 0.45 draft, and its 2.50 width matches the unturned hitbox in job01. Tests append " data ["
     * or " riders [" to it.
     */
    static final String BOTE = "\"Bote\" at 37.25 62.44 0.50 yaw 90.0 size 2.50 x 0.93";
    /**
     * This is the owner part of a ship's data list (Dev's UUID, then his name), which comes after
     * the first two values, as in data [0, 60.0, ...].
     */
    static final String DEV = "Optional[380df991-f603-344c-a090-369bad2a924a], Dev, ";

    /** Input lines given as strings and string arrays. */
    static String run(Object... lines) {
        List<String> all = new ArrayList<>();
        for (Object l : lines) {
            // Arrays are expanded in place and in order. Any other argument must be a String, or
            // the cast throws ClassCastException.
            if (l instanceof String[] a) all.addAll(List.of(a));
            else all.add((String) l);
        }
        return Play.run(all.toArray(new String[0]));
    }

    /** What each status printed, in order. */
    static String[] statuses(String out) {
        // Index 0 holds the text before the first status, so it is dropped, and each later piece
        // is cut at the next echoed input. Java's split removes trailing empty pieces, so a final
        // status that printed nothing would add no entry.
        String[] s = out.split("> status\n");
        String[] r = new String[s.length - 1];
        for (int i = 1; i < s.length; i++) r[i - 1] = s[i].split("\n> ")[0];
        return r;
    }

    @Test
    void job01GeometryInEachRotationAndHitboxFollowsIt() {
        // The going_merry is given, placed from 10 64 0 and boarded by looking down 60.
        List<String> in = new ArrayList<>(List.of("op 2", "/navios dar @s going_merry", "tp 10 64 0", "look 90 40", "use", "tick 5",
            "look 90 60", "use", "tick 3"));
        for (int r = 0; r < 360; r += 90) {
            // Each pass turns both ships to rotation r, waits 21 ticks, then prints info for both
            // and a status.
            in.addAll(List.of("/navios rotacao going_merry " + r, "/navios rotacao bote " + r, "tick 21", "/navios info bote",
                "/navios info going_merry", "status"));
        }
        // Passing in.toArray() alone hands the Object[] itself to run's varargs. Splitting on the
        // rotation command leaves the setup in out[0], and rotation i times 90 in out[i + 1].
        String[] out = run(in.toArray()).split("> /navios rotacao going_merry ");
        // seat 0 is the model's "leme" locator (0, 8, -6), turned with the model
        String[] helm = {"12.75 64.54", "6.75 64.54 6.00", "0.75 64.54", "6.75 64.54 -6.00"};
        for (int i = 0; i < 4; i++) {
            String o = out[i + 1];
            // Turns of 90 and 270 swap the model's length and width. The hitbox follows the second
            // listed size: 2.5, then 4.5 for the bote.
            boolean turned = i % 2 == 1;
            // The draft is the waterline times the scale: 6.0 × 1.00 = 6.0 for the going_merry,
            // and job04's waterline of 2 gives the bote 2 × 0.50 = 1.0.
            assertTrue(o.contains("bote: escala 0.50 | rotacao " + i * 90 + " | linha d'agua 0.9 (calado 0.4 blocos)"), o);
            assertTrue(o.contains(turned ? "modelo 2.5 x 4.5 x 5.0 blocos (comp x larg x alt) | hitbox 4.5 x 0.9 | 2 lugares | 0 canhoes"
                : "modelo 4.5 x 2.5 x 5.0 blocos (comp x larg x alt) | hitbox 2.5 x 0.9 | 2 lugares | 0 canhoes"), o);
            assertTrue(o.contains("going_merry: escala 1.00 | rotacao " + i * 90 + " | linha d'agua 6.0 (calado 6.0 blocos)"), o);
            assertTrue(o.contains((turned ? "hitbox 16.0" : "hitbox 6.0") + " x 7.8 | 6 lugares | 3 canhoes"), o);
            // Every expected height equals 62.89 minus the draft: 62.89 − 6 = 56.89 here, 54.89
            // for the Sunny (draft 8), 62.44 for the bote (0.45) and 61.89 in job04 (1.0). The
            // position stays the same across turns, and only the size changes.
            assertTrue(o.contains("\"Going Merry\" at 6.75 56.89 0.00 yaw 90.0 size " + (turned ? "16.00" : "6.00") + " x 7.85 riders [#1]"), o);
            // The locator's z of −6 turns about the ship's centre at 6.75 0, giving x 12.75, z
            // 6.00, x 0.75 and z −6.00 in turn.
            assertTrue(o.contains("[S] #1 minecraft:player \"Dev\" at " + helm[i]), o);
        }
    }

    @Test
    void job02PlaceOnWaterNeedWaterNoSpaceStoredHullCreative() {
        // The steps run in order. Aiming straight down at land is refused. Stone at 37 63 1 blocks
        // the spot, and chamar finds no ship yet. With the stone gone, the bote is placed for
        // s[0]. A BLAST and a sneaking punch stow it, and using the item places it again for s[1].
        // Last comes creative mode at 30 64 0 facing yaw 0 for s[2].
        String out = run("hold-item eisennavios:bote", "look 90 90", "use", "tick 1", "setblock 37 63 1 minecraft:stone",
            "look 90 40", "use", "tick 1", "/navio chamar", "setblock 37 63 1 minecraft:air", "use", "tick 3", "status",
            BLAST, "sneak on", "attack", "tick 1", "sneak off", "use", "tick 3", "status",
            "op 2", "/gamemode creative", "hold-item eisennavios:bote", "tp 30 64 0", "look 0 40", "use", "tick 3", "status");
        assertTrue(Play.after(out, "look 90 90").startsWith("> look 90 90\n> use\n> tick 1\n[actionbar] Coloque o navio na agua.  {red}"), out);
        assertTrue(Play.after(out, "look 90 40").contains("[actionbar] Sem espaco para o navio aqui.  {red}\n> /navio chamar\n"
            + "[chat] Voce nao tem navios no mar.  {red}\n> setblock"), out);
        String[] s = statuses(out);
        // The hull is 60 when placed. One BLAST takes 22 (11 twice), so s[1] gets the stowed 38
        // back.
        assertTrue(s[0].contains(BOTE + " data [0, 60.0, " + DEV) && s[0].contains("[player] Dev hand empty"), out);
        // the stowed hull comes back with the ship
        assertTrue(s[1].contains(BOTE + " data [0, 38.0, " + DEV), out);
        // facing the player's yaw; creative keeps the item
        assertTrue(s[2].contains("\"Bote\" at 30.00 62.44 3.25 yaw 0.0") && s[2].contains("hand eisennavios:bote x1 | health 20.0 | creative"), out);
    }

    @Test
    void job03Tooltip() {
        // The Sunny's tooltip comes first. PLACE then switches to a bote, which a BLAST and a
        // sneaking punch send back to the hand at 38/60 for the second tooltip.
        String out = run("hold-item eisennavios:thousand_sunny", "tooltip", PLACE, BLAST, "sneak on", "attack", "tick 1", "tooltip");
        assertTrue(out.contains("[tooltip] Thousand Sunny\n[tooltip] Casco: 380/380  {gray}\n"
            + "[tooltip] 8 lugares | 54 espacos de carga | 5 canhoes  {dark_aqua}\n[tooltip] Coup de Burst (gasta um barril de cola)  {aqua}\n"
            + "[tooltip] Clique com o botao direito na agua para lancar  {dark_gray}"), out);
        assertTrue(Play.after(out, "tooltip").contains("[tooltip] Bote\n[tooltip] Casco: 38/60  {gray}\n"
            + "[tooltip] 2 lugares | 9 espacos de carga | 0 canhoes  {dark_aqua}\n[tooltip] Clique"), out);
    }

    @Test
    void job04FloatsAtItsDraftLineAndStops() {
        // sail away, leave it, then deepen its waterline from 0.9 to 2 model blocks (draft 1.0)
        String out = run(PLACE, BOARD, "press W", "tick 20", "sneak on", "tick 2", "op 2", "/navios linhadagua bote 2", "tick 40",
            "status", "tick 20", "status");
        String[] s = statuses(out);
        Matcher m = Pattern.compile("\\[S\\] #3 eisennavios:bote \"Bote\" at (\\S+) (\\S+) (\\S+) ").matcher(s[0]);
        // find must succeed before group is read. A y of 61.89 is 62.89 minus the 1.0 draft, and
        // an x below the 37.25 start shows the bote sailed toward −x.
        assertTrue(m.find() && m.group(2).equals("61.89") && Double.parseDouble(m.group(1)) < 37, out);
        // group() is the whole match, with the trailing space included, so the status 20 ticks
        // later must show the same x, y and z.
        assertTrue(s[1].contains(m.group()), out);
    }

    @Test
    void job05BoardSeatsKeptPilotSeatFullNoBoardAndTurning() {
        // Bob takes one of the two seats and Carl is refused. Dev then boards as pilot and Carl is
        // refused again, so the message splits the output into 3 pieces, with the first refusal
        // coming before Dev's look. Later, with passageirosLivres off, Bob leaves and cannot board
        // again.
        String out = run(PLACE, "as Bob use 3", "as Carl use 3", BOARD, "as Carl use 3", "status", "hold D", "tick 10", "release D",
            "status", "config server navios.passageirosLivres false", "reload server", "as Bob sneak on", "tick 2", "as Bob sneak off", "as Bob use 3");
        // with one of two seats left, only a pilot may take it
        assertTrue(out.split("<Carl> \\[actionbar\\] O navio esta lotado\\.  \\{red\\}").length == 3
            && out.indexOf("<Carl> [actionbar]") < out.indexOf("> look 90 55"), out);
        String[] s = statuses(out);
        // Dev sits at 37.75 and Bob at 36.75 z 1.00, both at seat height 63.09 on the bote at
        // 37.25 62.44 0.50.
        assertTrue(s[0].contains("\"Dev\" at 37.75 63.09 0.50 yaw 90.0 size 0.60 x 1.80 riding #3"), out);
        assertTrue(s[0].contains("\"Bob\" at 36.75 63.09 1.00 yaw 90.0 size 0.60 x 1.80 riding #3"), out);
        // Each pattern runs within one line, because dot stops at a newline. After holding D, the
        // rider's yaw must equal the ship's and must differ from the starting 90.0.
        Matcher dev = Pattern.compile("\\[S\\] #1 .* yaw (\\S+) .*riding #3").matcher(s[1]);
        Matcher ship = Pattern.compile("\\[S\\] #3 .* yaw (\\S+) ").matcher(s[1]);
        assertTrue(dev.find() && ship.find() && dev.group(1).equals(ship.group(1)) && !ship.group(1).equals("90.0"), out);
        assertTrue(Play.after(out, "as Bob use 3").contains("<Bob> [actionbar] Voce nao pode embarcar neste navio.  {red}"), out);
    }

    @Test
    void job06RepairWithPlanks() {
        // One BLAST leaves 38, and each plank use adds 6. The first use gives 44, and four uses
        // reach the cap of 60, leaving one of the five planks.
        String out = run(PLACE, BLAST, "hold-item minecraft:oak_planks 5", "use", "tick 1", "use", "tick 1", "use", "tick 1", "use", "tick 1",
            "status", "op 2", "/gamemode creative", BLAST, "use", "tick 1", "status");
        assertTrue(out.contains("[actionbar] Bote - Casco: 44/60  {aqua gray green}"), out);
        String[] s = statuses(out);
        // 38 + 4 x 6 stops at the maximum
        assertTrue(out.contains("[actionbar] Bote - Casco: 60/60  {aqua gray green}\n> status") && s[0].contains("hand minecraft:oak_planks x1"), out);
        // In creative mode, another BLAST and one repair give 44 again, and the plank is kept.
        assertTrue(s[1].contains(BOTE + " data [0, 44.0, ") && s[1].contains("hand minecraft:oak_planks x1"), out);
    }

    @Test
    void job07PunchShowsStatusSneakStowsToInventoryOrDrops() {
        // Two BLASTs drop the hull from 60 to 16. Bob then boards and sneak-punches, which only
        // shows the status until he has op 2; after that, the punch stows the ship into his
        // inventory.
        String out = run(PLACE, "attack", "tick 1", BLAST, BLAST, "attack", "tick 1", "as Bob use 3", "as Bob sneak on", "as Bob attack 3",
            "as Bob op 2", "as Bob attack 3", "tick 2", "as Bob sneak off", PLACE, "as Bob op 0", "as Bob use 7", "tick 2", "op 2", "/navios dar @s bote 36",
            "sneak on", "attack", "tick 2", "status");
        assertTrue(out.contains("[actionbar] Bote - Casco: 60/60  {aqua gray green}"), out);
        // At 16 of 60, the message's last colour is gold instead of green.
        assertTrue(out.contains("[actionbar] Bote - Casco: 16/60  {aqua gray gold}"), out);
        // Bob may stow only once he is op: into his inventory; Dev's is full, so his ship drops
        assertTrue(out.contains("<Bob> [actionbar] Bote - Casco: 16/60  {aqua gray gold}\n> as Bob op 2"), out);
        // Bob's bote keeps hull 16 in its EisenHull tag. The 36 botes given fill Dev's 36
        // inventory slots, so his full-hull ship lies in the world as an item, and no bote entity
        // or rider is left.
        String s = statuses(out)[0];
        assertTrue(s.contains("[player] Bob hand eisennavios:bote x1 {EisenHull:16.0f}"), out);
        assertTrue(s.contains("minecraft:item \"Item\"") && s.contains("data [eisennavios:bote x1 {EisenHull:60.0f}]"), out);
        assertFalse(s.contains("eisennavios:bote \"Bote\"") || s.contains("riding"), out);
    }

    @Test
    void job08CargoChestAndNoCargo() {
        // Bob, who is not the owner, is refused until op 2. Dev then opens his own hold, which
        // stays open as generic_9x1, matching the tooltip's 9 cargo slots.
        String out = run(PLACE, "as Bob sneak on", "as Bob use 3", "as Bob op 2", "as Bob use 3", "sneak on", "use", "tick 1", "status");
        assertTrue(out.contains("<Bob> [actionbar] So o dono pode abrir o porao.  {red}\n> as Bob op 2\n> as Bob use 3\n<Bob> [screen] Porao - Bote, 9 slots"), out);
        assertTrue(Play.after(out, "use").contains("[screen] Porao - Bote, 9 slots") && out.contains("[player] Dev hand empty | health 20.0 | survival | op 0 | screen generic_9x1"), out);
    }

    @Test
    void job09ExplosionsDamageTwiceAndSinking() {
        // Two BLASTs leave 16 with Bob aboard. The third would take 22, so the hull stops at 0 and
        // the ship sinks.
        String out = run(PLACE, BLAST, BLAST, "as Bob use 3", "status", BLAST, "tick 1", "status", "tick 98", "status", "tick 1", "status",
            "/navio chamar");
        String[] s = statuses(out);
        assertTrue(s[0].contains(BOTE + " riders [#") && s[0].contains("data [0, 16.0, "), out);
        assertTrue(Play.after(out, BLAST).contains("[chat] Seu navio Bote afundou!  {red}"), out);
        // riders thrown off; it goes down 0.035 a tick and is removed after 100
        assertTrue(s[1].contains("\"Bote\" at 37.25 62.40 0.50") && s[1].contains("data [0, 0.0, " + DEV) && !s[1].contains("riding"), out);
        // After 1 + 98 = 99 sinking ticks, 62.44 − 99 × 0.035 = 58.975, which is expected as
        // 58.97.
        assertTrue(s[2].contains("[S] #3 eisennavios:bote \"Bote\" at 37.25 58.97 "), out);
        // The 100th tick removes the ship.
        assertFalse(s[3].contains("[S] #3"), out);
        // Once the ship has sunk, chamar no longer counts it.
        assertTrue(Play.after(out, "/navio chamar").contains("[chat] Voce nao tem navios no mar.  {red}"), out);
    }

    @Test
    void job10DismountToLandElseBesideTheHull() {
        // Dev stands at 40.2 −5.3 when placing, so there is land nearby. The second half sets the
        // land search radius to 0 and boards again.
        String out = run("tp 40.2 64 -5.3", PLACE, BOARD, "sneak on", "tick 2", "status", "config server navios.desembarqueRaioTerra 0",
            "reload server", "sneak off", "use", "tick 3", "sneak on", "tick 2", "status");
        String[] s = statuses(out);
        // The land dismount puts Dev at the centre of the block he was teleported to, so 40.2 −5.3
        // becomes 40.50 −5.50.
        assertTrue(s[0].contains("\"Dev\" at 40.50 64.00 -5.50 yaw 90.0 size 0.60 x 1.80\n"), out);
        // With a radius of 0, Dev is set beside the hull instead, at the seat height 63.09.
        assertTrue(s[1].contains("\"Dev\" at 36.95 63.09 -3.25 yaw 90.0 size 0.60 x 1.80\n"), out);
    }

    @Test
    void job11SaveAndLoadShipsAndRegistry() {
        // With recolherAoSair off, both ships stay in the world over the first restart. The second
        // bote is placed from 30 64 0 facing yaw 0.
        String out = run("config server navios.recolherAoSair false", "reload server", PLACE, BLAST, "hold-item eisennavios:bote",
            "tp 30 64 0", "look 0 40", "use", "tick 3", "restart", "tick 3", "status", "/navio chamar",
            "config server navios.recolherAoSair true", "reload server", "logout", "restart");
        String s = statuses(out)[0];
        assertTrue(s.contains(BOTE + " data [0, 38.0, " + DEV) && s.contains("\"Bote\" at 30.00 62.44 3.25 yaw 0.0"), out);
        // chamar lists the ships with whole-block coordinates: 37.25 62.44 0.50 becomes 37 62 0,
        // and 30.00 62.44 3.25 becomes 30 62 3.
        assertTrue(out.contains("[chat]  1. Bote (37 62 0)  {yellow gray}\n[chat]  2. Bote (30 62 3)  {yellow gray}"), out);
        // the ships stowed at logout are still pending after the restart
        assertTrue(Play.after(out, "restart").contains("[chat] 2 navio(s) recolhido(s) quando voce saiu voltaram para o seu inventario.  {green}"), out);
    }

    @Test
    void job12LogoutStowsOwnShipsUnlessRecolherAoSairIsOff() {
        // With the default setting, the bote is stowed at logout and handed back with a full hull
        // at login. After the setting is turned off, the same item is placed again and stays in
        // the world through the next logout.
        String out = run(PLACE, "logout", "login", "tick 2", "status", "config server navios.recolherAoSair false", "reload server", "look 90 40", "use",
            "tick 3", "logout", "login", "tick 2", "status");
        String[] s = statuses(out);
        // Splitting on recolhido gives 2 pieces, so exactly one stow message appears in the whole
        // run.
        assertTrue(out.contains("> login\n[chat] 1 navio(s) recolhido(s) quando voce saiu voltaram para o seu inventario.  {green}")
            && out.split("recolhido").length == 2, out);
        assertTrue(s[0].contains("hand eisennavios:bote x1 {EisenHull:60.0f}") && !s[0].contains("\"Bote\""), out);
        assertTrue(s[1].contains("eisennavios:bote \"Bote\" at 37.25 62.44 0.50") && s[1].contains("hand empty"), out);
    }

    @Test
    void cargoAndNameTravelInTheItemAndFallOutWhenSunk() {
        // The fourth word of hold-item names the bote Perola. Shift-click moves the 10 cannonballs
        // into the open hold, and the sneaking punch stows the ship. It is then placed again and
        // sunk by five BLASTs (5 × 22 = 110, which is more than 60).
        String out = run("hold-item eisennavios:bote 1 Perola", "op 2", "/navios dar @s bala_de_canhao 10", "look 90 40", "use", "tick 3",
            "sneak on", "use", "tick", "shift-click 1", "close", "attack", "tick 3", "tooltip", "sneak off", "use", "tick 3", "status",
            BLAST, BLAST, BLAST, BLAST, BLAST, "tick 3", "status");
        assertTrue(out.contains("[screen] Porao - Perola, 9 slots"), out);
        assertTrue(out.contains("[tooltip] Perola\n") && out.contains("[tooltip] Carga guardada: 10 itens  {gold}"), out);
        String[] s = statuses(out);
        assertTrue(s[0].contains("\"Perola\" at 37.25 62.44 0.50"), out);
        // Sinking drops the hold's 10 cannonballs as an item.
        assertTrue(s[1].contains("minecraft:item \"Item\"") && s[1].contains("data [eisennavios:bala_de_canhao x10]"), out);
    }
}
