/*
 * Checks the replies of the player commands and the state they change. These cover Bloodlust kill
 * counts set and read by name, one-way trust lists, cooldowns shown and cleared, the pvp toggle,
 * tab list colour and bulk whitelisting. Each test joins players, runs commands through run and
 * compares the exact lines sent back. Where a command changes state, it also checks the resulting
 * health, names or whitelist flags, and error cases cover bad numbers, unknown players and missing
 * arguments.
 */
package com.telsavex.players;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The player commands: kill levels, trust, cooldowns, pvp, tab colour and whitelist. */
class PlayerCommandsTest extends PlayersTestBase {

    @Test
    void setkillsSetbloodlustAndBloodkillsWithTheirErrors() {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        // Setting another player's count also sends that player a message.
        assertEquals(List.of("Set Bob's Bloodlust kills to 2."), run(alice, "/setkills Bob 2"));
        assertEquals("Your Bloodlust kills were set to 2.", last(server.messages(bob)));
        assertEquals(List.of("Bob's Bloodlust kills: 2"), run(alice, "/bloodkills Bob"));
        // With only a name, setbloodlust sets the maximum, 5.
        assertEquals(List.of("Set Alice's Bloodlust kills to 5."), run(alice, "/setbloodlust Alice"));
        assertEquals(List.of("Alice's Bloodlust kills: 5"), run(alice, "/bloodkills"));

        // A non-number and a value above 5 share the same error.
        assertEquals(List.of("Kills must be a number from 0 to 5."), run(alice, "/setkills Bob x"));
        assertEquals(List.of("Kills must be a number from 0 to 5."), run(alice, "/setbloodlust Bob 6"));
        assertEquals(List.of("Usage: /setkills <player> <amount>"), run(alice, "/setkills Bob"));
        assertEquals(List.of("Player not found: Zed"), run(alice, "/setkills Zed 1"));
        assertEquals(List.of("Player not found: Zed"), run(alice, "/bloodkills Zed"));
        // Bob's own query still shows 2, because the failed commands changed nothing.
        assertEquals(List.of("Bob's Bloodlust kills: 2"), run(bob, "/bloodkills"));
    }

    @Test
    void trustIsOneWayWithListAndErrors() {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        assertEquals(List.of("You now trust Bob."), run(alice, "/trust Bob"));
        // A repeated trust is refused, so the list holds no duplicates.
        assertEquals(List.of("You already trust Bob."), run(alice, "/trust Bob"));
        assertEquals(List.of("Trusted: Bob"), run(alice, "/trustlist"));
        // Bob's list stays empty, because Alice trusting him does not make him trust her.
        assertEquals(List.of("You trust nobody."), run(bob, "/trustlist"));
        assertEquals(List.of("You can't trust yourself."), run(alice, "/trust Alice"));
        assertEquals(List.of("Player not found: Zed"), run(alice, "/trust Zed"));
        assertEquals(List.of("Usage: /untrust <player>"), run(alice, "/untrust"));
        assertEquals(List.of("You no longer trust Bob."), run(alice, "/untrust Bob"));
        assertEquals(List.of("You don't trust Bob."), run(alice, "/untrust Bob"));
        assertEquals(List.of("You trust nobody."), run(alice, "/trustlist"));
    }

    @Test
    void cooldownsRunOutAndTheCooldownCommandShowsThem() throws InterruptedException {
        // A 1-second hook cooldown keeps the real wait below short.
        plugin.getConfig().set("abilities.bloodlust.hook_cooldown", 1);
        Player alice = armed("Alice", 5);
        assertEquals(List.of("You have no active cooldowns."), run(alice, "/cooldown"));
        // The second left click falls inside the cooldown and only produces the action bar
        // message.
        server.sneak(alice);
        server.leftClick(alice);
        server.leftClick(alice);
        assertEquals(List.of("Blood Hook on cooldown! (1s remaining)"), server.actionBars(alice));
        // Active cooldowns are listed by their key with whole seconds left.
        assertEquals(List.of("Active cooldowns:", " bloodlust_hook: 1s"), run(alice, "/cooldown"));
        // A real second passes, not server ticks, before the cooldown is gone.
        Thread.sleep(1000);
        assertEquals(List.of("You have no active cooldowns."), run(alice, "/cooldown"));
        server.leftClick(alice);
        assertEquals(1, server.actionBars(alice).size(), "the hook is thrown again");

        assertEquals(List.of("Cleared Alice's cooldowns."), run(alice, "/cooldown clear Alice"));
        assertEquals(List.of("You have no active cooldowns."), run(alice, "/cooldown"));
        assertEquals(List.of("Player not found: Zed"), run(alice, "/cooldown clear Zed"));
        assertEquals(List.of("Usage: /cooldown [clear <player>]"), run(alice, "/cooldown clear"));
    }

    @Test
    void pvpOffBlocksOnlyPlayerDamageToPlayers() {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        // The zombie spawns at Bob's spot, so it can be hit by Alice and can hit Bob.
        LivingEntity zombie = (LivingEntity) server.world().spawnEntity(bob.getLocation(), EntityType.ZOMBIE);
        assertEquals(List.of("PvP is now off."), run(alice, "/pvp off"));
        // With pvp off, Alice's hit leaves Bob at 20, while her hit takes the zombie from 20 to
        // 19. The zombie's 2 damage takes Bob to 18.
        server.hit(alice, bob);
        assertEquals(20, bob.getHealth());
        server.hit(alice, zombie);
        assertEquals(19, zombie.getHealth());
        bob.damage(2, zombie);
        assertEquals(18, bob.getHealth());

        // With no argument /pvp turns it back on, and Alice's next hit takes Bob from 18 to 17.
        assertEquals(List.of("PvP is now on."), run(alice, "/pvp"));
        server.hit(alice, bob);
        assertEquals(17, bob.getHealth());
        assertEquals(List.of("Usage: /pvp [on|off]"), run(alice, "/pvp maybe"));
    }

    @Test
    void tabcolorColoursTheNameUnderTheHeader() {
        Player alice = server.join("Alice");
        // The header is set on join with gold and bold codes.
        assertEquals("§6§lTelsaVex", alice.getPlayerListHeader());
        assertEquals(List.of("Your tab list name is now red."), run(alice, "/tabcolor red"));
        assertEquals("§cAlice", alice.getPlayerListName());
        // Formatting codes such as bold are not accepted as colours.
        assertEquals(List.of("Unknown color: bold"), run(alice, "/tabcolor bold"));
        assertEquals(List.of("Usage: /tabcolor <color>"), run(alice, "/tabcolor"));
        server.consoleCommand("tabcolor red");
        assertEquals("Only players can use this command.", last(server.consoleMessages()));
    }

    @Test
    void masswhitelistAddsEveryName() {
        Player alice = server.join("Alice");
        // The names need not be online; both become whitelisted, and the reply counts them.
        assertEquals(List.of("Whitelisted 2 player(s)."), run(alice, "/masswhitelist Dan Eve"));
        assertTrue(Bukkit.getOfflinePlayer("Dan").isWhitelisted() && Bukkit.getOfflinePlayer("Eve").isWhitelisted());
        assertEquals(List.of("Usage: /masswhitelist <player> [player...]"), run(alice, "/masswhitelist"));
    }
}
