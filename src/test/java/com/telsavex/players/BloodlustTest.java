/*
 * Exercises the per-player kill count that Bloodlust keeps and the features that read it. PvP
 * kills made with the weapon in hand raise the count, and it is read back after the server is
 * stopped and started again on the same data folder. Held-weapon buffs and the sneak abilities
 * unlock at set counts. Most tests start from armed, then drive ticks, hits, clicks and sneaks,
 * and check messages, effects, health and boss bars.
 */
package com.telsavex.players;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsavex.TelsaVex;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Bloodlust kills (counted, kept over a restart) and the abilities that read them. */
class BloodlustTest extends PlayersTestBase {

    @Test
    void pvpKillWithBloodlustCountsAndSurvivesRestart() {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        run(alice, "/bloodlust");
        // Bob's death is credited to Alice while she holds Bloodlust, which takes her count to 1.
        server.die(bob, alice);
        assertTrue(server.messages(alice).contains("[Bloodlust] Kill count: 1"));
        server.hold(alice, 1); // a kill without Bloodlust in hand is not counted
        server.die(bob, alice);

        // A new server started on the same dataRoot, with the shared fields reassigned, proves the
        // count was saved. Alice must rejoin because the old Player object belongs to the stopped
        // server.
        server.disable();
        server = StandInServer.start(dataRoot);
        plugin = (TelsaVex) server.loadPlugin(getClass().getClassLoader());
        alice = server.join("Alice");
        // Still 1: the second kill, made without the weapon in hand, was never counted.
        assertEquals(List.of("Alice's Bloodlust kills: 1"), run(alice, "/bloodkills"));
    }

    @Test
    void heldBloodlustGivesSpeedFromOneKillAndStrengthFromFour() {
        // With zero kills, a second of ticks brings no buffs.
        Player alice = armed("Alice", 0);
        server.tick(20);
        assertEquals(List.of(), effects(alice));
        server.consoleCommand("setkills Alice 1");
        server.tick(20);
        // One kill gives SPEED 2, and four kills add STRENGTH 1.
        assertEquals(List.of("SPEED 2"), effects(alice));
        server.consoleCommand("setkills Alice 4");
        server.tick(20);
        assertEquals(List.of("SPEED 2", "STRENGTH 1"), effects(alice));
        server.hold(alice, 1); // the buffs lapse once the weapon is put away
        // 41 ticks rather than 20 give the buffs already applied time to run out.
        server.tick(41);
        assertEquals(List.of(), effects(alice));
    }

    @Test
    void bleedOnHitAndBloodTrailOnSneakUse() {
        // A chance of 1.0 makes every allowed hit bleed, so the outcome does not depend on chance.
        plugin.getConfig().set("abilities.bloodlust.bleed_chance", 1.0);
        // Three kills, enough for Blood Trail.
        Player alice = armed("Alice", 3);
        Player bob = server.join("Bob");
        run(alice, "/pvp off");
        server.hit(alice, bob); // a refused hit draws no blood
        assertEquals(List.of(), server.bossBars(bob));
        run(alice, "/pvp on");
        server.hit(alice, bob);
        assertEquals("Bob is bleeding.", last(server.messages(alice)));
        assertEquals(List.of("!BLEEDING! (100%)"), server.bossBars(bob));
        double afterHit = bob.getHealth();
        server.tick(100);
        assertEquals(afterHit - 5, bob.getHealth()); // 1 damage each second for 5 seconds

        server.use(alice); // not sneaking: nothing
        server.sneak(alice);
        server.use(alice);
        assertEquals("[Bloodlust] Blood Trail activated! (Shift-RMB to cancel)", last(server.messages(alice)));
        assertFalse(bob.canSee(alice));
        // While the trail runs, neither Bob's hit on Alice nor hers on him changes anyone's
        // health.
        server.hit(bob, alice);
        server.hit(alice, bob);
        assertEquals(20, alice.getHealth());
        assertEquals(afterHit - 5, bob.getHealth());
        // After 201 ticks the trail has ended, Alice is visible to Bob again, and the trail's
        // cooldown bar is her first boss bar.
        server.tick(201);
        assertEquals("[Bloodlust] Blood Trail ended.", last(server.messages(alice)));
        assertTrue(bob.canSee(alice));
        assertTrue(server.bossBars(alice).get(0).startsWith("Blood Trail ("), "cooldown bar");
    }

    @Test
    void bloodHookPullsUntrustedPlayersAndSkipsTrustedOnes() {
        // Both players hold Bloodlust with 5 kills, enough for the hook.
        Player alice = armed("Alice", 5);
        Player bob = armed("Bob", 5);
        run(alice, "/trust Bob");
        // Alice trusts Bob, so two seconds after her throw he is still at full health, 20.
        throwHook(alice, bob);
        server.tick(40);
        assertEquals(20, bob.getHealth());

        // Trust is one-way: Bob's hook still catches Alice, who is pulled to him.
        throwHook(bob, alice);
        // Three ticks after Bob's throw Alice is down 4 health. A second later she has been pulled
        // from z 3.4 toward Bob at 0.5, past 2.5.
        server.tick(3);
        assertEquals(16, alice.getHealth());
        server.tick(20);
        assertTrue(alice.getLocation().getZ() < 2.5, "pulled: " + alice.getLocation());
    }

    @Test
    void bloodHookLeavesAnAltarStandOnItsBlock() {
        Player alice = armed("Alice", 5);
        // The altar is placed from 3 blocks along z, then Alice returns to the origin with yaw 0
        // and pitch 0, facing it level.
        server.teleport(alice, new Location(server.world(), 0.5, 64, 3.5));
        run(alice, "/bonealtar");
        Entity stand = server.find(alice, "Bone Blade");
        Location before = stand.getLocation();
        server.teleport(alice, new Location(server.world(), 0.5, 64, 0.5, 0, 0));
        server.sneak(alice);
        server.leftClick(alice);
        server.tick(40);
        // The hook must neither remove the stand nor move it.
        assertTrue(stand.isValid());
        assertEquals(before, stand.getLocation());
    }

    /** The thrower, 2.9 blocks behind the target, looks down at it and throws the hook. */
    private void throwHook(Player thrower, Player target) {
        server.teleport(thrower, new Location(server.world(), 0.5, 64, 0.5, 0, 30));
        server.teleport(target, new Location(server.world(), 0.5, 64, 3.4));
        // Sneaking followed by a left click throws the hook.
        server.sneak(thrower);
        server.leftClick(thrower);
    }

    private List<String> effects(Player player) {
        // Cuts each entry at " (" to drop the remaining-time suffix, then sorts, so "WITHER 1
        // (95t)" compares as "WITHER 1" in any order. An entry without " (" would make substring
        // throw.
        return server.effects(player).stream().map(e -> e.substring(0, e.indexOf(" ("))).sorted().toList();
    }
}
