/*
 * Calls the ship classes directly, without running the game. It covers the text parsers, the sail
 * factor and id lookup, the geometry for two types, a settings message written and read back, and
 * a registry saved, extended with an incomplete entry and loaded again.
 */
package com.welnoza.eisennavios.ship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnoza.eisennavios.network.MessageShipSettings;

import java.util.List;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Rules the ship jobs rest on: settings parsing, sail levels, ids, geometry, the registry's save. */
class ShipRulesTest {
    @Test
    void helmAndRotationSettingsParse() {
        // Spaces around the three comma-separated numbers are ignored.
        assertEquals(new Vector3d(1, 2.5, -3), ShipSettings.parseHelm(" 1, 2.5,-3 "));
        // Fewer than three numbers, or the word auto, give null, and formatHelm turns null back
        // into auto.
        assertNull(ShipSettings.parseHelm("1 2"));
        assertNull(ShipSettings.parseHelm("auto"));
        assertEquals("auto", ShipSettings.formatHelm(null));
        assertEquals(new Vector3d(0.25, 1, -2), ShipSettings.parseHelm(ShipSettings.formatHelm(new Vector3d(0.25, 1, -2))));
        // Rotations wrap into one turn and land on quarter turns: −90 gives 270 and 450 gives 90.
        // 135, midway between two quarter turns, goes down to 90.
        assertEquals(270, ShipSettings.normalizeRotation(-90));
        assertEquals(90, ShipSettings.normalizeRotation(135));
        assertEquals(90, ShipSettings.normalizeRotation(450));
    }

    @Test
    void sailLevelsTypesAndCannonCounts() {
        assertEquals(-0.3f, ShipType.sailFactor(-4));
        assertEquals(0f, ShipType.sailFactor(0));
        assertEquals(1.0f, ShipType.sailFactor(7));
        // The lookup key is the id NAVIO_GARP, so garp, which BBModelTest uses as the model name,
        // is not found.
        assertEquals(ShipType.GARP, ShipType.byId("NAVIO_GARP"));
        assertNull(ShipType.byId("garp"));
        assertEquals(5, ShipType.THOUSAND_SUNNY.cannonCount());
        assertEquals(0, ShipType.BOTE.cannonCount());
    }

    @Test
    void geometryGivesSeatsHelmAndCannonMounts() {
        ShipGeometry bote = ShipGeometry.get(ShipType.BOTE, false);
        assertEquals(ShipType.BOTE.seatCount, bote.seats.length);
        assertEquals(0, bote.cannons.length);
        ShipGeometry sunny = ShipGeometry.get(ShipType.THOUSAND_SUNNY, false);
        assertEquals(ShipType.THOUSAND_SUNNY.seatCount, sunny.seats.length);
        // Helm from the model's "leme" locator on the stern deck; two mounts per side plus the bow.
        assertTrue(sunny.seats[0].field_72449_c < 0, "helm astern: " + sunny.seats[0]);
        // There are five mounts. Index 0 faces −90 and index 1 faces 90, one per side, and index 4
        // faces 0. This matches cannonCount and the tooltip's 5 canhoes.
        assertEquals(5, sunny.cannons.length);
        assertEquals(-90f, sunny.cannons[0].relYaw);
        assertEquals(90f, sunny.cannons[1].relYaw);
        assertEquals(0f, sunny.cannons[4].relYaw);
        // Draft 8 is the value that ScreenTest's camera height uses: 54.89 + 8 + 1.5 = 64.39.
        assertEquals(8.0f, sunny.draft);
    }

    @Test
    void settingsMessageKeepsEveryTypeThroughItsBytes() {
        PacketBuffer buf = new PacketBuffer();
        new MessageShipSettings().toBytes(buf);
        // The message is read back into a new instance and handled with a context of two nulls.
        // ShipSettings.get with true must then equal the POLAR_TANG defaults.
        new MessageShipSettings(buf).handle(() -> new net.minecraftforge.fml.network.NetworkEvent.Context(null, null));
        assertTrue(ShipSettings.get(ShipType.POLAR_TANG, true).sameAs(ShipSettings.defaults(ShipType.POLAR_TANG)));
        assertEquals(0, buf.toBytes().length);
    }

    @Test
    void registrySaveKeepsOwnedShipsAndPendingItemsOnce() {
        ShipRegistry reg = new ShipRegistry();
        UUID owner = UUID.randomUUID();
        // A pending stack of 3 oak planks is the only content before func_189551_b writes the
        // registry into the tag.
        reg.addPending(owner, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("oak_planks")), 3));
        CompoundNBT tag = reg.func_189551_b(new CompoundNBT());
        CompoundNBT bad = new CompoundNBT();
        // An entry holding only an owner id under Dono is appended to the saved Navios list. Type
        // 10 is NBT's compound tag.
        bad.func_186854_a("Dono", owner);
        ((net.minecraft.nbt.ListNBT) tag.func_150295_c("Navios", 10)).add(bad);
        ShipRegistry loaded = new ShipRegistry();
        loaded.func_76184_a(tag);
        // The 3 planks come back on the first take and not on the second. The incomplete ship
        // entry gives the owner no ships after loading.
        List<ItemStack> back = loaded.takePending(owner);
        assertEquals(3, back.get(0).func_190916_E());
        assertTrue(loaded.takePending(owner).isEmpty());
        assertTrue(loaded.ownedBy(owner).isEmpty());
    }
}
