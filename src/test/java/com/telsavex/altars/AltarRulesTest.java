/*
 * Tests the rules every altar keeps. Ingredients count only by exact material and name, and a
 * refusal lists each shortfall while taking nothing. A craft takes plain stacks before named ones
 * of the same material, and drops its product when the inventory is full. Amounts come from the
 * config and /altarconfig, altars survive hits, damage and breaking while ordinary stands and
 * blocks do not, and the spawn and destroy commands report what they did.
 */
package com.telsavex.altars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The rules the altars rest on: counting, refusing, configured amounts, protection, spawning, drops. */
class AltarRulesTest extends AltarTestBase {

    /** Lookalikes of the Weapon Handle and Warden Head: uncoloured, wrong material, and an unnamed head. */
    private void giveLookalikes(Player player) {
        // Each lookalike fails one rule. The stick has a red Weapon Handle name on the wrong
        // material, the breeze rod has the right material but an uncoloured name, the clay ball
        // only borrows the Warden Head name, and the two player heads carry no name.
        player.getInventory().addItem(named(Material.STICK, ChatColor.RED + "Weapon Handle", 1),
                named(Material.BREEZE_ROD, "Weapon Handle", 1), named(Material.CLAY_BALL, "Warden Head", 1),
                new org.bukkit.inventory.ItemStack(Material.PLAYER_HEAD, 2));
    }

    @Test
    void refusalListsEveryShortfallAndTakesNothing() {
        Player steve = at("Steve", 10);
        run(steve, "/witherbonealtar");
        giveLookalikes(steve);
        server.give(steve, Material.BONE_BLOCK, 10);
        server.give(steve, Material.NETHERITE_INGOT, 2);
        List<String> before = server.inventory(steve);
        // Shortfalls come in the recipe's order as have/need counts. The 10 bone blocks are
        // counted, while every lookalike counts as 0.
        assertEquals(List.of("Missing items to craft Witherbone:", "- Warden Head: 0/1", "- Bone Block: 10/64",
                "- Wither Skeleton Skull: 0/3", "- Player Head: 0/2", "- Weapon Handle: 0/1"), hit(steve, "Witherbone"));
        // Matching the snapshot shows a refusal removes nothing, not even the bone blocks that did
        // match.
        assertEquals(before, server.inventory(steve));
        assertEquals("Witherbone", standsAt(10).get(0));
        // A first-commit altar counts by exact name and material the same way.
        moveTo(steve, 20);
        run(steve, "/hyperionaltar");
        assertEquals(List.of("Missing items to craft Hyperion:", "- Hyperion Shard: 0/5", "- Player Head: 0/1",
                "- Weapon Handle: 0/1"), hit(steve, "Hyperion"));
        assertEquals(before, server.inventory(steve));
    }

    @Test
    void craftTakesOnlyTheExactComponents() {
        Player steve = at("Steve", 10);
        run(steve, "/hyperionaltar");
        giveLookalikes(steve);
        steve.getInventory().addItem(named(Material.PLAYER_HEAD, ChatColor.YELLOW + "Alex's Head", 1));
        for (int i = 0; i < 5; i++) run(steve, "/hyperionshard");
        run(steve, "/weaponhandle");
        hit(steve, "Hyperion");
        // The yellow-named Alex's Head met the Player Head need while the two unnamed heads
        // stayed. All four lookalike stacks remain, and the sword ends in slot 4.
        assertEquals(List.of("0* STICK x1 \"Weapon Handle\"", "1 BREEZE_ROD x1 \"Weapon Handle\"",
                "2 CLAY_BALL x1 \"Warden Head\"", "3 PLAYER_HEAD x2",
                "4 NETHERITE_SWORD x1 \"Hyperion\" [altar_weapon=hyperion]"), server.inventory(steve));
    }

