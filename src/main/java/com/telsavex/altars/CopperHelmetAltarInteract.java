/*
 * Runs an armor stand named Copper Helmet as a one-use altar that trades copper fragments for the
 * Copper Helmet. A hit on the stand is cancelled and becomes the craft attempt. Fragments
 * recognised by CopperFragment.isCopperFragment are summed, and a shortfall ends the attempt with
 * a report. Otherwise the fragments are taken, the helmet is given, all online players see a title
 * and the altar is removed. Right-click changes to the stand's hand slot are blocked.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.CopperFragment;
import com.telsavex.items.GiveItemCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CopperHelmetAltarInteract implements Listener {
    private final TelsaVex plugin;

    public CopperHelmetAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels only for the stand's HAND slot; its other equipment slots can still be changed.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Copper Helmet")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Runs at HIGHEST and also for hits that are already cancelled, so the craft attempt happens
     * whatever earlier listeners decided.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null) return;
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Copper Helmet")) return;
        // Cancel damage so armor stand isn't destroyed
        event.setCancelled(true);
        // Required fragment count
        int requiredFragments = RecipeHelper.getRecipeAmount(plugin, "copperhelmet", "custom_copper_fragment", 5);
        // Count fragments
        int copperCount = countCopperFragments(player);
        // Check if player has all required items
        if (copperCount < requiredFragments) {
            // An early exit keeps both the fragments and the altar; 3 fragments against 5 required
            // shows Copper Fragment: 3/5.
            player.sendMessage(ChatColor.RED + "Missing items to craft Copper Helmet:");
            player.sendMessage(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Fragment: " + ChatColor.RED + copperCount + "/" + requiredFragments);
            return;
        }
        
        // Remove fragments
        removeCopperFragments(player, requiredFragments);
        
        // Give Copper Helmet
        GiveItemCommand.give(player, plugin.getCopperHelmet().createArmor());
        // Announcement
        String playerName = player.getDisplayName();
        // Title timings are in ticks: half a second to fade in, seven seconds shown and one second
        // to fade out.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        // Remove the altar
        AltarManager.removeAltarNear(stand.getLocation(), "Copper Helmet");
    }

    /**
     * Adds up the stack amounts of every slot that matches.
     */
    private int countCopperFragments(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (CopperFragment.isCopperFragment(item)) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * Consumes fragments from the first matching slots onward. An amount of 5 over stacks of 2 and
     * 4 empties the first stack and leaves 1 in the second.
     */
    private void removeCopperFragments(Player player, int amount) {
        int remaining = amount;
        for (ItemStack item : player.getInventory().getContents()) {
            if (remaining <= 0) break;
            if (CopperFragment.isCopperFragment(item)) {
                int toRemove = Math.min(item.getAmount(), remaining);
                item.setAmount(item.getAmount() - toRemove);
                remaining -= toRemove;
            }
        }
    }
}
