/*
 * Covers four player-facing features. Command controls route /ability1 and /ability2 to the held
 * weapon, and Crazy Slots turns into another weapon for a limited time. A legendaries menu can
 * only be looked at, and custom weapons are kept out of containers. Tests read command replies,
 * the held item's description and whether simulated clicks were cancelled. The first test waits a
 * real second with sleep rather than server ticks to get past the trail's early lock.
 */
package com.telsavex.players;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Command controls, the Crazy Slots transform, the legendaries view and weapons kept out of chests. */
class ControlsAndStorageTest extends PlayersTestBase {

    @Test
    void abilityCommandsNeedCommandControlsAndKeepEachAbilitysGate() {
        Player alice = server.join("Alice");
        // Before /controls, ability commands are refused with a hint.
        assertEquals(List.of("You are on click controls. Use /controls to switch to command controls."), run(alice, "/ability1"));
        assertEquals(List.of("Command controls on: use /ability1 and /ability2 for weapon abilities."), run(alice, "/controls"));
        // With controls on but nothing usable in hand, the command says so.
        assertEquals(List.of("The item in your hand has no abilities."), run(alice, "/ability1"));
        run(alice, "/bloodlust");
        // A locked ability replies with several lines; the second gives the current kill count, 0
        // here.
        assertEquals("Total Kills: 0", run(alice, "/ability1").get(1)); // the trail needs 3 kills
        server.consoleCommand("setkills Alice 3");
        assertEquals(List.of("[Bloodlust] Blood Trail activated! (Shift-RMB to cancel)"), run(alice, "/ability1"));
        assertEquals(List.of(), run(alice, "/ability1")); // within its first second the trail can't be ended
        sleep(1000);
        assertEquals(List.of("[Bloodlust] Blood Trail ended."), run(alice, "/ability1"));
        assertEquals("Total Kills: 3", run(alice, "/ability2").get(1)); // the hook needs 5

        // Holding slot 1 makes the Crazy Slots given next the held item, leaving Bloodlust in slot
        // 0.
        server.hold(alice, 1);
        run(alice, "/crazyslots");
        assertEquals(List.of("This weapon has no ability 2."), run(alice, "/ability2"));
        assertTrue(run(alice, "/ability1").get(0).startsWith("[Crazy Slots] You received "));
        assertEquals(List.of("Command controls off: weapon abilities use clicks again."), run(alice, "/controls"));
        // The console form, sent without a slash, is refused like the other player-only commands.
        server.consoleCommand("ability1");
        assertEquals("Only players can use this command.", last(server.consoleMessages()));
    }

    @Test
    void crazySlotsTransformsOnUseAndReturnsAfterItsDuration() {
        Player alice = server.join("Alice");
        run(alice, "/crazyslots");
        // Using it announces the weapon it became and the 30-second duration.
        server.use(alice);
        assertTrue(last(server.messages(alice)).matches("\\[Crazy Slots] You received .+ \\(Crazy Slots\\) for 30 seconds!"));
        assertTrue(held(alice).contains("(Crazy Slots)\""), held(alice));
        // Worked timing: 30 seconds at 20 ticks a second is 600 ticks, so the copy is still held
        // after 599 and gone after the 600th.
        server.tick(599);
        assertTrue(held(alice).contains("(Crazy Slots)\""), held(alice));
        server.tick(1);
        assertEquals(List.of("[Crazy Slots] The weapon has vanished!", "[Crazy Slots] Crazy Slots has returned!"),
                server.messages(alice).subList(server.messages(alice).size() - 2, server.messages(alice).size()));
        assertTrue(held(alice).startsWith("CLAY_BALL x1 \"Crazy Slots\""));
        server.use(alice);
        // Once back, Crazy Slots is on a 30-second cooldown shown on the action bar.
        assertEquals(List.of("Crazy Slots on cooldown! (30s remaining)"), server.actionBars(alice));

        // Quitting mid-transform gives Crazy Slots back in place of the copy, before the inventory is saved.
        plugin.getCooldownManager().clear(alice);
        // With cooldowns cleared it transforms again at once, so the quit happens mid-transform.
        server.use(alice);
        server.quit(alice);
        assertEquals(List.of("0* CLAY_BALL x1 \"Crazy Slots\" [altar_weapon=crazyslots]"), server.inventory(alice));
    }

    @Test
    void legendariesCanBeLookedAtOnly() {
        Player alice = server.join("Alice");
        server.give(alice, Material.DIRT, 1);
        run(alice, "/legendaries");
        Inventory top = alice.getOpenInventory().getTopInventory();
        // The menu shows 23 items.
        assertEquals(23, Arrays.stream(top.getContents()).filter(Objects::nonNull).count());
        // Clicking the menu's first slot is cancelled, so the Bloodlust display stays put and the
        // cursor stays empty.
        assertTrue(server.click(alice, 0).isCancelled());
        assertTrue(StandInServer.describe(top.getItem(0)).startsWith("NETHERITE_SWORD x1 \"Bloodlust\""));
        assertTrue(alice.getItemOnCursor().isEmpty());
        // Worked slot number: with a 54-slot menu on top and 27 storage slots after it, hotbar
        // slot 0 is raw slot 81.
        assertTrue(server.click(alice, 81, ClickType.SHIFT_LEFT).isCancelled()); // the dirt in hotbar slot 0
        assertEquals(Material.DIRT, alice.getInventory().getItem(0).getType());
    }

    @Test
    void customWeaponsStayOutOfChests() {
        Player alice = server.join("Alice");
        run(alice, "/bloodlust");
        server.give(alice, Material.DIRT, 1);
        // An ownerless 27-slot inventory serves as the chest. Raw slots 0 to 26 are the chest, 27
        // to 53 the player's storage, so hotbar slot 0 is raw 54.
        Inventory chest = Bukkit.createInventory(null, 27);
        alice.openInventory(chest);
        assertTrue(server.click(alice, 54, ClickType.SHIFT_LEFT).isCancelled()); // hotbar slot 0
        assertEquals("You can't store custom weapons in containers.", last(server.messages(alice)));
        // The weapon is picked up onto the cursor. Placing it by click and dragging it in are each
        // cancelled.
        server.click(alice, 54); // picked up onto the cursor
        assertTrue(server.click(alice, 0).isCancelled());
        assertTrue(server.drag(alice, 1).isCancelled());
        assertTrue(chest.isEmpty());
        // Dirt from hotbar slot 1, raw 55, goes into the chest's first slot, and nothing else gets
        // in.
        server.click(alice, 55, ClickType.SHIFT_LEFT); // plain items still go in
        assertEquals(Material.DIRT, chest.getItem(0).getType());
        assertNull(chest.getItem(1));
    }

    /**
     * Describes the main-hand item in the listing format without the slot prefix, e.g. CLAY_BALL
     * x1 "Crazy Slots".
     */
    private String held(Player player) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        return StandInServer.describe(hand);
    }

    /**
     * Rethrows an interrupt as an unchecked exception so callers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
