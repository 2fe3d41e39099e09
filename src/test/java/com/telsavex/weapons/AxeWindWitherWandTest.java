/*
 * Each weapon here has two abilities, triggered through server.swap, with a prior sneak selecting
 * the other one. After each use a second swap within the cooldown must report the remaining time
 * on the action bar. Trusted players placed near the holder must stay untouched while untrusted
 * players and zombies take the effect. Positions, health and effects read a few ticks later show
 * what each ability did. For the Wand of Illusion, use and sneak-left-click drive capture and
 * disguise instead.
 */
package com.telsavex.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Paladin's Battle Axe, Windweaver, Witherbone and the Wand of Illusion. */
class AxeWindWitherWandTest extends WeaponTestBase {

    /**
     * Spawns a zombie at height 64 at the given x and z to serve as an untrusted target.
     */
    private LivingEntity zombie(double x, double z) {
        return (LivingEntity) server.world().spawnEntity(new Location(server.world(), x, 64, z), EntityType.ZOMBIE);
    }

    /**
     * Latest chat message; throws if none has arrived.
     */
    private String lastMessage(Player player) {
        List<String> msgs = server.messages(player);
        return msgs.get(msgs.size() - 1);
    }

    @Test
    void earthShatterHurtsAndThrowsUpEnemiesAroundAndStalwartAbsorptionShieldsTheHolder() {
        Player alice = armed("Alice", 0.5, "/paladinbattleaxe");
        Player bob = at("Bob", 0.5, 3);
        Player carol = at("Carol", 3.5, 0.5);
        run(alice, "/trust Carol");
        server.swap(alice);
        server.tick(3);
        // Within three ticks Bob drops from 20 to 14 and is thrown above y 65, while trusted Carol
        // keeps all 20.
        assertEquals(14, bob.getHealth());
        assertTrue(bob.getLocation().getY() > 65, "thrown up: " + bob.getLocation());
        assertEquals(20, carol.getHealth());
        // A second swap inside the cooldown only reports the full 30s.
        server.swap(alice);
        assertEquals("Earth Shatter on cooldown! (30s remaining)", lastActionBar(alice));

        // After sneaking, the swap gives the holder ABSORPTION 2.
        server.sneak(alice);
        server.swap(alice);
        assertEquals(List.of("ABSORPTION 2"), effects(alice));
        server.swap(alice);
        assertEquals("Stalwart Absorption on cooldown! (60s remaining)", lastActionBar(alice));
    }

    @Test
    void windLeapLaunchesTheHolderAndTheGustPushesEnemiesInFrontAway() {
        Player alice = armed("Alice", 0.5, "/windweaver");
        // The zombie stands at z 3 with trusted Carol one block beside it.
        LivingEntity zombie = zombie(0.5, 3);
        Player carol = at("Carol", 1.5, 3);
        run(alice, "/trust Carol");
        server.sneak(alice);
        server.swap(alice);
        server.tick(5);
        // Five ticks later the zombie is past z 6, while Carol is still exactly at 3.
        assertTrue(zombie.getLocation().getZ() > 6, "pushed away: " + zombie.getLocation());
        assertEquals(3, carol.getLocation().getZ());
        server.swap(alice);
        assertEquals("Windweaver Gust on cooldown! (60s remaining)", lastActionBar(alice));

        server.sneak(alice);
        server.swap(alice);
        server.tick(5);
        // Wind Leap has lifted Alice above y 67 and moved her past z 3.
        assertTrue(alice.getLocation().getY() > 67 && alice.getLocation().getZ() > 3, "launched: " + alice.getLocation());
        server.swap(alice);
        assertEquals("Wind Leap on cooldown! (30s remaining)", lastActionBar(alice));
    }

