/*
 * Makes an armor stand named Copper Pickaxe a one-use altar that trades vanilla materials for the
 * Copper Pickaxe. A hit on the stand is cancelled and checked against five material amounts, each
 * read through RecipeHelper. Every shortfall is collected, so the player sees all missing items at
 * once rather than one per hit. Only when the list is empty are the materials removed through
 * AltarManager.removeItems. The pickaxe is then given, a title is broadcast and the altar is
 * removed. Hand-slot changes to the stand are blocked.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;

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

public class CopperPickaxeAltarInteract implements Listener {
    private final TelsaVex plugin;

    public CopperPickaxeAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Only the stand's main-hand slot is guarded against right-click changes.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Copper Pickaxe")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority and ignoreCancelled false let the craft attempt run even when another
     * listener has already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null) return;
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Copper Pickaxe")) return;
        event.setCancelled(true);
        // Requirements
        List<String> missing = new ArrayList<>();
        // Each amount is fetched and then compared; countItems runs a second time only to build
        // the message line. For example, 40 copper blocks against 64 adds Copper Block: 40/64.
        int reqCopperBlock = RecipeHelper.getRecipeAmount(plugin, "copperpickaxe", "COPPER_BLOCK", 64);
        if (countItems(player, Material.COPPER_BLOCK) < reqCopperBlock) missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Block: " + ChatColor.RED + countItems(player, Material.COPPER_BLOCK) + "/" + reqCopperBlock);
        int reqCopperIngot = RecipeHelper.getRecipeAmount(plugin, "copperpickaxe", "COPPER_INGOT", 32);
        if (countItems(player, Material.COPPER_INGOT) < reqCopperIngot) missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Ingot: " + ChatColor.RED + countItems(player, Material.COPPER_INGOT) + "/" + reqCopperIngot);
        int reqNetheriteIngot = RecipeHelper.getRecipeAmount(plugin, "copperpickaxe", "NETHERITE_INGOT", 1);
        if (countItems(player, Material.NETHERITE_INGOT) < reqNetheriteIngot) missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + reqNetheriteIngot);
        int reqDiamondPick = RecipeHelper.getRecipeAmount(plugin, "copperpickaxe", "DIAMOND_PICKAXE", 1);
        // Matched by Material alone, so any diamond pickaxe counts, whatever its enchantments or
        // damage.
        if (countItems(player, Material.DIAMOND_PICKAXE) < reqDiamondPick) missing.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Diamond Pickaxe: " + ChatColor.RED + countItems(player, Material.DIAMOND_PICKAXE) + "/" + reqDiamondPick);
        int reqAmethystShard = RecipeHelper.getRecipeAmount(plugin, "copperpickaxe", "AMETHYST_SHARD", 16);
        if (countItems(player, Material.AMETHYST_SHARD) < reqAmethystShard) missing.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Amethyst Shard: " + ChatColor.RED + countItems(player, Material.AMETHYST_SHARD) + "/" + reqAmethystShard);
        // Every shortfall is gathered before anything is reported, and this early return leaves
        // both the inventory and the altar as they were.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Copper Pickaxe:");
            for (String line : missing) {
                player.sendMessage(line);
            }
            return;
        }
        // Remove items
        AltarManager.removeItems(player, Material.COPPER_BLOCK, reqCopperBlock);
        // Removal starts only once every amount has passed the checks above, and it uses the same
        // numbers that were checked.
        AltarManager.removeItems(player, Material.COPPER_INGOT, reqCopperIngot);
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, reqNetheriteIngot);
        AltarManager.removeItems(player, Material.DIAMOND_PICKAXE, reqDiamondPick);
        AltarManager.removeItems(player, Material.AMETHYST_SHARD, reqAmethystShard);
        // Give Copper Pickaxe
        GiveItemCommand.give(player, plugin.getCopperPickaxe().createItem());
        // Announcement
        String playerName = player.getDisplayName();
        // Title timings are in ticks: 10 to fade in, 140 shown and 20 to fade out.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        // Remove the altar
        AltarManager.removeAltarNear(stand.getLocation(), "Copper Pickaxe");
    }

    /**
     * Sums stack amounts across the inventory contents and skips null slots; items are matched by
     * Material only, with their meta ignored.
     */
    private int countItems(Player player, Material mat) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) {
                count += item.getAmount();
            }
        }
        return count;
    }
}
