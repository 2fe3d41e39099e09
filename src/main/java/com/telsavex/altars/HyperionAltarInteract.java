/*
 * Turns an armor stand whose color-stripped custom name is exactly "Hyperion" into a crafting
 * altar for the Hyperion weapon. When a player hits the stand in melee, the damage is cancelled
 * and, if the configurable curse gate allows it, the inventory is checked against recipe amounts
 * read under the "hyperion" key. On success it consumes shards, heads and a handle, then gives the
 * weapon, shows a title to everyone online, broadcasts the craft and removes the altar. A second
 * handler stops right-click swapping of the stand's main-hand slot.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.vampire.VampireManager;
import com.telsavex.weapons.HyperionWeapon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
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
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles Hyperion altar interaction
 * Requires (by default): 5x Hyperion Shards + 1x Player Head + 1x Breeze Rod
 * Creates the Hyperion weapon
 */
public class HyperionAltarInteract implements Listener {
    
    /**
     * Used to read config values and recipe amounts and passed into HyperionWeapon; the listener
     * holds no other state.
     */
    private final TelsaVex plugin;
    /**
     * Recipe section name passed to RecipeHelper for all three ingredient amounts.
     */
    private static final String ALTAR_KEY = "hyperion";
    
    public HyperionAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Cancel armor stand manipulation for altars
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        
        // Stands without a custom name are ordinary stands; returning here also keeps stripColor
        // from getting null.
        if (stand.getCustomName() == null) return;
        
        String displayName = ChatColor.stripColor(stand.getCustomName());
        // The comparison is exact, so a stand named "Hyperion Shard" is left to its own listener
        // and not handled here.
        if (!displayName.equals("Hyperion")) return;
        
        // Cancel main-hand equipment manipulation
        if (event.getSlot() == EquipmentSlot.HAND) {
            // Only the main-hand slot is blocked; manipulating the stand's other equipment slots
            // is not cancelled by this handler.
            event.setCancelled(true);
        }
    }
    
    /**
     * Handle left-click (melee attack) on Hyperion altar
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        // Only a direct player hit counts; with a projectile the damager is the projectile entity,
        // so no craft starts.
        if (!(event.getDamager() instanceof Player player)) return;

        if (stand.getCustomName() == null) return;
        String displayName = ChatColor.stripColor(stand.getCustomName());
        
        if (!displayName.equals("Hyperion")) return;
        
        // Cancelled before any check, so the altar takes no damage even when the player is cursed
        // or lacks items; with ignoreCancelled false this runs even if an earlier handler
        // cancelled the event.
        event.setCancelled(true);

        // Respect curses.gate_faction_crafts toggle (default on)
        boolean curseGated = plugin.getConfig().getBoolean("curses.gate_faction_crafts", true);
        // getBoolean's default of true means the gate is on when the config key is absent.
        if (curseGated && VampireManager.hasCurse(player)){
            player.sendMessage(ChatColor.RED + "Only humans can forge the Hyperion.");
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 0.9f);
            return;
        }

        // Each amount is looked up by item key under "hyperion", falling back to the last argument
        // (5 shards, 1 head, 1 handle) when no override is configured.
        int needShards = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_hyperion_shard", 5);
        int needHeads = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "PLAYER_HEAD", 1);
        int needHandle = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_weapon_handle", 1);
        List<String> missing = new ArrayList<>();
        // A shard counts only if it is a gold nugget whose display name equals the gold-colored
        // "Hyperion Shard" string exactly, color code included.
        int shardHave = countCustomItems(player, ChatColor.GOLD + "Hyperion Shard", Material.GOLD_NUGGET);
        if (shardHave < needShards) missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Hyperion Shard: " + ChatColor.RED + shardHave + "/" + needShards);
        // Example: with no qualifying heads and the default of 1, this adds the line "Player Head:
        // 0/1" with the count shown in red.
        if (!hasPlayerHeads(player, needHeads)) missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + needHeads);
        // Custom Breeze Rod (Weapon Handle)
        int handles = AltarManager.countCustomItem(player, ChatColor.RED + "Weapon Handle", Material.BREEZE_ROD);
        if (handles < needHandle) missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + handles + "/" + needHandle);

        // Every shortfall is reported together and nothing has been removed yet, so a failed
        // attempt leaves the inventory untouched.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Hyperion:");
            for(String str : missing) player.sendMessage(str);
            return;
        }
        
        // Consume items
        AltarManager.removeCustomItem(player, ChatColor.GOLD + "Hyperion Shard", needShards);
        // Uses the same "Head" name filter as the count, so it removes the heads that were
        // counted.
        removePlayerHeads(player, needHeads);
        AltarManager.removeCustomItem(player, ChatColor.RED + "Weapon Handle", needHandle);
        
        // Create the weapon
        HyperionWeapon weapon = new HyperionWeapon(plugin);
        ItemStack hyperionWeapon = weapon.createWeapon();
        // The weapon is handed over only after all three ingredients were removed.
        GiveItemCommand.give(player, hyperionWeapon);
        
        String playerName = player.getDisplayName();
        
        // Broadcast to all players
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The timing arguments are ticks: half a second of fade-in, seven seconds shown, one
            // second of fade-out.
            p.sendTitle(ChatColor.GOLD + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());

        // Remove altar
        AltarManager.removeAltarNear(stand.getLocation(), "Hyperion");
    }
    
    /**
     * Adds up stack amounts across every slot from getContents, counting only items of the given
     * material whose display name equals customName exactly; returns 0 when none match.
     */
    private int countCustomItems(Player player, String customName, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(customName)) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }
    
    /**
     * Counts player heads whose display name contains "Head" (case-sensitive); a head with no
     * custom display name is not counted.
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

    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }
    
    /**
     * Precondition: the caller has already confirmed enough heads, so remaining reaches 0 before
     * the loop ends. Whole stacks are cleared until the last one is trimmed. Example: with amount
     * 3 and matching stacks of 2 then 4, the first slot is nulled (remaining 1) and the second is
     * set to 3.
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
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
        }
        
        // Slots nulled in the array take effect only through this write-back.
        player.getInventory().setContents(contents);
    }
}
