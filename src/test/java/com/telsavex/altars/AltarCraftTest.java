/*
 * Plays altar crafts through the test server the way a player would. Altars are spawned by
 * command, heads come from PvP kills, hearts from killing Wardens and components from item
 * commands, and then the altar is hit. One test follows Hyperion from ingredients to weapon,
 * checking what other players are told and that only the crafted altar is removed. Another chains
 * two Warden's Hearts into a Warden Head and on into the Witherbone. The last walks every altar
 * command and expects each altar to answer a hit.
 */
package com.telsavex.altars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Altars driven like a player: spawn by command, gather the ingredients, hit the altar. */
class AltarCraftTest extends AltarTestBase {

    /** A PvP kill beside the killer: the victim's head drops and the killer picks it up. */
    private void killBeside(Player killer, String victimName) {
        Player victim = server.join(victimName);
        server.teleport(victim, killer.getLocation());
        server.die(victim, killer);
        // The 30 ticks give the dropped head time to reach the killer's inventory before the
        // caller looks.
        server.tick(30);
    }

    @Test
    void hyperionCraftedEndToEnd() {
        Player steve = at("Steve", 30);
        assertEquals(List.of("Spawned the Hyperion altar."), run(steve, "/hyperionaltar"));
        moveTo(steve, 31);
        run(steve, "/hyperionshardaltar");
        moveTo(steve, 30);
        killBeside(steve, "Alex");
        // The five shard commands stack into one slot of five gold nuggets.
        for (int i = 0; i < 5; i++) run(steve, "/hyperionshard");
        run(steve, "/weaponhandle");
        // This is exactly what the Hyperion refusal asks for: five shards, one player head and one
        // handle.
        assertEquals(List.of("0* PLAYER_HEAD x1 \"Alex's Head\"", "1 GOLD_NUGGET x5 \"Hyperion Shard\"",
                "2 BREEZE_ROD x1 \"Weapon Handle\""), server.inventory(steve));

        hit(steve, "Hyperion");
        // The craft consumes every component and leaves only the sword, tagged with its altar
        // weapon id.
        assertEquals(List.of("0* NETHERITE_SWORD x1 \"Hyperion\" [altar_weapon=hyperion]"), server.inventory(steve));
        Player alex = server.getPlayerExact("Alex");
        // Alex, who did not craft, is told both by a title and by a chat line giving the altar's
        // position.
        assertEquals(List.of("Steve /  has crafted a powerful weapon..."), server.titles(alex));
        assertTrue(server.messages(alex).contains("Steve has crafted Hyperion at 30, 65, 0!"));
        assertEquals(List.of(), standsAt(30));
        // A finished craft removes the altar's stands and clears its block.
        assertEquals(Material.AIR, blockAt(30));
        // Removal goes by exact name: the Hyperion Shard altar next door keeps its stand, label and block.
        assertEquals(List.of("Hyperion Shard", "Hyperion Shard", "Blaze Powder: 1", "Gold Block: 16", "Fire Charge: 8"),
                standsAt(31));
        assertEquals(Material.STRUCTURE_BLOCK, blockAt(31));
        assertTrue(server.errors().isEmpty(), () -> server.errors().toString());
    }

