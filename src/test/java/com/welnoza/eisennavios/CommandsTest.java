/*
 * Exercises the /navio and /navios chat commands end to end: each test feeds a script of input
 * lines to Play.run, which runs the game as a child process, then searches the printed transcript
 * for exact chat lines, inventories and status lines. Play.after narrows a check to the output
 * from the last echo of a given input line on, so a final "status" is checked on its own. The
 * PLACE script is reused to put a boat in the world, whose server entity shows as "[S] #3" in
 * these runs. The /navios checks run "op 2" first.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /** Places a bote (Dev's) at about 37.25 62.44 0.5, or z 8.5 after PLACE2's tp. */
    static final String PLACE = "hold-item eisennavios:bote\nlook 90 40\nuse\ntick 3";
    /**
     * Teleporting first makes the second boat land at z 8.5, next to the first at z 0.5, so later
     * checks can tell the two apart by the "8.50 yaw 90.0 size 2.50" status fragment.
     */
    static final String PLACE2 = "tp 40.5 64 8.5\n" + PLACE;
    /**
     * Reply when the player has no ship of their own within 30 blocks; it is expected both for a
     * non-owner and for a boat that is sinking.
     */
    static final String NONE = "[chat] Nenhum navio seu a ate 30 blocos. Longe dele? Use /navio chamar.  {red}";
    /**
     * Reply when a recalled bote returns to the inventory.
     */
    static final String BACK = "[chat] Bote voltou para o seu inventario.  {green}";

    @Test
    void navioHelp() {
        String out = Play.run("/navio");
        assertTrue(out.contains("[chat] Navios:  {gold}\n[chat]  /navio guardar - recolhe o seu navio que esta perto"
            + " (com a carga do porao)  {yellow gray}\n[chat]  /navio chamar - traz de volta um navio seu que ficou longe"), out);
    }

    @Test
    void guardarStowsOwnShipOnly() {
        // The other player stands beside the boat but does not own it, so his guardar must get
        // NONE while the owner's stows it; status then shows the bote in slot 0 with its hull tag
        // and no "[S] #3" entity left.
        String out = Play.run(PLACE, "as Bob tp 37 63 1", "as Bob /navio guardar", "/navio guardar", "tick 2", "status");
        assertTrue(out.contains("<Bob> " + NONE), out);
        assertTrue(out.contains("[chat] Bote foi guardado no seu inventario.  {green}"), out);
        String s = Play.after(out, "status");
        assertTrue(s.contains("inventory [0: eisennavios:bote x1 {EisenHull:60.0f}]") && !s.contains("[S] #3"), s);
    }

    @Test
    void chamarListsAndRecallsShipN() {
        // The first chamar runs before any ship exists; after two placements the bare command
        // lists them numbered 1 and 2 with block coordinates (z 0.5 gives 0, z 8.5 gives 8), 3 is
        // rejected as out of range, and 2 recalls the z 8.5 boat while #3 stays.
        String out = Play.run("/navio chamar", PLACE, PLACE2, "/navio chamar", "/navio chamar 3", "/navio chamar 2",
            "tick 2", "status");
        assertTrue(out.contains("[chat] Voce nao tem navios no mar.  {red}"), out);
        assertTrue(out.contains("[chat] Seus navios no mar:  {gold}\n[chat]  1. Bote (37 62 0)  {yellow gray}\n"
            + "[chat]  2. Bote (37 62 8)  {yellow gray}\n[chat] Use /navio chamar <numero>.  {yellow}"), out);
        assertTrue(out.contains("[chat] Numero invalido: voce tem 2 navio(s).  {red}"), out);
        assertTrue(out.contains(BACK), out);
        String s = Play.after(out, "status");
        assertTrue(s.contains("[S] #3 eisennavios:bote") && !s.contains("8.50 yaw 90.0 size 2.50")
            && s.contains("inventory [0: eisennavios:bote x1"), s);
    }

    @Test
    void chamarCooldownOpsAndSinking() {
        // The first recall succeeds at once, the second hits the 5 minute cooldown; the explosion
        // then leaves the boat sinking, so guardar finds nothing and, after "op 2", chamar answers
        // with the sinking message instead of the cooldown.
        String out = Play.run(PLACE, "/navio chamar", PLACE, "/navio chamar",
            "explode 37.25 62.5 0.5 6", "tick", "/navio guardar", "op 2", "/navio chamar");
        // BACK followed directly by the next echoed input shows the first recall printed nothing
        // else.
        assertTrue(out.contains(BACK + "\n> hold-item"), out);
        assertTrue(out.contains("[chat] Aguarde 5min 0s para chamar um navio de novo.  {red}"), out);
        assertTrue(Play.after(out, "/navio guardar").contains(NONE), out);
        assertTrue(Play.after(out, "/navio chamar").contains("[chat] Bote esta afundando!  {red}"), out);
    }

    @Test
    void naviosNeedsLevel2() {
        // Without op level 2 the /navios root is not offered, so the command dispatcher reports an
        // unknown command with its cursor marker.
        String out = Play.run("/navios lista");
        assertTrue(out.contains("> /navios lista\n[chat] Unknown or incomplete command, see below for error  {red}\n"
            + "[chat] navios lista<--[HERE]  {red}"), out);
    }

    @Test
    void darGivesItemsAndDropsWhatDoesNotFit() {
        // Thirty-six botes land one per slot in slots 2 to 35, which is 34 stacks, so 36 - 34 = 2
        // must drop as item entities; the unknown type "xyz" is refused.
        String out = Play.run("op 2", "/navios dar @s bala_de_canhao 20", "/navios dar Dev barril_de_cola 5",
            "/navios dar @a bote 36", "/navios dar @s xyz", "tick", "status");
        assertTrue(out.contains("[chat] Entregue bote x36 para 1 jogador(es).  {green}"), out);
        assertTrue(out.contains("[chat] Tipo desconhecido: xyz  {red}"), out);
        String s = Play.after(out, "status");
        assertTrue(s.contains("inventory [0: eisennavios:bala_de_canhao x20, 1: eisennavios:barril_de_cola x5, "
            + "2: eisennavios:bote x1") && s.contains("35: eisennavios:bote x1]"), s);
        // Splitting on the dropped-item pattern gives one more part than there are matches, hence
        // the - 1.
        assertEquals(2, s.split("minecraft:item \"Item\".*data \\[eisennavios:bote x1]").length - 1, s);
    }

    @Test
    void listaShowsLoadedShips() {
        // One loaded ship gives a header count of 1 and a line with its name, captain, hull and
        // block position.
        String out = Play.run("op 2", PLACE, "/navios lista");
        assertTrue(out.contains("[chat] Navios carregados neste mundo: 1  {gold}\n"
            + "[chat]  - Bote | capitao Dev | casco 60/60 | 37 62 0  {gray}"), out);
    }

    @Test
    void infoShowsGeometry() {
        // Default geometry of the bote as shown before any setting is changed.
        String out = Play.run("op 2", "/navios info bote");
        assertTrue(out.contains("[chat] bote: escala 0.50 | rotacao 0 | linha d'agua 0.9 (calado 0.4 blocos) | velocidade x1.00  {gold}\n"
            + "[chat]   modelo 4.5 x 2.5 x 5.0 blocos (comp x larg x alt) | hitbox 2.5 x 0.9 | 2 lugares | 0 canhoes | leme auto  {gray}"), out);
    }

    @Test
    void settingsCheckedSavedSentAndKeptOverRestart() {
        // Values past the argument bounds (escala over 4.0, rotacao over 270) are refused by the
        // parser; escala 1.0 doubles the client hitbox from 2.50 to 5.00, and the settings given
        // before "restart" must still be reported after it.
        String out = Play.run("op 2", PLACE, "/navios escala bote 9", "/navios rotacao bote 300", "/navios escala bote 1.0",
            "tick 20", "status", "/navios velocidade bote 2", "/navios linhadagua bote 1.5", "/navios rotacao bote 90",
            "restart", "/navios info bote");
        assertTrue(out.contains("[chat] Double must not be more than 4.0, found 9.0  {red}"), out);
        assertTrue(out.contains("[chat] Integer must not be more than 270, found 300  {red}"), out);
        assertTrue(out.contains("[chat] bote: escala = 1.0 (aplicado a todos)  {green}"), out);
        String s = Play.after(out, "status");
        assertTrue(s.matches("(?s).*\\[C] #3 eisennavios:bote [^\n]* size 5\\.00 x 1\\.85 .*")
            && s.contains("client MessageShipSettings=2}"), s);
        assertTrue(Play.after(out, "/navios info bote").contains(
            "bote: escala 1.00 | rotacao 90 | linha d'agua 1.5 (calado 1.5 blocos) | velocidade x2.00"), out);
    }

    @Test
    void lemeAquiAndAuto() {
        // Without a bote within 160 blocks leme aqui fails; aboard it asks the player to
        // disembark; after sneaking off and standing on the deck it stores the position 1.00 2.12
        // 0.49, which info then shows, and auto clears it.
        String out = Play.run("op 2", "/navios leme bote aqui", PLACE, "look 90 55", "use", "tick 3",
            "/navios leme bote aqui", "sneak on", "tick 2", "sneak off", "tp 37 63.5 1", "/navios leme bote aqui",
            "/navios info bote", "/navios leme bote auto");
        assertTrue(out.contains("[chat] Nenhum bote por perto (160 blocos).  {red}"), out);
        assertTrue(out.contains("[chat] Desembarque e voe (criativo) ate o lugar do leme no navio, depois use o comando.  {red}"), out);
        assertTrue(out.contains("[chat] bote: leme = 1.00 2.12 0.49 (aplicado a todos)  {green}"), out);
        assertTrue(Play.after(out, "/navios info bote").contains("leme 1.00 2.12 0.49"), out);
        assertTrue(out.contains("[chat] bote: leme = auto (aplicado a todos)  {green}"), out);
    }

    @Test
    void removerCountsShipsInRadius() {
        // The player stands at 40.5 64 8.5, about 3.6 blocks from the second boat (dx 3.25, dy
        // 1.56) and about 8.8 from the first, so radius 5 removes only the second and #3 remains.
        String out = Play.run("op 2", PLACE, PLACE2, "/navios remover 5", "tick 2", "status");
        assertTrue(out.contains("[chat] 1 navio(s) removido(s).  {yellow}"), out);
        String s = Play.after(out, "status");
        assertTrue(s.contains("[S] #3 eisennavios:bote") && !s.contains("8.50 yaw 90.0 size 2.50"), s);
    }

    @Test
    void suggestionsForShipIds() {
        // Completion offers the ship ids in sorted order; dar also offers the two item types ahead
        // of them.
        String out = Play.run("op 2", "complete /navios info ", "complete /navios dar @s ");
        String ids = "bote going_merry love_duck navio_garp polar_tang red_force snapper_head thousand_sunny";
        assertTrue(out.contains("[complete] " + ids + "\n"), out);
        assertTrue(out.contains("[complete] bala_de_canhao barril_de_cola " + ids), out);
    }
}
