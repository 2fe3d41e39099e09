/*
 * Tests the minigame commands. Bingo uses a fixed nine-item card, and hot potato is passed by hits
 * and knocks out its holder when the thirty-second fuse runs out. The others are a deathmatch, a
 * nuke zone that hurts players within its radius, and a ban zone that blocks entry both on foot
 * and by teleport. The last test covers the start and stop rules shared by all seven events, and
 * what disabling the plugin ends.
 */
package com.telsavex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import com.telsavex.PluginTestBase;

class EventsTest extends PluginTestBase {
    private static final String POTATO = " has the hot potato!";

    private String lastMessage(CommandSender who) {
        List<String> all = server.messages(who);
        return all.get(all.size() - 1);
    }

    /** The player last announced as holding the hot potato. */
    private Player holder(Player viewer) {
        // Takes the newest line ending in the announcement and strips that ending to get the
        // holder's name. Throws if no such line was heard.
        String last = server.messages(viewer).stream().filter(m -> m.endsWith(POTATO)).reduce((a, b) -> b).orElseThrow();
        return server.getPlayerExact(last.substring(0, last.length() - POTATO.length()));
    }

    @Test
    void bingoAnnouncesTheCardAndTheFirstPlayerHoldingItAllWins() {
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        // Sent without a leading slash. The start is announced to the console too, so the
        // console's last line is the card.
        server.consoleCommand("bingo start"); // announced to the console as well
        assertEquals("Bingo has started! Collect every item on the card: oak log, cobblestone, coal, iron ingot, wheat, bone, "
            + "string, feather, apple", lastMessage(server.getConsoleSender()));
        for (Material item : List.of(Material.OAK_LOG, Material.COBBLESTONE, Material.COAL, Material.IRON_INGOT,
                Material.WHEAT, Material.BONE, Material.STRING, Material.FEATHER)) {
            server.give(bea, item, 1);
        }
        server.tick(20);
        // With eight of the nine items, twenty ticks pass without a win.
        assertFalse(server.messages(alex).contains("Bea got Bingo and wins!"));
        server.give(bea, Material.APPLE, 1);
        server.tick(20);
        assertEquals("Bea got Bingo and wins!", lastMessage(alex));
        assertEquals(List.of("Bingo is not running."), run(alex, "/bingo stop"));
    }

    @Test
    void hotPotatoPassesByHitGoesOffWhenTheFuseRunsOutAndLeavesAWinner() {
        Player alex = server.join("Alex");
        assertEquals(List.of("Hot Potato needs at least 2 online players."), run(alex, "/hotpotato start"));
        Player bea = server.join("Bea");
        Player cy = server.join("Cy");
        // Gives Alex a copper fragment, so the tracker would have a count to show during the game.
        run(alex, "/copperfragment");
        run(alex, "/hotpotato start");
        Player first = holder(cy);
        Player other = first == alex ? bea : alex;
        // A hit by the player without the potato does not move it, while a hit by the holder
        // passes it on.
        server.hit(other, first);
        assertEquals(first, holder(cy));
        server.hit(first, other);
        assertEquals(other, holder(cy));
        server.tick(20);
        // After 20 ticks of the thirty-second fuse, 29s remain.
        assertTrue(server.actionBars(cy).contains("Hot Potato: " + other.getName() + " has it, 29s left"));

        // Another 29 seconds finish the fuse. The holder goes out and a new holder is named.
        server.tick(29 * 20);
        assertTrue(server.messages(cy).contains(other.getName() + " was holding the hot potato when it went off!"));
        Player next = holder(cy);
        // Hitting the player who is already out does not pass the potato.
        server.hit(next, other);
        assertEquals(next, holder(cy));
        server.tick(30 * 20);
        // The winner is the one player left after both holders went out.
        Player winner = List.of(alex, bea, cy).stream().filter(p -> p != other && p != next).findFirst().orElseThrow();
        assertEquals(winner.getName() + " wins Hot Potato!", lastMessage(cy));
        // The fragment tracker keeps off the action bar while the fuse is shown there.
        assertTrue(server.actionBars(alex).stream().noneMatch(bar -> bar.startsWith("Copper Fragments")));
    }

