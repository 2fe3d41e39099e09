package com.telsavex.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

/** Pure Blade: each ability's effect, cooldown and trusted players spared. */
class BladesAndGauntletTest extends WeaponTestBase {

    Zombie zombie(double x, double z) {
        return server.world().spawn(new Location(server.world(), x, 64, z), Zombie.class);
    }

    @Test
    void pureBladeShadeSoulHitsAheadAndCycloneSlashHitsAllAround() {
        Player alice = armed("Alice", 0.5, "/pureblade");
        Player bob = at("Bob", 2.5, 0.5);
        run(alice, "/trust Bob");
        Zombie zombie = zombie(0.5, 3);
        server.use(alice);
        server.tick(5);
        assertEquals(14, zombie.getHealth());
        server.use(alice);
        assertEquals("Shade Soul on cooldown! (30s remaining)", lastActionBar(alice));

        server.sneak(alice);
        server.use(alice);
        assertEquals(8, zombie.getHealth());
        assertEquals(20, bob.getHealth());
        server.use(alice);
        assertEquals("Cyclone Slash on cooldown! (60s remaining)", lastActionBar(alice));
    }
}
