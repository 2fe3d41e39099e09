/*
 * Turns a left-click on an armor stand named "Echo" into a crafting attempt. The hit is cancelled
 * and eight configured amounts, read under the recipe key "echo", are checked: seven plain
 * materials plus player heads with a display name containing "Head". Any shortfall is listed to
 * the player with nothing taken. When all are present, every ingredient is consumed, the weapon is
 * given, a title and broadcast go out, and the altar near the stand is removed. A separate handler
 * cancels changes to the stand's hand slot.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.EchoWeapon;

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

public class EchoAltarInteract implements Listener {
    
    private final TelsaVex plugin;
    /**
     * Recipe key for every RecipeHelper lookup. The name matched on the stand is the separate
     * literal "Echo".
     */
    private static final String ALTAR_ID = "echo";
    
    public EchoAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Cancels only hand-slot manipulation on stands whose colour-stripped custom name is exactly
     * "Echo". Other slots and other stands are left alone.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        
        // Check if it's an Echo altar
        if (stand.getCustomName() != null && 
            ChatColor.stripColor(stand.getCustomName()).equals("Echo")) {
            
            // Prevent manipulating the hand slot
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
        // Registered at HIGHEST without ignoring cancelled events, so it still acts after an
        // earlier cancel. Only a player striking an armor stand gets past these two checks.
        if (!(event.getEntity() instanceof ArmorStand stand)) {
            return;
        }
        
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        // Check if it's an Echo altar
        if (stand.getCustomName() == null || 
            !ChatColor.stripColor(stand.getCustomName()).equals("Echo")) {
            return;
        }
        
        // Always cancel damage for Echo altar armor stands
        event.setCancelled(true);
        
        // Check if player has all required items in their inventory
        int netheriteRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "NETHERITE_INGOT", 3);
        // All eight amounts are looked up before any inventory scan, each with its fallback as the
        // last argument. DISC_FRAGMENT_5 is the material key, shown to players as "Disc Fragment".
        int echoShardRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "ECHO_SHARD", 32);
        int sculkCatalystRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "SCULK_CATALYST", 16);
        int sculkShriekerRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "SCULK_SHRIEKER", 8);
        int headRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "PLAYER_HEAD", 4);
        int diamondRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "DIAMOND", 16);
        int netherStarRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "NETHER_STAR", 2);
        int discFragmentRequired = RecipeHelper.getRecipeAmount(plugin, ALTAR_ID, "DISC_FRAGMENT_5", 8);
        
        List<String> missingItems = new ArrayList<>();
        
        // Each check adds one coloured line holding the current count and the requirement. For
        // example, 1 netherite ingot against 3 required reads "Netherite Ingot: 1/3".
        if (countItems(player, Material.NETHERITE_INGOT) < netheriteRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteRequired);
        }
        if (countItems(player, Material.ECHO_SHARD) < echoShardRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Echo Shard: " + ChatColor.RED + countItems(player, Material.ECHO_SHARD) + "/" + echoShardRequired);
        }
        if (countItems(player, Material.SCULK_CATALYST) < sculkCatalystRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Sculk Catalyst: " + ChatColor.RED + countItems(player, Material.SCULK_CATALYST) + "/" + sculkCatalystRequired);
        }
        if (countItems(player, Material.SCULK_SHRIEKER) < sculkShriekerRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Sculk Shrieker: " + ChatColor.RED + countItems(player, Material.SCULK_SHRIEKER) + "/" + sculkShriekerRequired);
        }
        // Uses the head filter, not countItems, so only heads named with "Head" count toward the
        // requirement.
        if (!hasPlayerHeads(player, headRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + headRequired);
        }
        if (countItems(player, Material.DIAMOND) < diamondRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Diamond: " + ChatColor.RED + countItems(player, Material.DIAMOND) + "/" + diamondRequired);
        }
        if (countItems(player, Material.NETHER_STAR) < netherStarRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + netherStarRequired);
        }
        if (countItems(player, Material.DISC_FRAGMENT_5) < discFragmentRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_GRAY + "Disc Fragment: " + ChatColor.RED + countItems(player, Material.DISC_FRAGMENT_5) + "/" + discFragmentRequired);
        }
        
        // If missing items, show what's needed
        if (!missingItems.isEmpty()) {
            // Any shortfall ends the attempt here, before any removal, so a failed click never
            // costs items.
            player.sendMessage(ChatColor.DARK_PURPLE + "Missing items to craft Echo:");
            for (String missingItem : missingItems) {
                player.sendMessage(missingItem);
            }
            return;
        }
        
        // Player has all items! Consume them
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteRequired);
        // Runs only after every check passed. Heads are removed by the local method, between the
        // sculk and diamond removals.
        AltarManager.removeItems(player, Material.ECHO_SHARD, echoShardRequired);
        AltarManager.removeItems(player, Material.SCULK_CATALYST, sculkCatalystRequired);
        AltarManager.removeItems(player, Material.SCULK_SHRIEKER, sculkShriekerRequired);
        removePlayerHeads(player, headRequired);
        AltarManager.removeItems(player, Material.DIAMOND, diamondRequired);
        AltarManager.removeItems(player, Material.NETHER_STAR, netherStarRequired);
        AltarManager.removeItems(player, Material.DISC_FRAGMENT_5, discFragmentRequired);
        
        // Create the weapon
        EchoWeapon weaponObj = new EchoWeapon(plugin);
        // The same weapon object also supplies the name used in the broadcast.
        ItemStack weapon = weaponObj.createWeapon();
        GiveItemCommand.give(player, weapon);
        
        // Title message to all players
        String playerName = player.getDisplayName();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The title and subtitle show for 10, 140 and 20 ticks of fade-in, stay and fade-out:
            // about half a second, seven seconds and one second.
            p.sendTitle(
                ChatColor.DARK_PURPLE + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10,
                140,
                20
            );
        }
        
        // Broadcast weapon craft
        AltarManager.broadcastWeaponCraft(plugin, player, weaponObj.getWeaponName(), stand.getLocation());
        
        // Remove this altar - it's been destroyed by crafting
        AltarManager.removeAltarNear(stand.getLocation(), "Echo");
    }
    
    /**
     * Count specific items in player's inventory
     */
    private int countItems(Player player, Material material) {
        int count = 0;
        // Adds the stack sizes of all non-null slots of the given material, regardless of name or
        // meta.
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
            // Counts only heads that have meta and a display name containing "Head", matched
            // case-sensitively. A head without meta is skipped.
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
        // Equal counts pass, and a requirement of 0 is always met.
        return countPlayerHeads(player) >= required;
    }
    
    /**
     * Remove heads whose display name contains "Head" from inventory
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                        int itemAmount = item.getAmount();
                        // A stack no larger than the remainder is cleared; a larger one is cut
                        // down. With a single stack of 6 and an amount of 4, the stack becomes 2
                        // and the loop breaks.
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
        // Writes the edited array back into the inventory, which is what applies the nulled slots.
        player.getInventory().setContents(contents);
    }
}
