/*
 * Runs an armor stand named Copper Pickaxe Upgrade as a one-use altar that turns a well-used
 * Copper Pickaxe plus materials into a Copper Pickaxe II. On a hit, the stand is protected and the
 * inventory is checked for two things: a copper pickaxe whose stored blocks-mined count reaches
 * the configured threshold, and four vanilla materials whose amounts come from RecipeHelper. All
 * shortfalls are reported together. If nothing is missing, the qualifying pickaxe is cleared from
 * its slot and the materials are removed. The new pickaxe is then given, all online players see a
 * title and the altar is removed. Three helpers read the same two persistent-data keys, so
 * finding, reporting and removing agree on which pickaxe qualifies.
 */
package com.telsavex.altars;

import app.features.ItemBuilder;
import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.CopperPickaxeII;
import com.telsavex.items.GiveItemCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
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
import org.bukkit.persistence.PersistentDataType;

public class CopperPickaxeUpgradeAltarInteract implements Listener {
    private final TelsaVex plugin;
    /**
     * Key whose string value marks an item as a copper pickaxe in the ItemBuilder.hasStringData
     * checks below.
     */
    private final NamespacedKey itemKey;
    /**
     * Key of the integer blocks-mined counter held in the item's persistent data; a missing value
     * reads as 0.
     */
    private final NamespacedKey blocksMinedKey;
    
    /**
     * Read from config on every call, with 25000 when copper_pickaxe.blocks_required is not set,
     * so a config change applies from the next check.
     */
    private int getRequiredBlocks() {
        return plugin.getConfig().getInt("copper_pickaxe.blocks_required", 25000);
    }
    
    public CopperPickaxeUpgradeAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
        // Both keys are namespaced to this plugin, so they only match data stored under its
        // namespace.
        this.itemKey = new NamespacedKey(plugin, "altar_item");
        this.blocksMinedKey = new NamespacedKey(plugin, "blocks_mined");
    }

    /**
     * Blocks right-click changes to the stand's main-hand slot only.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Copper Pickaxe Upgrade")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority and ignoreCancelled false keep the altar responsive even after another
     * listener has cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null) return;
        
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Copper Pickaxe Upgrade")) return;
        
        event.setCancelled(true);
        
        // Check requirements
        List<String> missing = new ArrayList<>();
        
        // Check for a Copper Pickaxe with the required blocks mined
        ItemStack copperPick = findCopperPickaxeWithBlocks(player);
        // The best progress is shown only when no pickaxe qualifies; a player whose best pickaxe
        // stands at 1500 blocks sees 1.5k in this line.
        if (copperPick == null) {
            int currentBlocks = getHighestBlocksMined(player);
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Pickaxe (25k mined): " + ChatColor.RED + formatNumber(currentBlocks) + "/25,000");
        }
        
        // All four amounts are read once, so the checks and the later removals use the same
        // numbers.
        int reqCopperBlock = RecipeHelper.getRecipeAmount(plugin, "copperpickaxeupgrade", "COPPER_BLOCK", 64);
        int reqLightningRod = RecipeHelper.getRecipeAmount(plugin, "copperpickaxeupgrade", "LIGHTNING_ROD", 32);
        int reqAmethystBlock = RecipeHelper.getRecipeAmount(plugin, "copperpickaxeupgrade", "AMETHYST_BLOCK", 16);
        int reqNetherStar = RecipeHelper.getRecipeAmount(plugin, "copperpickaxeupgrade", "NETHER_STAR", 1);
        
        if (countItems(player, Material.COPPER_BLOCK) < reqCopperBlock) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Copper Block: " + ChatColor.RED + countItems(player, Material.COPPER_BLOCK) + "/" + reqCopperBlock);
        }
        if (countItems(player, Material.LIGHTNING_ROD) < reqLightningRod) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Lightning Rod: " + ChatColor.RED + countItems(player, Material.LIGHTNING_ROD) + "/" + reqLightningRod);
        }
        if (countItems(player, Material.AMETHYST_BLOCK) < reqAmethystBlock) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Amethyst Block: " + ChatColor.RED + countItems(player, Material.AMETHYST_BLOCK) + "/" + reqAmethystBlock);
        }
        if (countItems(player, Material.NETHER_STAR) < reqNetherStar) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + reqNetherStar);
        }
        
        // An early return leaves the pickaxe, the materials and the altar in place for another
        // try.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to upgrade Copper Pickaxe:");
            for (String line : missing) {
                player.sendMessage(line);
            }
            return;
        }
        
        // Remove Copper Pickaxe from inventory
        removeCopperPickaxe(player);
        
        // Remove items
        AltarManager.removeItems(player, Material.COPPER_BLOCK, reqCopperBlock);
        // The qualifying pickaxe has already been cleared by this point; the materials are then
        // taken in the same order they were checked.
        AltarManager.removeItems(player, Material.LIGHTNING_ROD, reqLightningRod);
        AltarManager.removeItems(player, Material.AMETHYST_BLOCK, reqAmethystBlock);
        AltarManager.removeItems(player, Material.NETHER_STAR, reqNetherStar);
        
        // Give upgraded Copper Pickaxe II
        CopperPickaxeII copperPickII = plugin.getCopperPickaxeII();
        GiveItemCommand.give(player, copperPickII.createItem());
        
        // Achievement announcement
        String playerName = player.getDisplayName();
        // Title timings are ticks, giving about seven seconds on screen between short fades.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GOLD + playerName, ChatColor.GRAY + " has upgraded their Copper Pickaxe!", 10, 140, 20);
        }
        
        // Remove the altar
        AltarManager.removeAltarNear(stand.getLocation(), "Copper Pickaxe Upgrade");
    }

    /**
     * Returns the first item in slot order that is marked as a copper pickaxe and has at least
     * getRequiredBlocks() blocks mined, or null when no item does. With the default of 25000, a
     * pickaxe at 24999 is skipped.
     */
    private ItemStack findCopperPickaxeWithBlocks(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) continue;
            if (!ItemBuilder.hasStringData(item, itemKey, "copper_pickaxe")) continue;
            
            ItemMeta meta = item.getItemMeta();
            if (meta == null) continue;
            
            int blocksMined = meta.getPersistentDataContainer().getOrDefault(blocksMinedKey, PersistentDataType.INTEGER, 0);
            if (blocksMined >= getRequiredBlocks()) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Returns the highest blocks-mined value among the marked copper pickaxes, or 0 when the
     * player holds none; it is used only for the missing-item line.
     */
    private int getHighestBlocksMined(Player player) {
        int highest = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) continue;
            if (!ItemBuilder.hasStringData(item, itemKey, "copper_pickaxe")) continue;
            
            ItemMeta meta = item.getItemMeta();
            if (meta == null) continue;
            
            int blocksMined = meta.getPersistentDataContainer().getOrDefault(blocksMinedKey, PersistentDataType.INTEGER, 0);
            if (blocksMined > highest) {
                highest = blocksMined;
            }
        }
        return highest;
    }

    /**
     * Uses the same marker and threshold as findCopperPickaxeWithBlocks, so it clears the same
     * first qualifying slot. The slot is set to null in the array, and the whole array is written
     * back with setContents. It returns after one pickaxe, so a second qualifying pickaxe is kept.
     */
    private void removeCopperPickaxe(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item == null) continue;
            if (ItemBuilder.hasStringData(item, itemKey, "copper_pickaxe")) {
                ItemMeta meta = item.getItemMeta();
                if (meta == null) continue;
                int blocksMined = meta.getPersistentDataContainer().getOrDefault(blocksMinedKey, PersistentDataType.INTEGER, 0);
                if (blocksMined >= getRequiredBlocks()) {
                    contents[i] = null;
                    player.getInventory().setContents(contents);
                    return;
                }
            }
        }
    }

    /**
     * Counts stack amounts by Material only, skipping null slots.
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
    
    /**
     * Values of 1000 or more are shown in thousands with one decimal, so 25000 becomes 25.0k and
     * 1500 becomes 1.5k; smaller values are printed as they are.
     */
    private String formatNumber(int num) {
        if (num >= 1000) {
            return String.format("%.1fk", num / 1000.0);
        }
        return String.valueOf(num);
    }
}
