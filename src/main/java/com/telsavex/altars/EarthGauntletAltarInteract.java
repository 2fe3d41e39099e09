/*
 * Turns a left-click on an armor stand named "Earth Gauntlet" into a crafting attempt. The damage
 * is cancelled, and the player's inventory is checked against nine configurable amounts: eight
 * plain materials and player heads with a display name containing "Head". If anything is short,
 * the player gets a per-item shortfall list and nothing changes. Otherwise every ingredient is
 * consumed, the weapon is given, all online players get a title and a broadcast, and the altar
 * near the stand is removed. A separate handler stops players taking or swapping the stand's hand
 * item.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.EarthGauntletWeapon;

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

public class EarthGauntletAltarInteract implements Listener {
    
    /**
     * Plugin handle set once at construction. It is passed to RecipeHelper for the configured
     * amounts, to the weapon constructor and to the craft broadcast.
     */
    private final TelsaVex plugin;
    
    public EarthGauntletAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Prevent manipulating the hand slot of the altar armor stand
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        // The altar is recognised only by its custom name with colour codes stripped. A coloured
        // "Earth Gauntlet" matches, but any other spelling or letter case does not, and an unnamed
        // stand is skipped.
        ArmorStand stand = event.getRightClicked();
        
        // Check if it's an Earth Gauntlet altar
        if (stand.getCustomName() != null && 
            ChatColor.stripColor(stand.getCustomName()).equals("Earth Gauntlet")) {
            
            // Only the hand slot is locked, so the displayed item stays put. Clicks on the stand's
            // other equipment slots are not cancelled here.
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }
    
    /**
     * Craft weapon on left-click when the player has all items
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        // Runs at HIGHEST with ignoreCancelled false, so it still fires when an earlier listener
        // cancelled the hit and its own cancel is applied after lower priorities. Hits on other
        // entity types are ignored, as are hits whose damager is not a player, such as a
        // projectile.
        if (!(event.getEntity() instanceof ArmorStand stand)) {
            return;
        }
        
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        // Check if it's an Earth Gauntlet altar
        if (stand.getCustomName() == null || 
            !ChatColor.stripColor(stand.getCustomName()).equals("Earth Gauntlet")) {
            return;
        }
        
        // Always cancel damage for Earth Gauntlet altar armor stands
        event.setCancelled(true);
        
        // Check if player has all required items in their inventory
        List<String> missingItems = new ArrayList<>();
        
        // Check Fire Charge (48x by default)
        int fireChargeRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "FIRE_CHARGE", 48);
        // Every requirement is checked before anything is taken, so a player short on any one item
        // keeps their whole inventory. The count is taken again for the message: 30 fire charges
        // against 48 required reads "Fire Charge: 30/48".
        if (countItems(player, Material.FIRE_CHARGE) < fireChargeRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(player, Material.FIRE_CHARGE) + "/" + fireChargeRequired);
        }
        
        // Check Copper Block (64x by default)
        int copperBlockRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "COPPER_BLOCK", 64);
        if (countItems(player, Material.COPPER_BLOCK) < copperBlockRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Block: " + ChatColor.RED + countItems(player, Material.COPPER_BLOCK) + "/" + copperBlockRequired);
        }
        
        // Check Resin Block (16x by default)
        int resinBlockRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "RESIN_BLOCK", 16);
        if (countItems(player, Material.RESIN_BLOCK) < resinBlockRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Resin Block: " + ChatColor.RED + countItems(player, Material.RESIN_BLOCK) + "/" + resinBlockRequired);
        }
        
        // Check Mud Brick Slab (64x by default)
        int mudBrickSlabRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "MUD_BRICK_SLAB", 64);
        if (countItems(player, Material.MUD_BRICK_SLAB) < mudBrickSlabRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Mud Brick Slab: " + ChatColor.RED + countItems(player, Material.MUD_BRICK_SLAB) + "/" + mudBrickSlabRequired);
        }
        
        // Check Mud Brick Stairs (64x by default)
        int mudBrickStairsRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "MUD_BRICK_STAIRS", 64);
        if (countItems(player, Material.MUD_BRICK_STAIRS) < mudBrickStairsRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Mud Brick Stairs: " + ChatColor.RED + countItems(player, Material.MUD_BRICK_STAIRS) + "/" + mudBrickStairsRequired);
        }
        
        // Check Mud (64x by default)
        int mudRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "MUD", 64);
        if (countItems(player, Material.MUD) < mudRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Mud: " + ChatColor.RED + countItems(player, Material.MUD) + "/" + mudRequired);
        }
        
        // Check Mud Bricks (64x by default)
        int mudBricksRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "MUD_BRICKS", 64);
        if (countItems(player, Material.MUD_BRICKS) < mudBricksRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Mud Bricks: " + ChatColor.RED + countItems(player, Material.MUD_BRICKS) + "/" + mudBricksRequired);
        }
        
        // Check Mud Brick Wall (64x by default)
        int mudBrickWallRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "MUD_BRICK_WALL", 64);
        if (countItems(player, Material.MUD_BRICK_WALL) < mudBrickWallRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Mud Brick Wall: " + ChatColor.RED + countItems(player, Material.MUD_BRICK_WALL) + "/" + mudBrickWallRequired);
        }
        
        // Check Player Heads (2x by default) - must be heads whose display name contains "Head"
        int headRequired = RecipeHelper.getRecipeAmount(plugin, "earthgauntlet", "PLAYER_HEAD", 2);
        // Heads use their own count because only PLAYER_HEAD stacks whose display name contains
        // "Head" qualify. Unnamed heads count as zero, and a required amount of 0 always passes.
        if (!hasPlayerHeads(player, headRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + headRequired);
        }
        
        // If missing items, show what's needed
        if (!missingItems.isEmpty()) {
            // Prints a header and then one line per shortfall, in the order checked. Returning
            // here means no item is consumed and the altar stays.
            player.sendMessage(ChatColor.RED + "Missing items to craft Earth Gauntlet:");
            for (String missingItem : missingItems) {
                player.sendMessage(missingItem);
            }
            return;
        }
        
        // Player has all items! Consume them
        AltarManager.removeItems(player, Material.FIRE_CHARGE, fireChargeRequired);
        // Reached only when all nine checks passed, so at check time each removal had at least its
        // required amount available.
        AltarManager.removeItems(player, Material.COPPER_BLOCK, copperBlockRequired);
        AltarManager.removeItems(player, Material.RESIN_BLOCK, resinBlockRequired);
        AltarManager.removeItems(player, Material.MUD_BRICK_SLAB, mudBrickSlabRequired);
        AltarManager.removeItems(player, Material.MUD_BRICK_STAIRS, mudBrickStairsRequired);
        AltarManager.removeItems(player, Material.MUD, mudRequired);
        AltarManager.removeItems(player, Material.MUD_BRICKS, mudBricksRequired);
        AltarManager.removeItems(player, Material.MUD_BRICK_WALL, mudBrickWallRequired);
        // Heads go through the local removal so that only heads matching the "Head" name filter
        // are taken.
        removePlayerHeads(player, headRequired);
        
        // Create the weapon
        EarthGauntletWeapon weaponObj = new EarthGauntletWeapon(plugin);
        // A new weapon object is built for each craft, and the same object supplies the name used
        // in the broadcast below.
        ItemStack weapon = weaponObj.createWeapon();
        // Delivery happens only after all ingredients are gone. The altar is removed last, after
        // its location has fed the broadcast.
        GiveItemCommand.give(player, weapon);
        
        // Title message to all players
        String playerName = player.getDisplayName();
        // Title timings are in ticks: 10 fade-in, 140 stay and 20 fade-out. At 20 ticks per second
        // that is half a second, seven seconds and one second.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(
                ChatColor.GRAY + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10,
                140,
                20
            );
        }
        
        // Broadcast weapon craft
        AltarManager.broadcastWeaponCraft(plugin, player, weaponObj.getWeaponName(), stand.getLocation());
        
        // Remove this altar - it's been destroyed by crafting
        AltarManager.removeAltarNear(stand.getLocation(), "Earth Gauntlet");
    }
    
    /**
     * Count specific items in player's inventory
     */
    private int countItems(Player player, Material material) {
        int count = 0;
        // Sums stack sizes over every slot from getContents, skipping null (empty) slots. Item
        // meta is ignored, so renamed items of the same material also count.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }
    
    /**
     * Count heads whose display name contains "Head" in player's inventory
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // Same walk as countItems, but a stack needs item meta and a display name containing
            // "Head" (case-sensitive). For example, two such stacks of 1 and 3 give 4.
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                        count += item.getAmount();
                    }
                }
            }
        }
        return count;
    }
    
    /**
     * Check if player has enough heads whose display name contains "Head"
     */
    private boolean hasPlayerHeads(Player player, int required) {
        // True once the filtered count reaches the requirement, so an exact match passes.
        return countPlayerHeads(player) >= required;
    }
    
    /**
     * Remove heads whose display name contains "Head" from inventory
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        // Edits the contents array and writes it back at the end with setContents; that write is
        // what makes the nulled slots take effect in the inventory.
        ItemStack[] contents = player.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                        int itemAmount = item.getAmount();
                        // Whole stacks are cleared while they fit in the remainder, and the last
                        // stack is trimmed. With stacks of 1 and 3 and an amount of 2, the first
                        // is nulled (remaining 1), the second becomes 2 (remaining 0) and the loop
                        // stops.
                        if (itemAmount <= remaining) {
                            contents[i] = null;
                            remaining -= itemAmount;
                        } else {
                            item.setAmount(itemAmount - remaining);
                            remaining = 0;
                        }
                        if (remaining <= 0) {
                            break;
                        }
                    }
                }
            }
        }
        player.getInventory().setContents(contents);
    }
}
