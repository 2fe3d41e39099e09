/*
 * Tests the admin curse commands through the scoreboard tags they set. Each status command adds or
 * removes the vampire, pale, king, perma and lock tags. A perma tag refuses a change to another
 * faction until it is cleared, and the lock refuses any change until it is lifted. The faction
 * lists, the pale effect and the death rules all read these tags. Each test starts with Admin and
 * Bob online.
 */
package com.telsavex.curses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsavex.PluginTestBase;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The status commands, the faction lists, the pale effect and what a death does. */
class CurseCommandsTest extends PluginTestBase {

    private Player admin;
    private Player bob;

    @BeforeEach
    void join() {
        admin = server.join("Admin");
        bob = server.join("Bob");
    }

    static Set<String> tags(Player player) {
        // Makes a sorted copy, so tag sets compare and print in a fixed order. The other curse
        // tests use it too.
        return new TreeSet<>(player.getScoreboardTags());
    }

    /** Runs "/command Bob" and checks the answer and Bob's tags afterwards. */
    private void set(String command, String bobHears, String... bobTags) {
        // Checks three things in order: the admin's exact reply, the last line Bob heard, and
        // Bob's full tag set. The command name serves as the failure message.
        assertEquals(List.of("Done: /" + command + " Bob."), run(admin, "/" + command + " Bob"));
        List<String> heard = server.messages(bob);
        assertEquals(bobHears, heard.get(heard.size() - 1));
        assertEquals(new TreeSet<>(List.of(bobTags)), tags(bob), command);
    }

    @Test
    void eachStatusCommandSetsItsTags() {
        set("setvampire", "You are now a Vampire.", "vampire");
        set("setvampireking", "You are now the Vampire King.", "vampire", "vampire_king");
        set("setpaleking", "You are now the Pale King.", "pale", "pale_king");
        set("removecurse", "You are now Human.");
        set("setpale", "You are now Pale (permanent).", "pale", "perma_pale");
        set("setpaleking", "You are now the Pale King.", "pale", "pale_king", "perma_pale");
        // Setting the Pale King after /setpale keeps perma_pale. Removing it works once, and a
        // second try reports there is nothing to remove.
        assertEquals(List.of("Bob is no longer permanently pale."), run(admin, "/removepermapale Bob"));
        assertEquals(List.of("Bob is not permanently pale."), run(admin, "/removepermapale Bob"));
        set("settruevampire", "You are now a Vampire (permanent).", "vampire", "perma_vampire");
        // The perma_vampire pin must be cleared before /sethuman can give a human status.
        run(admin, "/clearperma Bob");
        set("sethuman", "You are now Human (permanent).", "perma_human");
        assertEquals(List.of("Bob is no longer permanently human."), run(admin, "/removepermahuman Bob"));
        // With perma_human removed, Bob is left with no tags at all.
        assertEquals(Set.of(), tags(bob));
    }

    @Test
    void permaAndLockRefuseChangesUntilCleared() {
        set("settruevampire", "You are now a Vampire (permanent).", "vampire", "perma_vampire");
        // Within the pinned faction a change is allowed; to another faction it is refused.
        set("setvampireking", "You are now the Vampire King.", "vampire", "vampire_king", "perma_vampire");
        // Pinned as a vampire, Bob may be made Vampire King but not pale.
        assertEquals(List.of("Bob is permanently vampire. Use /clearperma Bob first."), run(admin, "/setpale Bob"));
        assertEquals(List.of("Bob is not permanently pale."), run(admin, "/removepermapale Bob"));
        assertEquals(List.of("Cleared Bob's permanent status."), run(admin, "/clearperma Bob"));
        assertEquals(List.of("Bob has no permanent status."), run(admin, "/clearperma Bob"));

        // Lock and unlock each refuse a repeat. While Bob is locked even /removecurse is refused,
        // his tags stay, and morph_locked is added.
        assertEquals(List.of("Bob's status is now locked."), run(admin, "/lock Bob"));
        assertEquals(List.of("Bob's status is already locked."), run(admin, "/lock Bob"));
        assertEquals(List.of("Bob's status is locked. Use /unlock Bob first."), run(admin, "/removecurse Bob"));
        assertEquals(Set.of("vampire", "vampire_king", "morph_locked"), tags(bob));
        assertEquals(List.of("Bob's status is now unlocked."), run(admin, "/unlock Bob"));
        assertEquals(List.of("Bob's status is already unlocked."), run(admin, "/unlock Bob"));
        set("removecurse", "You are now Human.");
    }