    /** Wardens' Hearts make a Warden Head (its altar has no command), which only the Witherbone takes. */
    @Test
    void wardenHeartsToWardenHeadToWitherbone() {
        Player steve = at("Steve", 50);
        // Each Warden killed by Steve drops one Warden's Heart, and the tick lets both be picked
        // up, stacking as two clay balls.
        for (int i = 0; i < 2; i++) {
            ((LivingEntity) server.world().spawnEntity(steve.getLocation(), EntityType.WARDEN)).damage(1000, steve);
        }
        server.tick(30);
        assertEquals(List.of("0* CLAY_BALL x2 \"Warden's Heart\""), server.inventory(steve));
        assertEquals(List.of("Spawned the Warden Head altar."), run(steve, "/altarspawn wardenhead"));
        server.give(steve, Material.NETHERITE_INGOT, 4);
        server.give(steve, Material.WITHER_SKELETON_SKULL, 8);
        hit(steve, "Warden Head");
        // This altar stays: its listener does not remove it.
        assertEquals("Warden Head", standsAt(50).get(0));

        moveTo(steve, 60);
        run(steve, "/witherbonealtar");
        server.give(steve, Material.BONE_BLOCK, 64);
        run(steve, "/weaponhandle");
        // These two PvP kills supply the two named player heads the Witherbone asks for.
        killBeside(steve, "Alex");
        killBeside(steve, "Bob");
        assertEquals(List.of("Steve has crafted Withered Bone Blade at 60, 65, 0!"), hit(steve, "Witherbone"));
        assertEquals(List.of("0* NETHERITE_SWORD x1 \"Withered Bone Blade\" [altar_weapon=witherbone]"),
                server.inventory(steve));
        assertEquals(List.of(), standsAt(60));
    }

    @Test
    void everyAltarCommandSpawnsItsAltarAndAnswersAHit() {
        // A LinkedHashMap keeps the listed order, so the altars are spawned in that sequence.
        Map<String, String> altars = new LinkedHashMap<>();
        String[] pairs = {"bloodaltar", "Bloodlust", "bonealtar", "Bone Blade", "hyperionaltar", "Hyperion",
            "nightpierceraltar", "Nightpiercer", "vulcanaltar", "Vulcan's Crossbow", "wandaltar", "Wand of Illusion",
            "frostscythealtar", "Frost Scythe", "vulkanheadaltar", "Vulkan Head", "weaponhandlealtar", "Weapon Handle",
            "hyperionshardaltar", "Hyperion Shard", "nightpiercershardaltar", "Nightpiercer Shard",
            "illusionCorealtar", "Illusion Core", "paleshardaltar", "Pale Shard", "shadowbladealtar", "Shadow Blade",
            "purebladealtar", "Pure Blade", "earthgauntletaltar", "Earth Gauntlet", "paladinaxealtar",
            "Paladin's Battle Axe", "cutlassaltar", "Cutlass", "crazyslotsaltar", "Crazy Slots", "copperhelmetaltar",
            "Copper Helmet", "copperchestplatealtar", "Copper Chestplate", "copperpickaxealtar", "Copper Pickaxe",
            "copperpickaxeupgradealtar", "Copper Pickaxe Upgrade", "palecrossbowaltar", "Pale Crossbow",
            "contagionsignalaltar", "Contagion Signal", "playertrackeraltar", "Player Tracker", "witherbonealtar",
            "Witherbone", "windweaveraltar", "Windweaver", "eclipseswordaltar", "Eclipse", "knightfallaltar",
            "Knightfall", "strikeraltar", "Striker", "nukelauncheraltar", "Nuke Launcher", "echoaltar", "Echo",
            "fireslashaltar", "Fire Slash", "altarspawn wardenhead", "Warden Head"};
        // The array holds pairs of a command and an altar name. The Warden Head's entry goes
        // through /altarspawn because it has no command of its own.
        for (int i = 0; i < pairs.length; i += 2) altars.put(pairs[i], pairs[i + 1]);
        Player steve = server.join("Steve");
        int x = 0;
        for (Map.Entry<String, String> altar : altars.entrySet()) {
            // Each altar gets its own spot 10 blocks further along, so standsAt and blockAt see
            // only that one.
            moveTo(steve, x += 10);
            String name = altar.getValue();
            assertEquals(List.of("Spawned the " + name + " altar."), run(steve, "/" + altar.getKey()));
            assertEquals(name, standsAt(x).get(0));
            assertEquals(Material.STRUCTURE_BLOCK, blockAt(x));
            int titles = server.titles(steve).size();
            List<String> said = hit(steve, name);
            // An altar may answer in chat or only by a title, so either counts. The title count
            // taken before the hit tells a new title from older ones.
            assertTrue(!said.isEmpty() || server.titles(steve).size() > titles, name + " gave no answer");
        }
        assertTrue(server.errors().isEmpty(), () -> server.errors().toString());
    }
}
