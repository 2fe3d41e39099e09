/*
 * Runs the altar craft for an armor stand named "Paladin's Battle Axe". A player's left click
 * refreshes the altar hologram, then checks nine materials against the inventory. Any shortage
 * produces a have/need list and ends the attempt with nothing taken. Otherwise the materials are
 * removed, a PaladinBattleAxeWeapon is given, every online player sees a title, and the altar near
 * the stand is removed. Right-click manipulation of the stand's hand slot is cancelled in a
 * separate handler.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.PaladinBattleAxeWeapon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PaladinBattleAxeAltarInteract implements Listener {

    private final TelsaVex plugin;

    public PaladinBattleAxeAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels manipulation only for the stand's hand slot and only when the colour-stripped name
     * matches exactly; the null check guards the equals call.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();

        if (armorStand.getCustomName() != null &&
                ChatColor.stripColor(armorStand.getCustomName()).equals("Paladin's Battle Axe")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false means this still runs when an earlier listener
     * has cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand))
            return;

        if (!(event.getDamager() instanceof Player player))
            return;

        if (armorStand.getCustomName() == null)
            return;

        String name = ChatColor.stripColor(armorStand.getCustomName());
        if (!name.equals("Paladin's Battle Axe"))
            return;

        // The hit is cancelled and the hologram refreshed before any material check, so even a
        // failed attempt leaves the stand undamaged and its hologram redrawn.
        event.setCancelled(true);

        // Refresh hologram
        AltarManager.refreshHologram(plugin, armorStand, "Paladin's Battle Axe", ChatColor.GOLD, "paladinbattleaxe",
                0.0);

        // Required materials
        List<String> missingItems = new ArrayList<>();

        // The key "paladinbattleaxe" is written out in each of the nine lookups, so renaming it
        // means changing every call. Each fetched value serves both its check and the later
        // removal.
        int reqNetheriteIngots = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "NETHERITE_INGOT",
                6);
        // A shortage line shows have/need, e.g. 4 ingots against 6 gives "Netherite Ingot: 4/6";
        // the inventory is scanned a second time to build it.
        if (countItems(player, Material.NETHERITE_INGOT) < reqNetheriteIngots)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(
                    player,
                    Material.NETHERITE_INGOT)
                    + "/" + reqNetheriteIngots);

        int reqPufferfish = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "PUFFERFISH", 2);
        if (countItems(player, Material.PUFFERFISH) < reqPufferfish)
            missingItems
                    .add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Pufferfish: " + ChatColor.RED + countItems(player,
                            Material.PUFFERFISH)
                            + "/" + reqPufferfish);

        int reqNetherStars = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "NETHER_STAR", 1);
        if (countItems(player, Material.NETHER_STAR) < reqNetherStars)
            missingItems
                    .add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(
                            player,
                            Material.NETHER_STAR) + "/" + reqNetherStars);

        int reqRawGoldBlocks = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "RAW_GOLD_BLOCK",
                64);
        if (countItems(player, Material.RAW_GOLD_BLOCK) < reqRawGoldBlocks)
            missingItems
                    .add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Raw Gold Block: " + ChatColor.RED + countItems(
                            player,
                            Material.RAW_GOLD_BLOCK) + "/" + reqRawGoldBlocks);

        int reqEnchantedGoldenApples = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe",
                "ENCHANTED_GOLDEN_APPLE", 5);
        if (countItems(player, Material.ENCHANTED_GOLDEN_APPLE) < reqEnchantedGoldenApples)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Enchanted Golden Apple: " + ChatColor.RED
                    + countItems(player,
                            Material.ENCHANTED_GOLDEN_APPLE)
                    + "/" + reqEnchantedGoldenApples);

        int reqHeavyCores = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "HEAVY_CORE", 1);
        if (countItems(player, Material.HEAVY_CORE) < reqHeavyCores)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Heavy Core: " + ChatColor.RED + countItems(
                    player,
                    Material.HEAVY_CORE)
                    + "/" + reqHeavyCores);

        // Dragon heads are counted by material alone, with no display-name filter, so any dragon
        // head qualifies.
        int reqDragonHeads = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "DRAGON_HEAD", 4);
        if (countItems(player, Material.DRAGON_HEAD) < reqDragonHeads)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Dragon Head: " + ChatColor.RED
                    + countItems(player,
                            Material.DRAGON_HEAD)
                    + "/" + reqDragonHeads);

        int reqEndCrystals = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "END_CRYSTAL", 8);
        if (countItems(player, Material.END_CRYSTAL) < reqEndCrystals)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "End Crystal: " + ChatColor.RED + countItems(
                    player,
                    Material.END_CRYSTAL) + "/" + reqEndCrystals);

        int reqTotems = RecipeHelper.getRecipeAmount(plugin, "paladinbattleaxe", "TOTEM_OF_UNDYING", 1);
        if (countItems(player, Material.TOTEM_OF_UNDYING) < reqTotems)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Totem Of Undying: " + ChatColor.RED + countItems(
                    player,
                    Material.TOTEM_OF_UNDYING) + "/" + reqTotems);

        // Returning here keeps the craft all-or-nothing: the removals below run only after every
        // material has passed.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Paladin's Battle Axe:");
            for (String item : missingItems) {
                player.sendMessage(item);
            }
            return;
        }

        // Remove items
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, reqNetheriteIngots);
        // Removals follow the same order as the checks, each taking exactly the amount its check
        // required.
        AltarManager.removeItems(player, Material.PUFFERFISH, reqPufferfish);
        AltarManager.removeItems(player, Material.NETHER_STAR, reqNetherStars);
        AltarManager.removeItems(player, Material.RAW_GOLD_BLOCK, reqRawGoldBlocks);
        AltarManager.removeItems(player, Material.ENCHANTED_GOLDEN_APPLE, reqEnchantedGoldenApples);
        AltarManager.removeItems(player, Material.HEAVY_CORE, reqHeavyCores);
        AltarManager.removeItems(player, Material.DRAGON_HEAD, reqDragonHeads);
        AltarManager.removeItems(player, Material.END_CRYSTAL, reqEndCrystals);
        AltarManager.removeItems(player, Material.TOTEM_OF_UNDYING, reqTotems);

        // Give weapon
        PaladinBattleAxeWeapon paladinBattleAxeWeapon = new PaladinBattleAxeWeapon(plugin);
        // One weapon object supplies both the item handed over and the name used in the broadcast.
        GiveItemCommand.give(player, paladinBattleAxeWeapon.createWeapon());

        // Broadcast
        String playerName = player.getDisplayName();
        // Timings are ticks: a half-second fade-in, seven seconds shown and a one-second fade-out;
        // the crafter's name is shown in gray here.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140,
                    20);
        }
        // The broadcast and the altar removal both take the stand's location as the altar's
        // position.
        AltarManager.broadcastWeaponCraft(plugin, player, paladinBattleAxeWeapon.getWeaponName(),
                armorStand.getLocation());

        // Destroy Altar
        AltarManager.removeAltarNear(armorStand.getLocation(), "Paladin's Battle Axe");
    }

    /**
     * Sums stack sizes of the material over every non-null slot from getContents, ignoring item
     * meta, so a renamed item of that material still counts toward the recipe.
     */
    private int countItems(Player player, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }
}