    @Test
    void altarconfigChangesTheAmountsAsked() {
        Player steve = at("Steve", 10);
        run(steve, "/hyperionaltar");
        // Recipe and ingredient names are accepted in any case and echoed in a fixed form.
        assertEquals(List.of("hyperion PLAYER_HEAD: 3"), run(steve, "/altarconfig hyperion player_head 3"));
        assertEquals(List.of("hyperion PLAYER_HEAD: 3"), run(steve, "/altarconfig HYPERION PLAYER_HEAD"));
        assertTrue(standsAt(10).contains("Player Head: 3"), () -> standsAt(10).toString());
        assertTrue(hit(steve, "Hyperion").contains("- Player Head: 0/3"));
        assertEquals(List.of("Usage: /altarconfig <recipe> <ingredient> [amount]"), run(steve, "/altarconfig hyperion"));
        assertEquals(List.of("Unknown recipe: nope"), run(steve, "/altarconfig nope TNT"));
        assertEquals(List.of("Unknown ingredient for hyperion: TNT"), run(steve, "/altarconfig hyperion TNT 2"));
        // Negative amounts are refused; 0 is allowed, and later tests use it to drop an
        // ingredient.
        assertEquals(List.of("The amount must be a whole number of 0 or more."),
                run(steve, "/altarconfig hyperion PLAYER_HEAD -1"));
    }

    @Test
    void altarsCannotBeBrokenButOrdinaryStandsAndBlocksCan() {
        Player steve = at("Steve", 10);
        run(steve, "/bloodaltar");
        ArmorStand altar = (ArmorStand) server.find(steve, "Bloodlust");
        Entity zombie = server.world().spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
        // Both a zombie's 100 damage and Steve's own hit are tried on the altar stand before its
        // validity is checked.
        altar.damage(100, zombie);
        hit(steve, "Bloodlust");
        server.give(steve, Material.DIAMOND_SWORD, 1);
        // A right-click holding a diamond sword must leave the sword in the hand, as the main-hand
        // check below confirms.
        server.rightClick(steve, altar);
        // breakBlock returns whether the break went through, and the altar's structure block must
        // refuse it.
        assertFalse(server.breakBlock(steve, server.world().getBlockAt(10, 64, 0)));
        assertTrue(altar.isValid());
        assertEquals(Material.STRUCTURE_BLOCK, blockAt(10));
        assertEquals(Material.DIAMOND_SWORD, steve.getInventory().getItemInMainHand().getType());

        Entity plain = server.world().spawnEntity(steve.getLocation().add(2, 0, 0), EntityType.ARMOR_STAND);
        server.hit(steve, plain);
        assertFalse(plain.isValid());
        server.world().getBlockAt(20, 64, 0).setType(Material.STRUCTURE_BLOCK);
        // A structure block not placed by an altar command can be broken, so protection goes by
        // the altar and not by the block type.
        assertTrue(server.breakBlock(steve, server.world().getBlockAt(20, 64, 0)));
    }

    @Test
    void altarspawnSpawnaltarrandomAndDestroyaltars() {
        Player steve = at("Steve", 10);
        assertEquals(List.of("Usage: /altarspawn <type>"), run(steve, "/altarspawn"));
        assertEquals(List.of("Unknown altar type: zzz"), run(steve, "/altarspawn zzz"));
        assertEquals(List.of("Unknown altar type: zzz"), run(steve, "/spawnaltarrandom zzz"));
        server.consoleCommand("altarspawn hyperion");
        assertTrue(server.consoleMessages().contains("Only players can use this command."));
        run(steve, "/altarspawn hyperion");

        String said = run(steve, "/spawnaltarrandom wardenhead").get(0);
        Matcher at = Pattern.compile("The Warden Head altar has appeared at (-?\\d+), (\\d+), (-?\\d+)!").matcher(said);
        assertTrue(at.matches(), said);
        int x = Integer.parseInt(at.group(1)), y = Integer.parseInt(at.group(2)), z = Integer.parseInt(at.group(3));
        assertEquals(Material.STRUCTURE_BLOCK, server.world().getBlockAt(x, y, z).getType());
        // Two altars exist at this point: the Hyperion one and the random Warden Head one.
        assertEquals(List.of("Destroyed 2 altars."), run(steve, "/destroyaltars"));
        assertEquals(List.of(), standsAt(10));
        assertEquals(Material.AIR, server.world().getBlockAt(x, y, z).getType());
        assertEquals(List.of(), List.copyOf(server.world().getEntitiesByClass(ArmorStand.class)));
    }

