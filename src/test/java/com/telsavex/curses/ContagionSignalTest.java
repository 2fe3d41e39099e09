/*
 * Tests the Contagion Signal. It is crafted at its altar while the three weapons are kept, and it
 * can be placed only on a structure-block altar. Placing it makes a block appear above the altar
 * and starts a ten-minute boss bar. The ritual ends when the time runs out, when another player
 * breaks the block, or on /contagionstop. Each test starts with Ann and Bob online and the altar
 * block set at 10, 64, 10.
 */
package com.telsavex.curses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsavex.PluginTestBase;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Contagion Signal: crafted at its altar, placed on an altar block, defended, broken or stopped. */
class ContagionSignalTest extends PluginTestBase {

    /**
     * The coordinates are those of the signal block, one above the altar. The broadcast starts
     * with the placer's name and curse.
     */
    private static final String PLACED = " placed the Contagion Signal at 10, 65, 10. It must be defended for 10 minutes!";
    private Player ann;
    private Player bob;
    private Block altar;
    private Block signal;

    @BeforeEach
    void join() {
        ann = server.join("Ann");
        bob = server.join("Bob");
        altar = server.world().getBlockAt(10, 64, 10);
        altar.setType(Material.STRUCTURE_BLOCK);
        // The block where the placed signal appears, and the one Bob breaks.
        signal = altar.getRelative(0, 1, 0);
    }

    private int signalsHeld() {
        // Reads the main-hand stack size, which the placement tests use to see whether a signal
        // was used up.
        return ann.getInventory().getItemInMainHand().getAmount();
    }

    @Test
    void craftedAtItsAltarFromTheThreeWeaponsWhichAreKept() {
        run(ann, "/contagionsignalaltar");
        List<String> before = server.messages(ann);
        server.hit(ann, server.find(ann, "Contagion Signal"));
        // The five lines after the hit are the missing list, with one 0/1 line per weapon,
        // followed by the note that nothing is taken.
        assertEquals(List.of("Missing items to craft Contagion Signal:", "- Pale Crossbow: 0/1", "- Hyperion: 0/1",
            "- Nightpiercer: 0/1", "(Items will NOT be consumed)"), server.messages(ann).subList(before.size(), before.size() + 5));
        run(ann, "/palecrossbow");
        run(ann, "/hyperion");
        run(ann, "/nightpiercer");
        server.hit(ann, server.find(ann, "Contagion Signal"));

        assertTrue(server.messages(bob).contains("Ann has crafted the Contagion Signal!"));
        // Four items remain: the three weapons, which the craft keeps, and the new signal in slot
        // 3. The altar stand is gone afterwards.
        assertEquals(4, server.inventory(ann).size());
        assertTrue(plugin.getContagionSignalWeapon().isThisWeapon(ann.getInventory().getItem(3)));
        assertNull(server.find(ann, "Contagion Signal"));
    }

    @Test
    void placedOnAnAltarBlockOnlyOnceAtATimeAndCompletesAfterTenMinutes() {
        run(ann, "/setpale Ann");
        run(ann, "/contagionsignal");
        run(ann, "/contagionsignal");
        Block stone = server.world().getBlockAt(5, 64, 5);
        stone.setType(Material.STONE);
        // Placing the signal on plain stone is cancelled, and the held count stays at 2.
        assertTrue(server.useBlock(ann, stone).isCancelled()); // not set down as a plain block
        assertEquals("You must place this on an altar block.", last(ann));
        assertEquals(2, signalsHeld());

        server.useBlock(ann, altar);
        assertEquals("Ann (pale)" + PLACED, last(bob));
        assertEquals(Material.STRIPPED_CRIMSON_HYPHAE, signal.getType());
        assertEquals(1, signalsHeld());
        assertEquals(List.of("Contagion Signal (pale) 10:00 (100%)"), server.bossBars(bob));

        // A second placement while one signal is active is refused and uses up no item.
        server.useBlock(ann, altar);
        assertEquals("A Contagion Signal is already active!", last(ann));
        assertEquals(1, signalsHeld());

        // Ten minutes are 12000 ticks. After 11999 of them, the last tick shows as 0:01.
        server.tick(11999);
        assertEquals(List.of("Contagion Signal (pale) 0:01 (0%)"), server.bossBars(bob));
        server.tick(1);
        assertEquals("The ritual of the pale is complete. There is no going back.", last(bob));
        assertEquals(Material.AIR, signal.getType());
        assertEquals(List.of(), server.bossBars(bob));
        // Once the ritual is complete, the same altar accepts a new signal.
        server.useBlock(ann, altar);
        assertEquals("Ann (pale)" + PLACED, last(bob));
    }

    @Test
    void breakingTheSignalFailsTheRitualAndContagionStopEndsIt() {
        run(ann, "/contagionsignal");
        server.useBlock(ann, altar);
        server.breakBlock(bob, signal);
        assertEquals("Bob destroyed the Contagion Signal! The ritual of the human has failed.", last(ann));
        assertEquals(Material.AIR, signal.getType());
        // Breaking the signal leaves no dropped item entity.
        assertTrue(server.entities().stream().noneMatch(e -> e instanceof Item));
        assertEquals(List.of(), server.bossBars(ann));
        // After a break there is no ritual left to stop.
        assertEquals(List.of("No Contagion Signal is active."), run(bob, "/contagionstop"));

        run(ann, "/contagionsignal");
        server.useBlock(ann, altar);
        run(bob, "/contagionstop");
        assertEquals("The Contagion Signal ritual was stopped.", last(ann));
        assertEquals(Material.AIR, signal.getType());
        assertEquals(List.of(), server.bossBars(ann));
    }

    private String last(Player player) {
        List<String> heard = server.messages(player);
        // Throws if the player has heard nothing.
        return heard.get(heard.size() - 1);
    }
}
