/*
 * Tests four weapons against a zombie placed straight ahead of a holder who faces +z, with Bob
 * trusted through /trust before the abilities reach him. Each test fires a click or swap ability
 * and advances ticks where the effect comes later. It then checks health, effects or position, and
 * repeats the call at once to read the cooldown action bar. A server.sneak call between the two
 * halves of a test selects the weapon's other ability. The cooldown manager's clear resets a
 * cooldown when the same ability must run again.
 */
package com.telsavex.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

/** Pure Blade, Earth Gauntlet, Cutlass and Shadow Blade: each ability's effect, cooldown and trusted players spared. */
class BladesAndGauntletTest extends WeaponTestBase {

    /**
     * Spawns at y 64, the height players are placed at, so a zombie at z n stands n blocks
     * straight ahead of a holder at z 0 facing +z.
     */
    Zombie zombie(double x, double z) {
        return server.world().spawn(new Location(server.world(), x, 64, z), Zombie.class);
    }

    /**
     * Unlike lastActionBar, an empty list does not become null here, so get(-1) fails the test
     * with an index error.
     */
    String lastMessage(Player player) {
        return server.messages(player).get(server.messages(player).size() - 1);
    }

    @Test
    void pureBladeShadeSoulHitsAheadAndCycloneSlashHitsAllAround() {
        Player alice = armed("Alice", 0.5, "/pureblade");
        // Bob stands 2 blocks to Alice's side, off the line to the zombie 3 ahead, so only the
        // all-around Cyclone Slash could reach him.
        Player bob = at("Bob", 2.5, 0.5);
        run(alice, "/trust Bob");
        Zombie zombie = zombie(0.5, 3);
        server.use(alice);
        server.tick(5);
        // 20 to 14: Shade Soul took 6 from the zombie, read after 5 ticks.
        assertEquals(14, zombie.getHealth());
        server.use(alice);
        assertEquals("Shade Soul on cooldown! (30s remaining)", lastActionBar(alice));

        // Sneaking turns the click into Cyclone Slash, which takes another 6 (14 to 8) with no
        // ticks waited, while trusted Bob keeps 20.
        server.sneak(alice);
        server.use(alice);
        assertEquals(8, zombie.getHealth());
        assertEquals(20, bob.getHealth());
        server.use(alice);
        assertEquals("Cyclone Slash on cooldown! (60s remaining)", lastActionBar(alice));
    }

    @Test
    void earthGauntletMudslideSlowsAheadAndMeteorStrikeFallsWhereLooked() {
        Player alice = armed("Alice", 0.5, "/earthgauntlet");
        Player bob = at("Bob", 2.5, 3);
        run(alice, "/trust Bob");
        Zombie zombie = zombie(0.5, 3);
        server.use(alice);
        assertEquals(16, zombie.getHealth());
        assertEquals(List.of("SLOWNESS 2 (60t)"), server.effects(zombie));
        // Mudslide took 4 (20 to 16); the zombie's list is read raw with its 60-tick duration,
        // while Bob, 2 blocks beside it, must have none.
        assertEquals(List.of(), effects(bob));
        server.use(alice);
        assertEquals("Mudslide on cooldown! (30s remaining)", lastActionBar(alice));

        server.sneak(alice);
        // Pitch -90 looks straight up and the meteor is refused by chat; the strike at pitch 30
        // that follows shows the refusal started no cooldown.
        server.teleport(alice, new Location(server.world(), 0.5, 64, 0.5, 0, -90));
        server.use(alice);
        assertEquals("[Earth Gauntlet] No ground in range to call a meteor on.", lastMessage(alice));
        server.teleport(alice, new Location(server.world(), 0.5, 64, 0.5, 0, 30));
        server.use(alice);
        // After 25 ticks the meteor has killed the zombie, yet Alice and trusted Bob, standing
        // near it, keep 20.
        server.tick(25);
        assertTrue(zombie.isDead());
        assertEquals(20, alice.getHealth());
        assertEquals(20, bob.getHealth());
        server.use(alice);
        assertEquals("Meteor Strike on cooldown! (60s remaining)", lastActionBar(alice));
    }

    @Test
    void cutlassThousandCutsSlashesAheadAndParryBlocksOneAttack() {
        Player alice = armed("Alice", 0.5, "/cutlass");
        Player bob = at("Bob", 1.5, 2);
        run(alice, "/trust Bob");
        Zombie zombie = zombie(0.5, 2);
        server.use(alice);
        server.tick(10);
        // The cuts took 10 (20 to 10) from the zombie 2 ahead, while trusted Bob, one block beside
        // it, keeps 20.
        assertEquals(10, zombie.getHealth());
        assertEquals(20, bob.getHealth());
        server.use(alice);
        assertEquals("Thousand Cuts on cooldown! (30s remaining)", lastActionBar(alice));

        server.sneak(alice);
        server.use(alice);
        // A hit while Alice has PvP off does not use up the parry: only the next hit, with PvP on,
        // is parried.
        run(alice, "/pvp off");
        server.hit(bob, alice);
        run(alice, "/pvp on");
        server.hit(bob, alice);
        assertEquals("[Cutlass] Parried!", lastMessage(alice));
        assertEquals(20, alice.getHealth());
        // The parry holds for one attack: the third hit lands, 20 to 19.
        server.hit(bob, alice);
        assertEquals(19, alice.getHealth());
        server.use(alice);
        assertEquals("Parry on cooldown! (60s remaining)", lastActionBar(alice));
    }

    @Test
    void shadowBladeDaggerHitsEnemiesNotTrustedPlayersAndLeapStopsBeforeAWall() {
        Player alice = armed("Alice", 0.5, "/shadowblade");
        Zombie zombie = zombie(0.5, 4);
        server.sneak(alice);
        server.swap(alice);
        server.tick(5);
        assertEquals(14, zombie.getHealth());
        server.swap(alice);
        assertEquals("Shadow Dagger on cooldown! (60s remaining)", lastActionBar(alice));
        plugin.getCooldownManager().clear(alice);
        // With the cooldown cleared, trusted Bob at z 2 stands between Alice and the zombie, and
        // the second dagger leaves him at 20.
        Player bob = at("Bob", 0.5, 2);
        run(alice, "/trust Bob");
        server.swap(alice);
        server.tick(5);
        assertEquals(20, bob.getHealth());

        server.sneak(alice);
        server.quit(bob);
        // Stone at head height in block 0, 65, 6 blocks the leap from z 0; Alice ends at z 5.5,
        // the centre of the last free block, still facing +z.
        server.world().getBlockAt(0, 65, 6).setType(Material.STONE);
        server.swap(alice);
        assertEquals(new Location(server.world(), 0.5, 64, 5.5, 0, 0), alice.getLocation());
        server.swap(alice);
        assertEquals("Shadow Leap on cooldown! (30s remaining)", lastActionBar(alice));
        plugin.getCooldownManager().clear(alice);
        // From z -10.5 at pitch 3 the check expects an 8-block leap to z -2.5, within 0.05.
        server.teleport(alice, new Location(server.world(), 0.5, 64, -10.5, 0, 3));
        server.swap(alice);
        assertEquals(-2.5, alice.getLocation().getZ(), 0.05, "looking slightly down, the leap runs along the ground");
    }
}