    @Test
    void deathmatchIsWonByTheLastPlayerStanding() {
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        Player cy = server.join("Cy");
        run(alex, "/deathmatch start");
        server.die(bea, alex);
        assertTrue(server.messages(cy).contains("Bea has been eliminated!"));
        assertFalse(server.messages(cy).contains("Alex wins Deathmatch!"));
        server.die(cy, alex);
        assertTrue(server.messages(bea).contains("Alex wins Deathmatch!"));
        assertEquals(List.of("Deathmatch is not running."), run(alex, "/deathmatch stop"));
    }

    @Test
    void nukeZoneHurtsOnlyPlayersInside() {
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        server.teleport(bea, new Location(bea.getWorld(), 100, 64, 0));
        run(alex, "/nukezone start 5");
        server.tick(40);
        // Over 40 ticks, Alex, inside a radius of 5, drops from 20 to 12 health. Bea, 100 blocks
        // away, is untouched.
        assertEquals(12.0, alex.getHealth());
        assertEquals(20.0, bea.getHealth());
    }

    @Test
    void banZoneKeepsPlayersOutOnFootOrByTeleportButLetsThemLeave() {
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        run(alex, "/banzone start 2");
        Location inside = new Location(alex.getWorld(), 1, 64, 1);
        // A radius of 2 puts 1, 64, 1 inside the zone. Bea is stopped on foot, with an action-bar
        // note, and also by teleport. Alex, who is inside, may move within the zone and walk out.
        assertFalse(server.move(bea, inside));
        assertEquals(List.of("You cannot enter the ban zone."), server.actionBars(bea));
        assertFalse(server.teleport(bea, inside));
        assertTrue(server.move(alex, new Location(alex.getWorld(), 0, 64, 1)));
        assertTrue(server.move(alex, new Location(alex.getWorld(), 10, 64, 0)));
        run(alex, "/banzone stop");
        // Once the zone is stopped, Bea can walk in.
        assertTrue(server.move(bea, inside));
    }

    @Test
    void startAndStopRulesAndDisableEndsWhatRuns() {
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        assertEquals(List.of("Usage: /nukezone <start [radius]|stop>"), run(alex, "/nukezone"));
        // A radius that is not a positive whole number is refused.
        assertEquals(List.of("The radius must be a positive whole number."), run(alex, "/banzone start x"));
        server.consoleCommand("nukezone start");
        // The console cannot start a zone.
        assertEquals("Only players can use this command.", lastMessage(server.getConsoleSender()));
        List<String> commands = List.of("bingo", "hotpotato", "deathmatch", "nukezone", "banzone", "coppertrial", "chestplatetrial");
        List<String> titles = List.of("Bingo", "Hot Potato", "Deathmatch", "Nuke Zone", "Ban Zone", "Copper Trial", "Chestplate Trial");
        // For each event, stopping while idle is refused, starting works, and a second start is
        // refused.
        for (int i = 0; i < commands.size(); i++) {
            assertEquals(List.of(titles.get(i) + " is not running."), run(alex, "/" + commands.get(i) + " stop"));
            run(alex, "/" + commands.get(i) + " start");
            assertEquals(List.of(titles.get(i) + " is already running."), run(alex, "/" + commands.get(i) + " start"));
        }

        int before = server.messages(bea).size();
        server.disable();
        List<String> seen = server.messages(bea).subList(before, server.messages(bea).size());
        // Only the first five titles are checked for the stopped line after the disable.
        for (String title : titles.subList(0, 5)) {
            assertTrue(seen.contains(title + " was stopped."), title);
        }
    }
}
