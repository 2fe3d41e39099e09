/*
 * Each test arms Alice and puts a trusted Bob where an ability travels or strikes, with a zombie
 * beyond or beside him. It then checks that the zombie takes damage, fire or effects while Bob
 * keeps 20 health and gets no effects. useTwice both fires an ability and reads its cooldown, so
 * every cooldown check is also that ability's first use. The Pale test adds Carol, ten blocks
 * aside, whose Crazy Slots copy deals the same damage without effects. The Nightpiercer test sets
 * night time and checks healing, bats and hiding.
 */
package com.telsavex.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

/** Vulcan's Crossbow, The Pale, Hyperion and Nightpiercer; a trusted Bob stands where each ability reaches. */
class CrossbowsHyperionNightpiercerTest extends WeaponTestBase {

    Zombie zombie(double x, double z) {
        return server.world().spawn(new Location(server.world(), x, 64, z), Zombie.class);
    }

    /** Bob, trusted by the player, at 0.5, 64, z. */
    Player trustedBob(Player player, double z) {
        Player bob = at("Bob", 0.5, z);
        run(player, "/trust Bob");
        return bob;
    }

    /** Uses the ability by its key, then tries again at once and meets the cooldown. */
    void useTwice(Player player, Consumer<Player> key, String cooldown) {
        key.accept(player);
        key.accept(player);
        // lastActionBar gives null when no bar was sent, so a missing cooldown fails as a mismatch
        // with null rather than an exception.
        assertEquals(cooldown, lastActionBar(player));
    }

    @Test
    void vulcansCrossbowShootsThreeBurningArrowsOrAFireball() {
        Player alice = armed("Alice", 0.5, "/vulcanscrossbow");
        Player bob = trustedBob(alice, 5);
        Zombie zombie = zombie(0.5, 10);
        server.shoot(alice);
        // Right after the shot, three arrows carry fire ticks; 5 ticks later the zombie 10 ahead
        // is down 7 (20 to 13) and burning, while Bob halfway is neither hurt nor lit.
        assertEquals(3, server.world().getEntitiesByClass(Arrow.class).stream().filter(a -> a.getFireTicks() > 0).count());
        server.tick(5);
        assertEquals(20, bob.getHealth());
        assertEquals(0, bob.getFireTicks(), "the arrow flies through a trusted player");
        assertEquals(13, zombie.getHealth());
        assertTrue(zombie.getFireTicks() > 0);

        server.sneak(alice);
        useTwice(alice, server::use, "Vulcan's Wrath on cooldown! (45s remaining)");
        // After Vulcan's Wrath, the next shot is a single fireball; Bob now stands one block
        // beside the zombie, which dies while he keeps 20.
        server.teleport(bob, new Location(server.world(), 1.5, 64, 10));
        server.shoot(alice);
        assertEquals(1, server.world().getEntitiesByClass(Fireball.class).size());
        server.tick(5);
        assertTrue(zombie.isDead());
        assertEquals(20, bob.getHealth());
    }

    @Test
    void paleShotGivesThePaleEffectExceptFromACrazySlotsCopy() {
        Player alice = armed("Alice", 0.5, "/palecrossbow");
        Player bob = trustedBob(alice, 5);
        Zombie zombie = zombie(0.5, 10);
        useTwice(alice, server::swap, "Pale Shot on cooldown! (30s remaining)");
        server.tick(5);
        assertEquals(20, bob.getHealth());
        assertEquals(List.of(), effects(bob));
        // Pale Shot took 13 (20 to 7) from the zombie 10 ahead and left two effects on it, with
        // trusted Bob in between unharmed.
        assertEquals(7, zombie.getHealth());
        assertEquals(2, zombie.getActivePotionEffects().size(), "slowness and weakness");

        // Carol stands 10 blocks aside, so her copy's shot meets only its own zombie, 10 ahead of
        // her.
        Player carol = at("Carol", 10.5, 0.5);
        crazySlotsCopy(carol, "palecrossbow");
        Zombie other = zombie(10.5, 10);
        server.swap(carol);
        server.tick(5);
        assertEquals(7, other.getHealth());
        assertTrue(other.getActivePotionEffects().isEmpty());
    }

    @Test
    void hyperionResistsFireScorchesTheNextSwingAndLancesEnemiesInLine() {
        Player alice = armed("Alice", 0.5, "/hyperion");
        Player bob = trustedBob(alice, 4);
        Zombie zombie = zombie(0.5, 8);
        server.sneak(alice);
        useTwice(alice, server::swap, "Scorching Blade on cooldown! (30s remaining)");
        // Bob is hit before the zombie: he gets no fire from the scorch, while the zombie struck
        // next is set to 100 fire ticks.
        server.hit(alice, bob);
        server.hit(alice, zombie);
        assertEquals(0, bob.getFireTicks());
        assertEquals(100, zombie.getFireTicks());

        server.sneak(alice);
        useTwice(alice, server::swap, "Holy Lance on cooldown! (60s remaining)");
        // Bob's 12 is only the 8 of the sword hit, so the lance passed him by; the zombie's 4
        // counts both the sword hit and the lance.
        assertEquals(12, bob.getHealth(), "only the sword's hit");
        assertEquals(4, zombie.getHealth());

        // Alice is set alight; after 40 ticks she has lost no health and her fire ticks are back
        // to 0.
        alice.setFireTicks(100);
        server.tick(40);
        assertEquals(20, alice.getHealth());
        assertEquals(0, alice.getFireTicks());
    }

    @Test
    void nightpiercerRegeneratesAtNightBitesAndTurnsIntoBats() {
        Player alice = armed("Alice", 0.5, "/nightpiercer");
        Player bob = trustedBob(alice, 2);
        Zombie zombie = zombie(0.5, 3);
        // Time 18000 is midnight, so within 20 ticks the holder gains Regeneration 1.
        server.world().setTime(18000);
        server.tick(20);
        assertEquals(List.of("REGENERATION 1"), effects(alice));

        server.sneak(alice);
        useTwice(alice, server::swap, "Transformation on cooldown! (30s remaining)");
        // Transformation hides Alice from trusted Bob and spawns four bats.
        assertFalse(bob.canSee(alice));
        assertEquals(4, server.world().getEntitiesByClass(Bat.class).size());

        // The bite passes over the holder's own bats.
        server.sneak(alice);
        // Health 10 leaves room for healing: the bite takes 4 from the zombie (20 to 16) and Alice
        // gains 4 (10 to 14), while Bob, one block in front, is spared.
        alice.setHealth(10);
        useTwice(alice, server::swap, "Crimson Bite on cooldown! (60s remaining)");
        assertEquals(16, zombie.getHealth());
        assertEquals(20, bob.getHealth());
        assertEquals(14, alice.getHealth());
        server.tick(60);
        // 60 ticks later Alice has moved past z 3, Bob sees her again and no bats remain.
        assertTrue(alice.getLocation().getZ() > 3, "flew forward: " + alice.getLocation());
        assertTrue(bob.canSee(alice));
        assertEquals(0, server.world().getEntitiesByClass(Bat.class).size());
    }
}
