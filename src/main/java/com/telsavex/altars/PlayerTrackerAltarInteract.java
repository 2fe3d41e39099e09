/*
 * Lets a player craft a Player Tracker by hitting an armor stand named "Player Tracker". The hit
 * is cancelled and the four ingredient amounts are read through RecipeHelper. The inventory is
 * checked for all of them before anything is taken: if any falls short, the player gets one line
 * per missing ingredient with have/need counts and nothing is removed. Otherwise AltarManager
 * removes each ingredient, the plugin's tracker item is given, and a confirmation message and
 * sound play. The stand is not removed here, so it can be used again.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerTrackerAltarInteract implements Listener {

    private final TelsaVex plugin;

    public PlayerTrackerAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;

        // This guard compares the raw name, so it only matches a stand named exactly in red. The
        // hit handler below strips colors and matches the name in any color.
        if (!stand.getCustomName().equals(ChatColor.RED + "Player Tracker")) return;
        if (event.getSlot() != EquipmentSlot.HAND) return;
        
        event.setCancelled(true);
    }

    /**
     * Runs at HIGHEST and even when an earlier listener cancelled the damage, so the recipe check
     * is still reached.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player p)) return;
        if (stand.getCustomName() == null) return;

        if (!ChatColor.stripColor(stand.getCustomName()).equals("Player Tracker")) return;

        event.setCancelled(true);

        // Required amounts for the recipe, with defaults
        int netheriteRequired = RecipeHelper.getRecipeAmount(plugin, "playertracker", "NETHERITE_INGOT", 2);
        int heavyCoreRequired = RecipeHelper.getRecipeAmount(plugin, "playertracker", "HEAVY_CORE", 1);
        int eyeOfEnderRequired = RecipeHelper.getRecipeAmount(plugin, "playertracker", "ENDER_EYE", 8);
        int fermentedSpiderEyeRequired = RecipeHelper.getRecipeAmount(plugin, "playertracker", "FERMENTED_SPIDER_EYE", 4);

        // Check if player has enough items
        List<String> missingItems = new ArrayList<>();
        
        // All four ingredients are checked before any removal, so a failed attempt consumes
        // nothing.
        if (!p.getInventory().containsAtLeast(new ItemStack(Material.NETHERITE_INGOT), netheriteRequired)) {
            // The shown count comes from countItems. For example, with 2 ingots required and one
            // held, the line reads "Netherite Ingot: 1/2".
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Netherite Ingot: " + ChatColor.RED + countItems(p, Material.NETHERITE_INGOT) + "/" + netheriteRequired);
        }
        if (!p.getInventory().containsAtLeast(new ItemStack(Material.HEAVY_CORE), heavyCoreRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Heavy Core: " + ChatColor.RED + countItems(p, Material.HEAVY_CORE) + "/" + heavyCoreRequired);
        }
        if (!p.getInventory().containsAtLeast(new ItemStack(Material.ENDER_EYE), eyeOfEnderRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GREEN + "Eye of Ender: " + ChatColor.RED + countItems(p, Material.ENDER_EYE) + "/" + eyeOfEnderRequired);
        }
        if (!p.getInventory().containsAtLeast(new ItemStack(Material.FERMENTED_SPIDER_EYE), fermentedSpiderEyeRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fermented Spider Eye: " + ChatColor.RED + countItems(p, Material.FERMENTED_SPIDER_EYE) + "/" + fermentedSpiderEyeRequired);
        }

        // Returning here skips every removal and the reward.
        if (!missingItems.isEmpty()) {
            p.sendMessage(ChatColor.RED + "Missing items to craft Player Tracker:");
            for (String item : missingItems) {
                p.sendMessage(item);
            }
            return;
        }

        // Remove the ingredients
        AltarManager.removeItems(p, Material.NETHERITE_INGOT, netheriteRequired);
        AltarManager.removeItems(p, Material.HEAVY_CORE, heavyCoreRequired);
        AltarManager.removeItems(p, Material.ENDER_EYE, eyeOfEnderRequired);
        AltarManager.removeItems(p, Material.FERMENTED_SPIDER_EYE, fermentedSpiderEyeRequired);

        // Give the player the Player Tracker item
        GiveItemCommand.give(p, plugin.getPlayerTrackerItem().createItem());

        p.sendMessage(ChatColor.GOLD + "[Altar] " + ChatColor.GREEN + "You have crafted a Player Tracker!");
        p.playSound(p.getLocation(), Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1.0f, 1.0f);
    }

    /**
     * Sums the stack sizes of every non-null slot of the given material across getContents, with
     * no item-meta check, so renamed items count too. For example, stacks of 3 and 5 give 8, and
     * no matching stacks give 0.
     */
    private int countItems(Player p, Material material) {
        int count = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }
}