    /** Only the player's own hit crafts: an ability beside an altar hurts the mob there, not the altar or its label. */
    @Test
    void abilitiesBesideAnAltarNeverCraft() {
        Player steve = at("Steve", 10);
        run(steve, "/paleshardaltar");
        // Yaw 180 faces north, toward negative z. Steve at z 2.5 therefore looks toward the altar
        // row at z 0, with the zombie between them at z 1.
        server.teleport(steve, new Location(server.world(), 10.5, 64, 2.5, 180, 0));
        LivingEntity zombie = (LivingEntity) server.world().spawnEntity(new Location(server.world(), 11.5, 64, 1), EntityType.ZOMBIE);
        run(steve, "/cutlass");
        server.use(steve);
        server.tick(10);
        // The zombie fell from a zombie's usual 20 health to 10, so the ability fired and struck
        // the mob.
        assertEquals(10, zombie.getHealth());
        assertEquals(List.of("0* NETHERITE_SWORD x1 \"Cutlass\" [altar_weapon=cutlass]"), server.inventory(steve));
        assertEquals(List.of("Pale Shard", "Pale Shard"), standsAt(10));
    }

    /** An altar takes plain stacks of a material first: the Weapon Handle and Illusion Core stay. */
    @Test
    void altarsTakePlainStacksBeforeNamedOnesOfTheSameMaterial() {
        for (String key : List.of("IRON_BLOCK", "ENCHANTED_GOLDEN_APPLE", "BREEZE_ROD", "HEAVY_CORE", "OMINOUS_TRIAL_KEY")) {
            // Windweaver is set to need one of each of five materials. Breeze rod and heavy core
            // are also what the Weapon Handle and Illusion Core are made of.
            plugin.getConfig().set("recipes.windweaver." + key, 1);
        }
        plugin.getConfig().set("recipes.windweaver.PLAYER_HEAD", 0);
        Player steve = at("Steve", 10);
        run(steve, "/windweaveraltar");
        run(steve, "/weaponhandle");
        run(steve, "/illusioncore");
        for (Material m : List.of(Material.BREEZE_ROD, Material.HEAVY_CORE, Material.IRON_BLOCK, Material.ENCHANTED_GOLDEN_APPLE,
                Material.OMINOUS_TRIAL_KEY)) {
            // The named items were given first and sit in the lower slots, so taking items in slot
            // order would reach them before these plain ones.
            server.give(steve, m, 1);
        }
        hit(steve, "Windweaver");
        assertEquals(List.of("0* BREEZE_ROD x1 \"Weapon Handle\"", "1 HEAVY_CORE x1 \"Illusion Core\"",
                "2 NETHERITE_SWORD x1 \"Windweaver\" [altar_weapon=windweaver]"), server.inventory(steve));
    }

