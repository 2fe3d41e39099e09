/*
 * Runs the Bone Blade altar: a player's left click on an armour stand named "Bone Blade" is
 * handled in onLeftClick. The handler looks up the recipe amounts through RecipeHelper, gathers a
 * line for each ingredient the player lacks and stops there if any are missing. Otherwise it takes
 * every ingredient, gives the weapon through GiveItemCommand, shows a title to all online players,
 * broadcasts through AltarManager and removes the altar. A separate handler blocks main-hand
 * right-click manipulation of the same stand, and private helpers count items by type and count or
 * remove named player heads.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.BoneBladeWeapon;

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

public class BoneAltarInteract implements Listener {
    
    /**
     * Plugin instance used for recipe lookups, weapon creation and the craft broadcast.
     */
    private final TelsaVex plugin;
    
    /**
     * Recipe id under which RecipeHelper finds this weapon's ingredient amounts.
     */
    private static final String boneBladeId = "boneblade";
    
    public BoneAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Compares the colour-stripped name, so any colouring of "Bone Blade" matches. Only main-hand
     * manipulation is cancelled, which keeps the stand's equipment from being taken or swapped.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        String customName = armorStand.getCustomName();
        
        if (customName != null && ChatColor.stripColor(customName).equals("Bone Blade")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }
    
    /**
     * A player's left click on an armour stand arrives as this damage event. Running at HIGHEST
     * with ignoreCancelled = false lets the altar work even if another plugin cancelled the hit
     * first.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) {
            return;
        }
        
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        String customName = armorStand.getCustomName();
        if (customName == null) return;
        
        String strippedName = ChatColor.stripColor(customName);
        if (!strippedName.equals("Bone Blade")) {
            return;
        }
        
        // Cancelling first protects the stand from damage on every click by a player, whether or
        // not the craft goes ahead.
        event.setCancelled(true);
        
        // Required recipe amounts
        int requiredBoneBlocks = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "BONE_BLOCK", 64);
        int requiredIronBlocks = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "IRON_BLOCK", 64);
        int requiredCopperBlocks = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "COPPER_BLOCK", 64);
        int requiredSkeletonSkulls = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "SKELETON_SKULL", 6);
        int requiredWitherSkulls = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "WITHER_SKELETON_SKULL", 6);
        int requiredPlayerHeads = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "PLAYER_HEAD", 3);
        int requiredWardensHearts = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "custom_warden_heart", 1);
        int requiredWeaponHandles = RecipeHelper.getRecipeAmount(plugin, boneBladeId, "custom_weapon_handle", 1);
        
        // Holds one coloured "have/need" line per short ingredient; it stays empty only when all
        // eight checks pass.
        List<String> missing = new ArrayList<>();
        
        // Blocks are checked with containsAtLeast, and the shown count is computed inline only
        // when that check fails.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.BONE_BLOCK), requiredBoneBlocks)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Bone Block: " + ChatColor.RED + countItems(player, Material.BONE_BLOCK) + "/" + requiredBoneBlocks);
        }
        
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), requiredIronBlocks)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(player, Material.IRON_BLOCK) + "/" + requiredIronBlocks);
        }
        
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.COPPER_BLOCK), requiredCopperBlocks)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Copper Block: " + ChatColor.RED + countItems(player, Material.COPPER_BLOCK) + "/" + requiredCopperBlocks);
        }
        
        // Skulls are counted directly by type, so the same number serves both the check and the
        // message.
        int skeletonSkullCount = countItems(player, Material.SKELETON_SKULL);
        if (skeletonSkullCount < requiredSkeletonSkulls) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Skeleton Skull: " + ChatColor.RED + skeletonSkullCount + "/" + requiredSkeletonSkulls);
        }
        
        int witherSkullCount = countItems(player, Material.WITHER_SKELETON_SKULL);
        if (witherSkullCount < requiredWitherSkulls) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Wither Skeleton Skull: " + ChatColor.RED + witherSkullCount + "/" + requiredWitherSkulls);
        }
        
        // Only player heads whose display name contains "Head" count; see countPlayerHeads.
        if (!hasPlayerHeads(player, requiredPlayerHeads)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + requiredPlayerHeads);
        }
        
        // Custom ingredients are found by AltarManager through their coloured display name and
        // base material.
        int hearts = AltarManager.countCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL);
        if (hearts < requiredWardensHearts) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED + hearts + "/" + requiredWardensHearts);
        }
        
        int handles = AltarManager.countCustomItem(player, ChatColor.RED + "Weapon Handle", Material.BREEZE_ROD);
        if (handles < requiredWeaponHandles) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + handles + "/" + requiredWeaponHandles);
        }
        
        // Exiting before any removal guarantees a failed attempt consumes nothing.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Bone Blade:");
            for (String msg : missing) {
                player.sendMessage(msg);
            }
            return;
        }
        
        // Remove items
        AltarManager.removeItems(player, Material.BONE_BLOCK, requiredBoneBlocks);
        AltarManager.removeItems(player, Material.IRON_BLOCK, requiredIronBlocks);
        AltarManager.removeItems(player, Material.COPPER_BLOCK, requiredCopperBlocks);
        AltarManager.removeItems(player, Material.SKELETON_SKULL, requiredSkeletonSkulls);
        AltarManager.removeItems(player, Material.WITHER_SKELETON_SKULL, requiredWitherSkulls);
        removePlayerHeads(player, requiredPlayerHeads);
        AltarManager.removeCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", requiredWardensHearts);
        AltarManager.removeCustomItem(player, ChatColor.RED + "Weapon Handle", requiredWeaponHandles);
        
        // Give the weapon
        BoneBladeWeapon boneBlade = new BoneBladeWeapon(plugin);
        ItemStack weapon = boneBlade.createWeapon();
        GiveItemCommand.give(player, weapon);
        
        // Announce
        String playerName = player.getDisplayName();
        
        // Title times are in ticks: fade in for 10 (half a second), stay for 140 (seven seconds),
        // fade out for 20 (one second).
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(
                ChatColor.GRAY + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10, 140, 20
            );
        }
        
        // Uses the stand's location for the broadcast before removeAltarNear runs on that same
        // location.
        AltarManager.broadcastWeaponCraft(plugin, player, boneBlade.getWeaponName(), armorStand.getLocation());
        
        // Remove altar
        AltarManager.removeAltarNear(armorStand.getLocation(), "Bone Blade");
    }
    
    /**
     * Totals item counts across all inventory slots of the given material, ignoring meta; two
     * stacks of 64 and 10 return 74.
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
    
    /**
     * Counts only PLAYER_HEAD stacks with a display name containing "Head" (case-sensitive);
     * unnamed heads add nothing.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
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
     * Shares countPlayerHeads' matching so the requirement check and the shown figure agree.
     */
    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }
    
    /**
     * Works on the contents array, emptying whole matching stacks until the remainder is smaller
     * than a stack, then shrinking that stack. Needing 3 with matching stacks of 1 and 4, the
     * first slot is cleared (2 left) and the second drops to 2.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int itemAmount = item.getAmount();
                    if (itemAmount <= remaining) {
                        contents[i] = null;
                        remaining -= itemAmount;
                    } else {
                        item.setAmount(itemAmount - remaining);
                        remaining = 0;
                    }
                    // Breaking once the need reaches zero leaves any further matching heads alone.
                    if (remaining <= 0) break;
                }
            }
        }
        // Writes the modified array back to the inventory; without it the cleared slots would not
        // be applied.
        player.getInventory().setContents(contents);
    }
}
