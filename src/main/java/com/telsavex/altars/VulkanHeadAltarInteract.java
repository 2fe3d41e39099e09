/*
 * Makes an armor stand named "Vulkan Head" (colour codes ignored) an altar that crafts the Vulkan
 * Head component. Manipulating the stand's hand slot is blocked, and a player's hit is cancelled
 * and turned into a craft attempt. Amounts of wither skeleton skulls, netherite ingots and named
 * player heads are read through RecipeHelper under the "vulkanhead" key, and all are checked
 * before anything is taken. On success the ingredients are removed, the item from
 * VulkanHead.createVulkanHead is given, and every online player sees a title. The helper methods
 * count materials and named heads and remove the heads.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.VulkanHead;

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
import org.bukkit.inventory.meta.ItemMeta;

public class VulkanHeadAltarInteract implements Listener {

    private final TelsaVex plugin;

    public VulkanHeadAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Only the stand's HAND slot is blocked. The name is compared after ChatColor.stripColor, so
     * coloured names still match.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;
        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Vulkan Head")) return;

        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * At HIGHEST, no lower-priority listener can undo the cancel below. With ignoreCancelled =
     * false, the attempt still runs if an earlier listener cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;

        if (stand.getCustomName() == null) return;
        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Vulkan Head")) return;

        // Cancelled before any ingredient check, so the stand takes no damage whether or not the
        // craft succeeds.
        event.setCancelled(true);

        List<String> missingItems = new ArrayList<>();

        // The "vulkanhead" key is written out in each call, with the literals 5, 3 and 3 as last
        // arguments. Each result serves both the check and the removal.
        int witherSkullsNeeded = RecipeHelper.getRecipeAmount(plugin, "vulkanhead", "WITHER_SKELETON_SKULL", 5);
        int netheriteNeeded = RecipeHelper.getRecipeAmount(plugin, "vulkanhead", "NETHERITE_INGOT", 3);
        int playerHeadsNeeded = RecipeHelper.getRecipeAmount(plugin, "vulkanhead", "PLAYER_HEAD", 3);

        // Skulls are checked with countItems, which sums stacks by material alone, while netherite
        // below is checked with containsAtLeast against a plain stack.
        if (countItems(player, Material.WITHER_SKELETON_SKULL) < witherSkullsNeeded) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Wither Skeleton Skull: " + ChatColor.RED + countItems(player, Material.WITHER_SKELETON_SKULL) + "/" + witherSkullsNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHERITE_INGOT), netheriteNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteNeeded);
        }
        // Only player heads whose display name contains "Head" are counted toward this
        // requirement.
        if (!hasPlayerHeads(player, playerHeadsNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + playerHeadsNeeded);
        }

        // Returning here means nothing has been removed yet; a player with 4 of 5 skulls keeps
        // everything.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Vulkan Head:");
            for (String missing : missingItems) {
                player.sendMessage(missing);
            }
            return;
        }

        // These removals run only after every check passed. Heads go through removePlayerHeads, so
        // only named heads are taken.
        AltarManager.removeItems(player, Material.WITHER_SKELETON_SKULL, witherSkullsNeeded);
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteNeeded);
        removePlayerHeads(player, playerHeadsNeeded);

        ItemStack vulkanHead = VulkanHead.createVulkanHead();
        GiveItemCommand.give(player, vulkanHead);

        // Title timings are in ticks: 10 fade-in, 140 stay, 20 fade-out.
        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(ChatColor.GRAY + playerName,
                             ChatColor.GRAY + " has crafted a crafting component...",
                             10, 140, 20);
        }

    }

    /**
     * Null (empty) slots are skipped, and every stack of the material counts regardless of its
     * meta.
     */
    private int countItems(Player player, Material mat) {
        int total = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) total += item.getAmount();
        }
        return total;
    }

    /**
     * The "Head" substring test is case-sensitive.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // A head needs item meta with a display name containing "Head"; each matching stack's
            // whole amount is added.
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    /**
     * Used for the check, while the message calls countPlayerHeads again to show the current
     * total.
     */
    private boolean hasPlayerHeads(Player player, int needed) {
        return countPlayerHeads(player) >= needed;
    }

    // Stops after the first matching stack that brings the remaining count to zero or below
    private void removePlayerHeads(Player player, int needed) {
        // Example with 3 needed and stacks of 1 then 4: the 1-stack is cleared, leaving 2. Then
        // the 4-stack drops to 2 and the loop stops.
        int remaining = needed;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int amount = item.getAmount();
                    if (amount <= remaining) {
                        contents[i] = null;
                        remaining -= amount;
                    } else {
                        item.setAmount(amount - remaining);
                        remaining = 0;
                    }
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
        }
        // Writing the array back applies the cleared slots and reduced amounts to the inventory.
        player.getInventory().setContents(contents);
    }
}
