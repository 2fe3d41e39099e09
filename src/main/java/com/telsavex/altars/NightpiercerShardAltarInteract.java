/*
 * Turns an armor stand named Nightpiercer Shard into an altar that crafts the shard component from
 * six vanilla materials. Hand manipulation of the stand is blocked. A player's hit reads each
 * required amount under the nightpiercershard key and checks the inventory. It then either lists
 * the shortfalls or removes every ingredient, gives one shard, and shows a title to all online
 * players before removing the altar. Unlike the weapon altars, it makes no weapon broadcast
 * through AltarManager.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.NightpiercerShard;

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

public class NightpiercerShardAltarInteract implements Listener {
    private final TelsaVex plugin;

    public NightpiercerShardAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // The name is matched after stripping color, so formatting in the stand's name does not
        // matter.
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Nightpiercer Shard")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * ignoreCancelled false lets the altar react even if another listener cancelled the hit first.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) {
            return;
        }
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }
        if (stand.getCustomName() == null) {
            return;
        }
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Nightpiercer Shard")) {
            return;
        }
        // The hit is cancelled before any checks, so the stand takes no damage even when the craft
        // fails.
        event.setCancelled(true);
        List<String> missingItems = new ArrayList<>();
        // The recipe key is written inline rather than held in a constant; every amount is read
        // under "nightpiercershard".
        int reqEnderPearl = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "ENDER_PEARL", 32);
        int reqObsidian = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "OBSIDIAN", 16);
        int reqFermentedEye = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "FERMENTED_SPIDER_EYE", 8);
        int reqCrimsonFungus = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "CRIMSON_FUNGUS", 16);
        int reqNetherWart = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "NETHER_WART_BLOCK", 8);
        int reqCryingObsidian = RecipeHelper.getRecipeAmount(plugin, "nightpiercershard", "CRYING_OBSIDIAN", 4);

        // Check each item requirement
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.ENDER_PEARL), reqEnderPearl))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Ender Pearl: " + ChatColor.RED + countItems(player, Material.ENDER_PEARL) + "/" + reqEnderPearl);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.OBSIDIAN), reqObsidian))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Obsidian: " + ChatColor.RED + countItems(player, Material.OBSIDIAN) + "/" + reqObsidian);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.FERMENTED_SPIDER_EYE), reqFermentedEye))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Fermented Spider Eye: " + ChatColor.RED + countItems(player, Material.FERMENTED_SPIDER_EYE) + "/" + reqFermentedEye);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.CRIMSON_FUNGUS), reqCrimsonFungus))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Crimson Fungus: " + ChatColor.RED + countItems(player, Material.CRIMSON_FUNGUS) + "/" + reqCrimsonFungus);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHER_WART_BLOCK), reqNetherWart))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Nether Wart Block: " + ChatColor.RED + countItems(player, Material.NETHER_WART_BLOCK) + "/" + reqNetherWart);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.CRYING_OBSIDIAN), reqCryingObsidian))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Crying Obsidian: " + ChatColor.RED + countItems(player, Material.CRYING_OBSIDIAN) + "/" + reqCryingObsidian);

        // Any shortfall ends the handler before removal, so nothing is taken.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Nightpiercer Shard:");
            for (String msg : missingItems) {
                player.sendMessage(msg);
            }
            return;
        }
        // Each removal is passed exactly the required amount read above; the materials do not
        // depend on one another.
        AltarManager.removeItems(player, Material.ENDER_PEARL, reqEnderPearl);
        AltarManager.removeItems(player, Material.OBSIDIAN, reqObsidian);
        AltarManager.removeItems(player, Material.FERMENTED_SPIDER_EYE, reqFermentedEye);
        AltarManager.removeItems(player, Material.CRIMSON_FUNGUS, reqCrimsonFungus);
        AltarManager.removeItems(player, Material.NETHER_WART_BLOCK, reqNetherWart);
        AltarManager.removeItems(player, Material.CRYING_OBSIDIAN, reqCryingObsidian);
        // One shard is handed out per successful craft.
        GiveItemCommand.give(player, NightpiercerShard.createNightpiercerShard());
        // Announce the craft to everyone online
        String playerName = player.getDisplayName();
        // Titles fade in for half a second, stay seven seconds and fade out over one second (10,
        // 140, 20 ticks).
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(
                ChatColor.GRAY + playerName,
                ChatColor.GRAY + " has crafted a crafting component...",
                10, 140, 20
            );
        }
        // Altar removal is the final step, after the title has been sent.
        AltarManager.removeAltarNear(stand.getLocation(), "Nightpiercer Shard");
    }

    /**
     * Totals the stack sizes of every non-null slot of the material, ignoring names and meta; it
     * is used only for the shortfall text. Example: 12 + 4 obsidian give 16.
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