    @Test
    void wrongArgumentsAndUnknownPlayers() {
        assertEquals(List.of("Usage: /setpale <player>"), run(admin, "/setpale"));
        // Two names are refused just as no name is. Tab completion matches the name regardless of
        // case, and the console can run these commands too.
        assertEquals(List.of("Usage: /lock <player>"), run(admin, "/lock Bob Admin"));
        assertEquals(List.of("Player not found: Nobody"), run(admin, "/givepaleeffect Nobody"));
        assertEquals(List.of("Player not found: Nobody"), run(admin, "/removepermahuman Nobody"));
        assertEquals(List.of("Bob"), server.tabComplete(admin, "/setvampire b"));
        server.consoleCommand("/setvampireking Bob");
        assertEquals(Set.of("vampire", "vampire_king"), tags(bob));
    }

    @Test
    void factionListsShowOnlineMembersAndKings() {
        Player cid = server.join("Cid");
        run(admin, "/setpaleking Bob");
        run(admin, "/setpale Cid");
        // The counts and lists cover online members only, with the king marked. Cid's /vampire
        // shows 0 and "none". Only Admin is human, since Bob and Cid are pale.
        assertEquals(List.of("Pale online (2): Bob (King), Cid"), run(admin, "/pale"));
        assertEquals(List.of("Vampires online (0): none"), run(cid, "/vampire"));
        assertEquals(List.of("Humans online (1): Admin"), run(bob, "/human"));
    }

    @Test
    void paleEffectWeakensHumansButNotThePale() {
        assertEquals(List.of("Gave the pale effect to Bob."), run(admin, "/givepaleeffect Bob"));
        // A human target gets 600 ticks each of weakness and slowness at level 1. A pale target
        // gets a refusal and no effects.
        assertEquals(List.of("WEAKNESS 1 (600t)", "SLOWNESS 1 (600t)"), server.effects(bob));
        assertTrue(server.messages(bob).contains("The pale drains your strength..."));

        run(admin, "/setpale Admin");
        assertEquals(List.of("Admin is pale and immune to the pale effect."), run(admin, "/givepaleeffect Admin"));
        assertEquals(List.of(), server.effects(admin));
    }

    @Test
    void deathsStrikeLightningAndThePaleKingsKillsTurnHumansPale() {
        Player vamp = server.join("Vamp");
        Player locked = server.join("Locked");
        run(admin, "/setpaleking Admin");
        run(admin, "/setvampire Vamp");
        run(admin, "/lock Locked");

        Location fell = bob.getLocation();
        // Bob is human, so when the Pale King kills him he becomes pale, and a single lightning
        // bolt strikes where he fell.
        server.die(bob, admin);
        assertEquals(Set.of("pale"), tags(bob));
        assertTrue(server.messages(bob).contains("You are now Pale."));
        assertEquals(List.of(fell), server.entities().stream()
            .filter(e -> e.getType() == EntityType.LIGHTNING_BOLT).map(e -> e.getLocation()).toList());

        server.die(vamp, admin);
        server.die(locked, admin);
        // A vampire and a locked player killed by the Pale King keep their tags.
        assertEquals(Set.of("vampire"), tags(vamp));
        assertEquals(Set.of("morph_locked"), tags(locked));

        // A killer who is not the Pale King spreads nothing.
        Player cid = server.join("Cid");
        // Killed by a plain vampire, Cid stays human.
        server.die(cid, vamp);
        assertEquals(Set.of(), tags(cid));
    }
}
