/*
 * Tests that each weapon altar refuses players of the wrong curse with a single answer line. Once
 * the curse fits, the altar shows the missing-items list instead. With curses.gate_faction_crafts
 * set false, a vampire may craft the Pale Crossbow. That craft takes the ingredients, gives the
 * weapon, removes the altar stand and makes the crafter the Pale King.
 */
package com.telsavex.curses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsavex.PluginTestBase;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The curse gates of the Hyperion, Nightpiercer and Pale Crossbow altars, and the Pale King the craft makes. */
class CurseAltarGateTest extends PluginTestBase {

    private Player ann;

    @BeforeEach
    void join() {
        ann = server.join("Ann");
    }

    /** Spawns the altar where Ann stands and hits it; returns what Ann was told. */
    private List<String> hitAltar(String command, String stand) {
        run(ann, command);
        return hitAgain(stand);
    }

    private List<String> hitAgain(String stand) {
        // Counting the lines before the hit lets the method return only the lines that this hit
        // produced.
        int before = server.messages(ann).size();
        server.hit(ann, server.find(ann, stand));
        List<String> all = server.messages(ann);
        return all.subList(before, all.size());
    }

    @Test
    void hyperionOnlyForHumans() {
        run(ann, "/setvampire Ann");
        assertEquals(List.of("Only humans can forge the Hyperion."), hitAltar("/hyperionaltar", "Hyperion"));
        run(ann, "/removecurse Ann");
        // After /removecurse Ann is human, so the gate passes and the reply starts with the
        // missing list.
        assertEquals("Missing items to craft Hyperion:", hitAgain("Hyperion").get(0));
    }

    @Test
    void nightpiercerOnlyForTheVampireKing() {
        run(ann, "/setvampire Ann");
        assertEquals(List.of("Only the Vampire King can forge Nightpiercer."), hitAltar("/nightpierceraltar", "Nightpiercer"));
        run(ann, "/setvampireking Ann");
        assertEquals("Missing items to craft Nightpiercer:", hitAgain("Nightpiercer").get(0));
    }

    @Test
    void paleCrossbowOnlyForThePale() {
        // Ann starts out human, so the altar refuses her.
        assertEquals(List.of("Only the Plague Doctor can forge the Pale Crossbow."), hitAltar("/palecrossbowaltar", "Pale Crossbow"));
        // A pale player, with no Pale King yet, may forge it.
        run(ann, "/setpale Ann");
        assertEquals("Missing items to craft Pale Crossbow:", hitAgain("Pale Crossbow").get(0));
    }

    @Test
    void withTheGateOffAVampireCraftsThePaleCrossbowAndBecomesThePaleKing() {
        plugin.getConfig().set("curses.gate_faction_crafts", false);
        run(ann, "/settruevampire Ann");
        for (int i = 0; i < 5; i++) {
            run(ann, "/paleshard");
        }
        server.give(ann, Material.CROSSBOW, 1);
        server.give(ann, Material.ECHO_SHARD, 16);
        // The craft takes five pale shards, one crossbow and sixteen echo shards, leaving only the
        // Pale Crossbow in the inventory.
        List<String> told = hitAltar("/palecrossbowaltar", "Pale Crossbow");

        assertTrue(told.containsAll(List.of("You are now the Pale King.", "You have become the Pale King...",
            "Your kills will spread the pale curse.")), told::toString);
        // The vampire and perma_vampire tags are replaced by exactly pale and pale_king.
        assertEquals(Set.of("pale", "pale_king"), CurseCommandsTest.tags(ann));
        // The shards, crossbow and echo shards are taken; the Pale Crossbow is given.
        assertEquals(1, server.inventory(ann).size());
        assertTrue(plugin.getPaleCrossbowWeapon().isThisWeapon(ann.getInventory().getItem(0)));
        assertNull(server.find(ann, "Pale Crossbow"));
    }
}
