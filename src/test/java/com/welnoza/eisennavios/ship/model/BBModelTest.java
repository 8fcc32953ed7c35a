/*
 * Loads each listed ship model in all four quarter turns and checks the parts read from it: the
 * voxels, one sail with voxels of its own, the leme locator, hull and sail faces, and an embedded
 * PNG texture. It also checks that hull faces span exactly the voxel box, and that a turn of 90
 * degrees moves each voxel by the blueprint rule.
 */
package com.welnoza.eisennavios.ship.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

class BBModelTest {
    /**
     * These are model names, so garp appears here while the type and item are navio_garp.
     */
    static final String[] MODELS = {"love_duck", "going_merry", "thousand_sunny", "red_force", "garp", "polar_tang", "snapper_head"};

    @Test
    void loadsEveryPlaceholderInEveryRotation() {
        for (String name : MODELS) {
            for (int rot = 0; rot < 360; rot += 90) {
                String at = name + "@" + rot;
                BBModel m = BBModel.get(name, rot);
                assertFalse(m.voxels.isEmpty(), at);
                assertEquals(1, m.sails.size(), at);
                assertFalse(m.sails.get(0).voxels.isEmpty(), at);
                assertNotNull(m.locators.get("leme"), at);
                // Faces with sail −1 form the hull and faces with 0 form the first sail, and both
                // kinds must exist.
                assertTrue(m.faces.stream().anyMatch(f -> f.sail == -1), at);
                assertTrue(m.faces.stream().anyMatch(f -> f.sail == 0), at);
                // The texture bytes must begin with the PNG signature.
                assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(m.texturePng, 4), at);
                // hull faces bound the hull voxels exactly (voxel x covers [x, x + 1))
                float[] lo = {1e9f, 1e9f, 1e9f}, hi = {-1e9f, -1e9f, -1e9f};
                // Each face holds 20 floats, which are four vertices of five. Only the first three
                // of each five are read, as x, y and z, and only on hull faces.
                for (BBModel.Face f : m.faces)
                    for (int i = 0; f.sail == -1 && i < 20; i++)
                        if (i % 5 < 3) {
                            lo[i % 5] = Math.min(lo[i % 5], f.verts[i]);
                            hi[i % 5] = Math.max(hi[i % 5], f.verts[i]);
                        }
                float[] vlo = {1e9f, 1e9f, 1e9f}, vhi = {-1e9f, -1e9f, -1e9f};
                // Voxel x covers x up to x + 1, so the box's upper corner adds 1 on every axis.
                for (BlockPos p : m.voxels) {
                    int[] c = {p.func_177958_n(), p.func_177956_o(), p.func_177952_p()};
                    for (int a = 0; a < 3; a++) {
                        vlo[a] = Math.min(vlo[a], c[a]);
                        vhi[a] = Math.max(vhi[a], c[a] + 1);
                    }
                }
                // The 1e-4 tolerance allows for float error in the face vertices.
                assertArrayEquals(vlo, lo, 1e-4f, at);
                assertArrayEquals(vhi, hi, 1e-4f, at);
            }
        }
    }

    @Test
    void rotation90TurnsVoxelsLikeShipBlueprints() {
        for (String name : MODELS) {
            Set<BlockPos> expected = new HashSet<>();
            for (BlockPos p : BBModel.get(name, 0).voxels)
                expected.add(new BlockPos(-p.func_177952_p(), p.func_177956_o(), p.func_177958_n()));
            assertEquals(expected, new HashSet<>(BBModel.get(name, 90).voxels), name);
        }
    }
}