    @Test
    void witherLeapWithersEnemiesOnItsPathAndCleansingRemovesOnlyHarmfulEffects() {
        Player alice = armed("Alice", 0.5, "/witherbone");
        // The zombie at -1.5, 6 lies on the leap's path, and trusted Carol stands near it at 2.5,
        // 4.
        LivingEntity zombie = zombie(-1.5, 6);
        Player carol = at("Carol", 2.5, 4);
        run(alice, "/trust Carol");
        server.swap(alice);
        server.tick(5);
        assertTrue(alice.getLocation().getZ() > 3, "leapt forward: " + alice.getLocation());
        // The zombie gets wither level 1 with 95 ticks left, and Carol gets no effects.
        assertEquals(List.of("WITHER 1 (95t)"), server.effects(zombie));
        assertEquals(List.of(), effects(carol));
        server.swap(alice);
        assertEquals("Wither Leap on cooldown! (30s remaining)", lastActionBar(alice));

        // Poison and speed are both applied before Cleansing runs, which must strip the poison and
        // keep the speed.
        alice.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
        alice.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 0));
        server.sneak(alice);
        server.swap(alice);
        assertEquals(List.of("SPEED 1"), effects(alice));
        server.swap(alice);
        assertEquals("Cleansing on cooldown! (60s remaining)", lastActionBar(alice));
    }

    @Test
    void wandCapturesItsKillsAndDisguisesTheHolderUntilShiftLeftClickOrDeath() {
        Player alice = armed("Alice", 0.5, "/wandofillusion");
        Player bob = at("Bob", 3.5, 0.5);
        // Using the wand before any capture only explains how to capture a form.
        server.use(alice);
        assertEquals("[Wand Of Illusion] Kill a mob or player with the wand to capture its form first.", lastMessage(alice));
        // Alice's 20 damage kills the zombie, and its form is captured.
        zombie(0.5, 2).damage(20, alice);
        assertEquals("[Wand Of Illusion] Captured Zombie! Right-click to disguise.", lastMessage(alice));

        server.use(alice);
        assertFalse(bob.canSee(alice));
        Player carol = server.join("Carol");
        assertFalse(carol.canSee(alice), "a later joiner does not see the disguised either");
        // After a move and one tick the single zombie stands exactly where Alice is.
        server.move(alice, new Location(server.world(), 6.5, 64, 6.5));
        server.tick(1);
        assertEquals(alice.getLocation(), server.world().getEntitiesByClass(Zombie.class).iterator().next().getLocation());
        server.use(alice);
        assertEquals("Disguise on cooldown! (30s remaining)", lastActionBar(alice));
        // Sneak-left-click ends the disguise, makes Alice visible and removes the zombie; a second
        // try reports she is not disguised.
        server.sneak(alice);
        server.leftClick(alice);
        assertTrue(bob.canSee(alice));
        assertTrue(server.world().getEntitiesByClass(Zombie.class).isEmpty());
        server.leftClick(alice);
        assertEquals("[Wand Of Illusion] You are not disguised.", lastMessage(alice));

        // A player form: an armor stand bearing the victim's name stands in; death ends it.
        run(carol, "/wandofillusion");
        // A player killed by Carol, who holds a fresh wand, gives a player form; using it places
        // an armor stand named Bob.
        server.die(bob, carol);
        server.use(carol);
        assertEquals("Bob", server.world().getEntitiesByClass(ArmorStand.class).iterator().next().getCustomName());
        assertFalse(bob.canSee(carol));
        // Carol's death with no killer ends the disguise and removes the armor stand.
        server.die(carol, null);
        assertTrue(bob.canSee(carol));
        assertTrue(server.world().getEntitiesByClass(ArmorStand.class).isEmpty());

        // A Crazy Slots copy's disguise still ends after the copy has vanished.
        Player dave = at("Dave", 9.5, 0.5);
        crazySlotsCopy(dave, "wandofillusion");
        zombie(9.5, 2).damage(20, dave);
        server.use(dave);
        // 620 ticks outlast the copy's 600, so Dave holds the clay ball again, yet
        // sneak-left-click still ends the disguise.
        server.tick(620);
        assertEquals(Material.CLAY_BALL, dave.getInventory().getItemInMainHand().getType());
        server.sneak(dave);
        server.leftClick(dave);
        assertTrue(bob.canSee(dave));
    }
}
