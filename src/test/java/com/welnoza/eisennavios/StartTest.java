/*
 * Starts a run with no setup and checks the startup log for the mod's registrations, then that the
 * settings message reached the client and Dev stands at the spawn. There are nine entity types but
 * ten items, because barril_de_cola has no entity.
 */
package com.welnoza.eisennavios;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modLoadsLikeForgeAndSettingsReachTheClientOnLogin() {
        String out = Play.run("status", "tick 5", "status");
        assertTrue(out.contains("[game] loaded mod eisennavios (com.welnoza.eisennavios.EisenNaviosMod)"), out);
        assertTrue(out.contains("[game] eisennavios entity types: 9: bote love_duck going_merry thousand_sunny red_force navio_garp polar_tang snapper_head bala_de_canhao"), out);
        assertTrue(out.contains("[game] eisennavios items: 10: bote love_duck going_merry thousand_sunny red_force navio_garp polar_tang snapper_head bala_de_canhao barril_de_cola"), out);
        assertTrue(out.contains("[game] creative tab EisenNavios (icon eisennavios:thousand_sunny x1)"), out);
        assertTrue(out.contains("[game] channel eisennavios:main: 4 messages"), out);
        assertTrue(out.contains("/navios /navio"), out);
        assertTrue(out.contains("[net] eisennavios:main handled {client MessageShipSettings=1}"), out);
        // 40.50 64.00 0.50 is the spot that the ship tests place and board from.
        assertTrue(Play.after(out, "status").contains("[S] #1 minecraft:player \"Dev\" at 40.50 64.00 0.50 yaw 90.0"), out);
    }
}