    /** With every amount at 0 and no free slot, each altar drops what it makes at the crafter's feet. */
    @Test
    void aCraftIntoAFullInventoryDropsTheItem() {
        plugin.getConfig().set("curses.gate_faction_crafts", false);
        for (AltarManager.AltarType type : AltarManager.AltarType.values()) {
            // Every ingredient of every altar type is set to 0, so a hit crafts while taking
            // nothing.
            type.ingredients.keySet().forEach(key -> plugin.getConfig().set("recipes." + type.recipeId + "." + key, 0));
        }
        Player steve = at("Steve", 0);
        for (String weapon : List.of("/palecrossbow", "/hyperion", "/nightpiercer")) run(steve, weapon); // the Contagion Signal's
        // The three weapons plus 33 full stacks of dirt fill all 36 storage slots of a player
        // inventory, leaving no room for any product.
        server.give(steve, Material.DIRT, 33 * 64);
        List<String> full = server.inventory(steve);
        int x = 0;
        for (AltarManager.AltarType type : AltarManager.AltarType.values()) {
            if (type == AltarManager.AltarType.COPPER_PICKAXE_UPGRADE) continue; // it also needs a pickaxe 25k blocks old
            moveTo(steve, x += 10);
            run(steve, "/altarspawn " + type.recipeId);
            hit(steve, type.name);
            // x grows by 10 only for altars not skipped, so x / 10 counts the crafts done so far.
            // Each craft left one item on the ground, so after the third altar there are three.
            assertEquals(x / 10, server.world().getEntitiesByClass(Item.class).size(), type.name);
        }
        assertEquals(full, server.inventory(steve));
    }

    /** Crazy Slots: an Illusion Core is no plain Heavy Core, and every custom amount is asked and taken. */
    @Test
    void crazySlotsCountsAndTakesEachCustomItemByItsAmount() {
        for (String key : AltarManager.AltarType.CRAZY_SLOTS.ingredients.keySet()) {
            // Each custom item needs 2 and every plain ingredient is zeroed, before Heavy Core
            // alone is raised to 5.
            plugin.getConfig().set("recipes.crazyslots." + key, key.startsWith("custom_") ? 2 : 0);
        }
        plugin.getConfig().set("recipes.crazyslots.HEAVY_CORE", 5);
        Player steve = at("Steve", 10);
        run(steve, "/crazyslotsaltar");
        server.give(steve, Material.HEAVY_CORE, 4);
        for (String item : List.of("/illusioncore", "/illusioncore", "/vulkanhead", "/vulkanhead", "/wardenheart",
                "/wardenheart", "/weaponhandle")) {
            run(steve, item);
        }
        // Only two shortfalls show. The two Illusion Cores, though heavy cores in material, leave
        // the plain count at 4 of 5, and one handle is short of two. The other custom items, held
        // two each, are met.
        assertEquals(List.of("Missing items to craft Crazy Slots:", "- Heavy Core: 4/5", "- Weapon Handle: 1/2"),
                hit(steve, "Crazy Slots"));
        server.give(steve, Material.HEAVY_CORE, 1);
        run(steve, "/weaponhandle");
        hit(steve, "Crazy Slots");
        // Only the product remains, so the five plain cores and two of each custom item, Illusion
        // Cores included, were all taken.
        assertEquals(List.of("0* CLAY_BALL x1 \"Crazy Slots\" [altar_weapon=crazyslots]"), server.inventory(steve));
    }

    /** Heads come only from PvP kills, hearts only from Wardens. */
    @Test
    void onlyPvpKillsDropHeadsAndOnlyWardensDropHearts() {
        Player steve = at("Steve", 10);
        Player alex = at("Alex", 20);
        server.die(alex, null);
        server.die(alex, server.world().spawnEntity(alex.getLocation(), EntityType.ZOMBIE));
        ((LivingEntity) server.world().spawnEntity(alex.getLocation(), EntityType.ZOMBIE)).damage(100, steve);
        assertEquals(List.of(), List.copyOf(server.world().getEntitiesByClass(Item.class)));
        // Alex killed by Steve drops a named head, and a Warden killed by Steve drops a heart;
        // they are listed in drop order.
        server.die(alex, steve);
        ((LivingEntity) server.world().spawnEntity(alex.getLocation(), EntityType.WARDEN)).damage(1000, steve);
        assertEquals(List.of("PLAYER_HEAD x1 \"Alex's Head\"", "CLAY_BALL x1 \"Warden's Heart\""),
                server.world().getEntitiesByClass(Item.class).stream().map(i -> StandInServer.describe(i.getItemStack())).toList());
    }
}
