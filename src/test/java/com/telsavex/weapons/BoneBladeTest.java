/*
 * Checks Bone Blade's two click abilities and the shared behaviour shown through them. A repeated
 * use shows the cooldown on the action bar, and a trusted player is spared. A Crazy Slots copy
 * held on command controls fires only by /ability1.
 */
package com.telsavex.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Bone Blade, and the rules every weapon's abilities share: cooldowns, trust, controls, Crazy Slots copies. */
class BoneBladeTest extends WeaponTestBase {

    @Test
    void skeletalLeapAndBoneCageWithCooldownsSparingTrustedPlayers() {
        Player alice = armed("Alice", 0.5, "/boneblade");
        Player bob = at("Bob", 0.5, 6);
        server.use(alice);
        // Skeletal Leap gives Speed 3 at once; 5 ticks later Alice, who started at z 0, is past z
        // 3.
        assertEquals(List.of("SPEED 3"), effects(alice));
        server.tick(5);
        assertTrue(alice.getLocation().getZ() > 3, "leapt forward: " + alice.getLocation());
        server.use(alice);
        assertEquals("Skeletal Leap on cooldown! (30s remaining)", lastActionBar(alice));

        server.teleport(alice, new Location(server.world(), 0.5, 64, 0.5, 0, 0));
        server.sneak(alice);
        server.use(alice);
        server.tick(3);
        assertEquals("[Bone Blade] You are caged in bone!", server.messages(bob).get(server.messages(bob).size() - 1));
        // Three ticks after the cage, Bob cannot step 1.5 blocks sideways; 60 ticks later a move
        // succeeds again.
        assertFalse(server.move(bob, new Location(server.world(), 2, 64, 6)));
        server.tick(60);
        assertTrue(server.move(bob, new Location(server.world(), 0.5, 64, 6)));
        server.use(alice);
        assertEquals("Bone Cage on cooldown! (60s remaining)", lastActionBar(alice));

        plugin.getCooldownManager().clear(alice);
        run(alice, "/trust Bob");
        int bars = server.actionBars(alice).size();
        server.use(alice);
        server.tick(3);
        // With the cooldown cleared and Bob trusted, no new action bar appears, so nothing was
        // refused or on cooldown, yet Bob moves freely.
        assertEquals(bars, server.actionBars(alice).size(), "thrown, not refused");
        assertTrue(server.move(bob, new Location(server.world(), 2, 64, 6)), "a trusted player is not caged");
    }

    @Test
    void crazySlotsCopyRunsTheSameAbilityByCommandOnCommandControls() {
        Player alice = at("Alice", 0.5, 0.5);
        // Alice holds no weapon from a command here, only the Crazy Slots copy given after
        // switching to command controls.
        run(alice, "/controls");
        crazySlotsCopy(alice, "boneblade");
        server.use(alice); // clicks do nothing on command controls
        assertEquals(List.of(), effects(alice));
        run(alice, "/ability1");
        assertEquals(List.of("SPEED 3"), effects(alice));
        // A second /ability1 meets the same 30s cooldown that the clicked leap shows.
        run(alice, "/ability1");
        assertEquals("Skeletal Leap on cooldown! (30s remaining)", lastActionBar(alice));
    }
}
