/*
 * Checks that the item commands, crafting recipes and item-identity checks agree with the items
 * the altars compare against. Most tests clear a joined player's inventory and run one command
 * through the inherited run helper. They then compare the items it gave, either by material plus
 * coloured legacy name or by persistent-data tags read under the plugin's namespaced keys. The
 * COMPONENTS table is shared by the command test and the recipe test, so a component's name or
 * material only needs to change there. The copper pickaxe tests read its blocks_mined counter from
 * hotbar slot 0 through blocksMined, and the tracker test drives a compass with server.use.
 */
package com.telsavex.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsavex.PluginTestBase;
import com.telsavex.weapons.BaseWeapon;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class ItemsTest extends PluginTestBase {

    /**
     * Each id is both a give command and the exact value the given item's altar_weapon tag must
     * hold. knightfallmax is not listed because it is tagged as plain knightfall and is checked on
     * its own.
     */
    private static final String[] WEAPONS = {"bloodlust", "boneblade", "vulcanscrossbow", "hyperion",
        "wandofillusion", "frostscythe", "crazyslots", "nightpiercer", "windweaver", "witherbone", "shadowblade",
        "pureblade", "earthgauntlet", "paladinbattleaxe", "cutlass", "palecrossbow", "contagionsignal",
        "eclipsesword", "knightfall", "striker", "nukelauncher", "echo", "fireslash"};

    /** Component command -> the exact coloured legacy name and material the altars compare. */
    private static final Map<String, ItemStack> COMPONENTS = Map.ofEntries(
        Map.entry("weaponhandle", named(Material.BREEZE_ROD, ChatColor.RED + "Weapon Handle")),
        Map.entry("illusioncore", named(Material.HEAVY_CORE, ChatColor.DARK_PURPLE + "Illusion Core")),
        Map.entry("hyperionshard", named(Material.GOLD_NUGGET, ChatColor.GOLD + "Hyperion Shard")),
        Map.entry("nightpiercershard", named(Material.IRON_NUGGET, ChatColor.DARK_RED + "Nightpiercer Shard")),
        Map.entry("vulkanhead", named(Material.CLAY_BALL, ChatColor.DARK_RED + "Vulcan Skull")),
        Map.entry("wardenheart", named(Material.CLAY_BALL, ChatColor.DARK_GREEN + "Warden's Heart")),
        Map.entry("copperfragment", named(Material.RAW_COPPER, ChatColor.GOLD + "Copper Fragment")),
        Map.entry("chestplateshard", named(Material.PRISMARINE_SHARD, ChatColor.GOLD + "Chestplate Shard")),
        Map.entry("paleshard", named(Material.QUARTZ, ChatColor.GRAY + "Pale Shard")));

    /**
     * Builds an expected one-item stack of the given material with the coloured legacy display
     * name applied. The meta is written back with setItemMeta so the name is applied to the stack.
     */
    private static ItemStack named(Material material, String legacyName) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(legacyName);
        item.setItemMeta(meta);
        return item;
    }

    /** Clears the inventory, types the command and returns "MATERIAL legacy-name" of each item it gave. */
    private List<String> given(Player player, String line) {
        // Clearing first means the returned list holds only what this one command gave, not
        // leftovers from earlier calls in a caller's loop.
        player.getInventory().clear();
        // The command must reply with exactly one line, and that line doubles as the assertion's
        // failure message.
        assertEquals(1, run(player, line).size(), line);
        // Empty slots come back from getContents as null and are dropped, so the list holds real
        // items in slot order, each as type, a space and the coloured name.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
            .map(item -> item.getType() + " " + item.getItemMeta().getDisplayName()).toList();
    }

    /**
     * Reads a string tag under the plugin's namespace. A missing tag yields null, so assertEquals
     * shows which id lacked it.
     */
    private String tag(ItemStack item, String key) {
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, key), PersistentDataType.STRING);
    }

    /**
     * Assumes a tagged item in hotbar slot 0. An empty slot or an absent counter throws instead of
     * reading as 0, because the Integer is unboxed.
     */
    private int blocksMined(Player player) {
        return player.getInventory().getItem(0).getItemMeta().getPersistentDataContainer()
            .get(new NamespacedKey(plugin, "blocks_mined"), PersistentDataType.INTEGER);
    }

    @Test
    void giveCommandsPutTheItemsTheAltarsRecognise() {
        Player steve = server.join("Steve");
        // Each weapon command must give exactly one item into the emptied inventory; it lands in
        // slot 0, which is where the tag is read.
        for (String id : WEAPONS) {
            assertEquals(1, given(steve, "/" + id).size(), id);
            assertEquals(id, tag(steve.getInventory().getItem(0), "altar_weapon"), id);
        }
        // The maxed sword carries the same altar_weapon value as the ordinary one, so anything
        // keyed on that tag treats both as knightfall.
        given(steve, "/knightfallmax");
        assertEquals("knightfall", tag(steve.getInventory().getItem(0), "altar_weapon"));

        // Each component command must yield a single item matching its table entry by material and
        // coloured name. Lore and other meta are not compared here.
        COMPONENTS.forEach((command, expected) -> assertEquals(
            List.of(expected.getType() + " " + expected.getItemMeta().getDisplayName()), given(steve, "/" + command), command));

        for (String piece : new String[] {"Helmet", "Chestplate", "Leggings", "Boots"}) {
            // Worked case: for Helmet, the expected line is DIAMOND_HELMET, a space, then the
            // gold-coloured name Copper Helmet.
            String expected = "DIAMOND_" + piece.toUpperCase() + " " + ChatColor.GOLD + "Copper " + piece;
            assertEquals(List.of(expected), given(steve, "/copper" + piece.toLowerCase()));
            // The argument form of copperdiamondarmor must give the identical item to the
            // per-piece command.
            assertEquals(List.of(expected), given(steve, "/copperdiamondarmor " + piece.toLowerCase()));
        }
        // The inventory is cleared by hand here because given would demand a single reply line,
        // while all answers with four, one per piece.
        steve.getInventory().clear();
        assertEquals(4, run(steve, "/copperdiamondarmor all").size());
        // With no argument only the usage line comes back.
        assertEquals(List.of("Usage: /copperdiamondarmor <helmet|chestplate|leggings|boots|all>"),
            run(steve, "/copperdiamondarmor"));

        given(steve, "/copperpickaxe");
        // The listing shows the fresh pickaxe tagged altar_item=copper_pickaxe with its
        // blocks_mined counter at zero.
        assertEquals(List.of("0* NETHERITE_PICKAXE x1 \"Copper Pickaxe\" [altar_item=copper_pickaxe, blocks_mined=0]"),
            server.inventory(steve));
        // On an emptied inventory the upgrade command alone gives Copper Pickaxe II, whose listing
        // shows no tags.
        given(steve, "/copperpickaxeupgrade");
        assertEquals(List.of("0* NETHERITE_PICKAXE x1 \"Copper Pickaxe II\""), server.inventory(steve));

        // Weapons, components and armor each have their own command path.
        server.clearReceived(server.getConsoleSender());
        for (String command : new String[] {"/bloodlust", "/weaponhandle", "/copperdiamondarmor all"}) {
            server.consoleCommand(command);
        }
        assertEquals(List.of("Only players can use this command.", "Only players can use this command.",
            "Only players can use this command."), server.consoleMessages());
        // The supplier builds the error text only when the assertion fails.
        assertTrue(server.errors().isEmpty(), () -> server.errors().toString());
    }

    @Test
    void recipesMakeTheComponentsTheCommandsGive() {
        // Maps each crafting recipe key to the command whose COMPONENTS entry its result must
        // equal; only these three recipes are checked.
        Map<String, String> recipeToCommand = Map.of("illusion_core", "illusioncore", "weapon_handle", "weaponhandle",
            "vulkan_head", "vulkanhead");
        // ItemStack equality covers type, amount and meta, so a recipe result must match the
        // command's item in every respect, not just its name.
        recipeToCommand.forEach((key, command) ->
            assertEquals(COMPONENTS.get(command), Bukkit.getRecipe(new NamespacedKey(plugin, key)).getResult(), key));
    }

    @Test
    void isThisWeaponGoesByTheTagAlone() {
        BaseWeapon knightfall = plugin.getKnightfallWeapon();
        ItemStack tagged = knightfall.createWeapon();
        // The clone keeps material, name and every other bit of meta and loses only the tag, so a
        // false result on it shows the tag alone decides.
        ItemStack lookalike = tagged.clone();
        ItemMeta meta = lookalike.getItemMeta();
        meta.getPersistentDataContainer().remove(new NamespacedKey(plugin, "altar_weapon"));
        lookalike.setItemMeta(meta);

        assertTrue(knightfall.isThisWeapon(tagged));
        assertFalse(knightfall.isThisWeapon(lookalike));
        // null and air must both give false rather than throw.
        assertFalse(knightfall.isThisWeapon(null));
        assertFalse(knightfall.isThisWeapon(new ItemStack(Material.AIR)));
        // Two differently tagged weapons reject each other both ways, so the tag's value is
        // compared, not merely its presence.
        assertFalse(knightfall.isThisWeapon(plugin.getEchoWeapon().createWeapon()));
        assertFalse(plugin.getEchoWeapon().isThisWeapon(tagged));
    }

    @Test
    void knightfallMaxIsKnightfallWithEveryEnchantmentAtMax() {
        Player steve = server.join("Steve");
        // Neither command clears the inventory, so the plain sword lands in slot 0 and the max
        // sword in slot 1.
        run(steve, "/knightfall");
        run(steve, "/knightfallmax");
        ItemStack plain = steve.getInventory().getItem(0);
        ItemStack max = steve.getInventory().getItem(1);

        assertTrue(plain.getEnchantments().isEmpty());
        assertTrue(plugin.getKnightfallWeapon().isThisWeapon(max));
        assertEquals(plain.getItemMeta().displayName(), max.getItemMeta().displayName());
        // DENSITY and BREACH are the mace enchantments; each must sit at its own maximum level.
        assertEquals(Enchantment.DENSITY.getMaxLevel(), max.getEnchantmentLevel(Enchantment.DENSITY));
        assertEquals(Enchantment.BREACH.getMaxLevel(), max.getEnchantmentLevel(Enchantment.BREACH));
        // Curses are excluded from "every enchantment".
        assertFalse(max.getEnchantments().keySet().stream().anyMatch(Enchantment::isCursed));
    }

    @Test
    void copperPickaxeCountsOnlyItsOwnUncancelledBreaks() {
        Player steve = server.join("Steve");
        run(steve, "/copperpickaxe");
        // A second tool in slot 1 lets the test break a block with something other than the copper
        // pickaxe.
        server.give(steve, Material.STONE_PICKAXE, 1);

        // breakBlock reports whether the break went through. The first break with the copper
        // pickaxe takes its counter from 0 to 1.
        assertTrue(server.breakBlock(steve, server.world().getBlockAt(0, 60, 0)));
        assertEquals(1, blocksMined(steve));

        // The stone pickaxe's break succeeds but leaves the copper pickaxe's count at 1.
        server.hold(steve, 1);
        assertTrue(server.breakBlock(steve, server.world().getBlockAt(1, 60, 0)));
        server.hold(steve, 0);
        assertEquals(1, blocksMined(steve));

        // The altar block under a stand is protected: the cancelled break is not counted.
        run(steve, "/copperpickaxealtar");
        // The altar block is expected at 0, 64, 0 with the STRUCTURE_BLOCK material.
        Block altarBlock = server.world().getBlockAt(0, 64, 0);
        assertFalse(server.breakBlock(steve, altarBlock));
        assertEquals(Material.STRUCTURE_BLOCK, altarBlock.getType());
        assertEquals(1, blocksMined(steve));
    }

    @Test
    void upgradeAltarNeedsTheConfiguredBlockCount() {
        // A requirement of 2 lets the test reach it with two breaks; the first break below leaves
        // the counter one short.
        plugin.getConfig().set("copper_pickaxe.blocks_required", 2);
        Player steve = server.join("Steve");
        run(steve, "/copperpickaxe");
        server.breakBlock(steve, server.world().getBlockAt(0, 60, 0));
        // The remaining ingredients in full; with the pickaxe they fill five inventory entries,
        // the count checked after the refusal.
        server.give(steve, Material.COPPER_BLOCK, 64);
        server.give(steve, Material.LIGHTNING_ROD, 32);
        server.give(steve, Material.AMETHYST_BLOCK, 16);
        server.give(steve, Material.NETHER_STAR, 1);
        server.teleport(steve, new Location(server.world(), 10.5, 64, 10.5));
        run(steve, "/copperpickaxeupgradealtar");

        // One block short of the requirement: refused, nothing taken.
        server.clearReceived(steve);
        // Hitting the altar's entity, found by its name, is the upgrade attempt.
        server.hit(steve, server.find(steve, "Copper Pickaxe Upgrade"));
        // Only the pickaxe is missing (its line's hard-coded "25k"/"25,000" text is the altar's to fix).
        List<String> refused = server.messages(steve);
        assertEquals(List.of("Missing items to upgrade Copper Pickaxe:"), refused.subList(0, 1));
        assertTrue(refused.size() == 2 && refused.get(1).startsWith("- Copper Pickaxe ("), refused::toString);
        // Still five entries, so the refused attempt took nothing.
        assertEquals(5, server.inventory(steve).size());

        // The second break brings the counter to the configured 2.
        server.breakBlock(steve, server.world().getBlockAt(1, 60, 0));
        assertEquals(2, blocksMined(steve));
        server.hit(steve, server.find(steve, "Copper Pickaxe Upgrade"));
        // Success consumes every ingredient and leaves only the upgraded pickaxe, and the altar
        // entity is gone afterwards.
        assertEquals(List.of("0* NETHERITE_PICKAXE x1 \"Copper Pickaxe II\""), server.inventory(steve));
        assertNull(server.find(steve, "Copper Pickaxe Upgrade"));
    }

    @Test
    void trackerPointsAtTheNearestOtherPlayer() {
        Player alex = server.join("Alex");
        alex.getInventory().setItem(0, plugin.getPlayerTrackerItem().createItem());
        // The old target is kept to show that a lone player's use leaves it unchanged.
        Location before = alex.getCompassTarget();
        server.clearReceived(alex);
        server.use(alex);
        assertEquals(List.of("No other players in this world to track."), server.messages(alex));
        assertEquals(before, alex.getCompassTarget());

        // Near stays where it joined while Far is moved to x 100.5, so Near is the closer one.
        Player near = server.join("Near");
        Player far = server.join("Far");
        server.teleport(far, new Location(server.world(), 100.5, 64, 0.5));
        server.clearReceived(alex);
        server.use(alex);
        assertEquals(near.getLocation(), alex.getCompassTarget());
        assertEquals(List.of("Tracking Near (3 blocks away)."), server.messages(alex));

        // At x 95.5 Alex is 5 blocks from Far, and the target switches to Far.
        server.teleport(alex, new Location(server.world(), 95.5, 64, 0.5));
        server.use(alex);
        assertEquals(far.getLocation(), alex.getCompassTarget());

        // A plain compass is not a tracker.
        alex.getInventory().setItem(0, new ItemStack(Material.COMPASS));
        server.clearReceived(alex);
        server.use(alex);
        // A plain compass gets no reply at all, so the tracker is told apart by more than its
        // material.
        assertEquals(List.of(), server.messages(alex));
    }
}
