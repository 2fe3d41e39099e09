/*
 * Turns an armor stand whose colour-stripped custom name is "Windweaver" into a weapon altar. A
 * left-click checks the player for iron blocks, enchanted golden apples, breeze rods, a heavy
 * core, ominous trial keys and named player heads. When everything is present it consumes them and
 * gives a WindweaverWeapon. It then broadcasts the craft through AltarManager and calls
 * removeAltarNear on the stand's location. Three private helpers share one player-head rule
 * (PLAYER_HEAD with a display name containing "Head"), so counting, checking and removal always
 * agree on which heads qualify.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.WindweaverWeapon;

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

public class WindweaverAltarInteract implements Listener {

    /**
     * Used for the recipe lookups, the weapon constructor and the craft broadcast.
     */
    private final TelsaVex plugin;

    public WindweaverAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        if (armorStand.getCustomName() == null) {
            return;
        }
        // Exact match after stripColor, so only colour codes may differ from "Windweaver".
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Windweaver")) {
            return;
        }

        // Only the stand's main-hand slot is cancelled; the other slots pass through unchanged.
        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false means the craft check still runs if an earlier
     * listener cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) {
            return;
        }

        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        if (armorStand.getCustomName() == null) {
            return;
        }

        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Windweaver")) {
            return;
        }

        // Cancelling keeps the stand from being damaged by the click, whether or not the craft
        // succeeds.
        event.setCancelled(true);

        // Get required amounts from recipe
        int ironBlockReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "IRON_BLOCK", 32);
        int enchantedGoldenAppleReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "ENCHANTED_GOLDEN_APPLE", 2);
        int breezeRodReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "BREEZE_ROD", 64);
        int heavyCoreReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "HEAVY_CORE", 1);
        int trialKeyReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "OMINOUS_TRIAL_KEY", 2);
        int playerHeadReq = RecipeHelper.getRecipeAmount(plugin, "windweaver", "PLAYER_HEAD", 2);

        List<String> missing = new ArrayList<>();

        if (!player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), ironBlockReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(player, Material.IRON_BLOCK) + "/" + ironBlockReq);
        }

        // Apples, the heavy core and trial keys are checked with countItems, which matches
        // material alone. Iron blocks and breeze rods use containsAtLeast against a plain stack
        // instead.
        if (countItems(player, Material.ENCHANTED_GOLDEN_APPLE) < enchantedGoldenAppleReq) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Enchanted Golden Apple: " + ChatColor.RED + countItems(player, Material.ENCHANTED_GOLDEN_APPLE) + "/" + enchantedGoldenAppleReq);
        }

        if (!player.getInventory().containsAtLeast(new ItemStack(Material.BREEZE_ROD), breezeRodReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Breeze Rod: " + ChatColor.RED + countItems(player, Material.BREEZE_ROD) + "/" + breezeRodReq);
        }

        if (countItems(player, Material.HEAVY_CORE) < heavyCoreReq) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Heavy Core: " + ChatColor.RED + countItems(player, Material.HEAVY_CORE) + "/" + heavyCoreReq);
        }

        if (countItems(player, Material.OMINOUS_TRIAL_KEY) < trialKeyReq) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Ominous Trial Key: " + ChatColor.RED + countItems(player, Material.OMINOUS_TRIAL_KEY) + "/" + trialKeyReq);
        }

        // Heads named "Zombie Head" or "Creeper Head" both count, while an unnamed head or one
        // named in lowercase "head" does not.
        if (!hasPlayerHeads(player, playerHeadReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + playerHeadReq);
        }

        // Any shortfall lists every missing ingredient and returns before a single item is taken.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Windweaver:");
            for (String item : missing) {
                player.sendMessage(item);
            }
            return;
        }

        // Remove items
        AltarManager.removeItems(player, Material.IRON_BLOCK, ironBlockReq);
        AltarManager.removeItems(player, Material.ENCHANTED_GOLDEN_APPLE, enchantedGoldenAppleReq);
        AltarManager.removeItems(player, Material.BREEZE_ROD, breezeRodReq);
        AltarManager.removeItems(player, Material.HEAVY_CORE, heavyCoreReq);
        AltarManager.removeItems(player, Material.OMINOUS_TRIAL_KEY, trialKeyReq);
        // Heads go through the local helper because they are matched by display name, not by
        // material alone.
        removePlayerHeads(player, playerHeadReq);

        // Create and give weapon
        WindweaverWeapon weapon = new WindweaverWeapon(plugin);
        // The same weapon instance supplies both the item given here and the name used in the
        // broadcast.
        GiveItemCommand.give(player, weapon.createWeapon());

        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Timings are in ticks: half a second in, seven seconds shown, one second out.
            online.sendTitle(ChatColor.AQUA + playerName, ChatColor.AQUA + " has crafted a powerful weapon...", 10, 140, 20);
        }

        // Broadcast weapon craft
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), armorStand.getLocation());

        // Remove the altar at this location
        AltarManager.removeAltarNear(armorStand.getLocation(), "Windweaver");
    }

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
     * Sums stack amounts of every PLAYER_HEAD whose display name contains "Head", case-sensitive;
     * heads without a custom display name add nothing.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName()) {
                    String displayName = meta.getDisplayName();
                    
                    if (displayName.contains("Head")) {
                        count += item.getAmount();
                    }
                }
            }
        }
        return count;
    }

    /**
     * A requirement of zero or less is always met, since the count cannot go below 0.
     */
    private boolean hasPlayerHeads(Player player, int required) {
        return countPlayerHeads(player) >= required;
    }

    /**
     * Works through the contents array front to back and writes it back at the end, so heads are
     * taken from the earliest matching slots first.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName()) {
                    String displayName = meta.getDisplayName();
                    
                    if (displayName.contains("Head")) {
                        int itemAmount = item.getAmount();
                        // For example, owing 2 with matching stacks of 1 and then 3, the first
                        // slot is cleared (remaining 1) and the second is cut to 2 (remaining 0).
                        if (itemAmount <= remaining) {
                            contents[i] = null;
                            remaining -= itemAmount;
                        } else {
                            item.setAmount(itemAmount - remaining);
                            remaining = 0;
                        }
                        
                        // Stops at the first point the debt is paid, so later matching heads are
                        // left untouched.
                        if (remaining <= 0) {
                            break;
                        }
                    }
                }
            }
        }
        
        // setContents applies the cleared slots and reduced stacks; if fewer matching heads exist
        // than amount, every matching head is removed and the rest of the debt is dropped.
        player.getInventory().setContents(contents);
    }
}
