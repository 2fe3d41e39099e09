/*
 * Makes an armor stand named "Wand of Illusion" (after stripping colour codes) an altar for the
 * Wand of Illusion weapon. Manipulating the stand's hand slot is blocked, and a player's hit is
 * cancelled and handled as a craft attempt. The hit handler reads seven ingredient amounts through
 * RecipeHelper under ALTAR_KEY, checks them all, and lists every shortfall in chat. Only when
 * nothing is missing does it remove the ingredients, give the weapon, and show a title to every
 * online player. It then hands the stand's location to AltarManager for the broadcast and altar
 * removal. Private helpers count materials and named player heads and take the heads out.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.WandOfIllusionWeapon;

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

public class WandAltarInteract implements Listener {
    
    private final TelsaVex plugin;
    /**
     * Recipe section key that every RecipeHelper lookup in onLeftClick is made under.
     */
    private static final String ALTAR_KEY = "wandofillusion";
    
    public WandAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Blocks only the stand's HAND slot; other equipment slots on the same stand can still be
     * manipulated.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;

        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Wand of Illusion")) return;

        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * HIGHEST puts this after lower-priority listeners, so none of them can undo its cancel. With
     * ignoreCancelled = false, a hit already cancelled elsewhere still reaches the craft logic.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;

        if (stand.getCustomName() == null) return;

        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Wand of Illusion")) return;

        // The hit is cancelled up front, so the altar stand is not damaged by any craft attempt,
        // failed or not.
        event.setCancelled(true);

        // The literal last arguments are 32, 64, 6, 1, 2, 1 and 1. Whatever amount RecipeHelper
        // returns is used for both the check and the removal, so they cannot drift apart.
        int goldBlockNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "GOLD_BLOCK", 32);
        int amethystBlockNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "AMETHYST_BLOCK", 64);
        int totemNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "TOTEM_OF_UNDYING", 6);
        int goldenAppleNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "ENCHANTED_GOLDEN_APPLE", 1);
        int playerHeadsNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "PLAYER_HEAD", 2);
        int illusionCoreNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_illusion_core", 1);
        int wardenHeartNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_warden_heart", 1);

        // Checks append here rather than return, so one hit shows every missing ingredient and
        // removes nothing on failure.
        List<String> missingItems = new ArrayList<>();
        
        // containsAtLeast decides the shortfall, while the number shown comes from countItems;
        // with 20 gold blocks against 32 the line reads "20/32".
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), goldBlockNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Gold Block: " + ChatColor.RED
                             + countItems(player, Material.GOLD_BLOCK) + "/" + goldBlockNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.AMETHYST_BLOCK), amethystBlockNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Amethyst Block: " + ChatColor.RED
                             + countItems(player, Material.AMETHYST_BLOCK) + "/" + amethystBlockNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.TOTEM_OF_UNDYING), totemNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Totem of Undying: " + ChatColor.RED
                             + countItems(player, Material.TOTEM_OF_UNDYING) + "/" + totemNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.ENCHANTED_GOLDEN_APPLE), goldenAppleNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Enchanted Golden Apple: " + ChatColor.RED
                             + countItems(player, Material.ENCHANTED_GOLDEN_APPLE) + "/" + goldenAppleNeeded);
        }
        // Only PLAYER_HEAD items with a display name containing "Head" count, so two unnamed heads
        // leave this requirement unmet.
        if (!hasPlayerHeads(player, playerHeadsNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED
                             + countPlayerHeads(player) + "/" + playerHeadsNeeded);
        }
        // The Illusion Core is identified by its name on a HEAVY_CORE item.
        int cores = AltarManager.countCustomItem(player, ChatColor.DARK_PURPLE + "Illusion Core", Material.HEAVY_CORE);
        if (cores < illusionCoreNeeded) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Illusion Core: " + ChatColor.RED
                             + cores + "/" + illusionCoreNeeded);
        }
        // The heart is looked up with its dark green name and CLAY_BALL, the same pair used for it
        // in the crossbow altar.
        int hearts = AltarManager.countCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL);
        if (hearts < wardenHeartNeeded) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED
                             + hearts + "/" + wardenHeartNeeded);
        }

        // Returning here leaves the inventory untouched; removal only starts once every check has
        // passed.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Wand of Illusion:");
            for (String missing : missingItems) {
                player.sendMessage(missing);
            }
            return;
        }

        // Removals follow the check order. The two custom items are removed by display name only,
        // without the material passed when they were counted.
        AltarManager.removeItems(player, Material.GOLD_BLOCK, goldBlockNeeded);
        AltarManager.removeItems(player, Material.AMETHYST_BLOCK, amethystBlockNeeded);
        AltarManager.removeItems(player, Material.TOTEM_OF_UNDYING, totemNeeded);
        AltarManager.removeItems(player, Material.ENCHANTED_GOLDEN_APPLE, goldenAppleNeeded);
        removePlayerHeads(player, playerHeadsNeeded);
        AltarManager.removeCustomItem(player, ChatColor.DARK_PURPLE + "Illusion Core", illusionCoreNeeded);
        AltarManager.removeCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", wardenHeartNeeded);

        // The same weapon instance supplies the item given here and the name used in the broadcast
        // below.
        WandOfIllusionWeapon weapon = new WandOfIllusionWeapon(plugin);
        ItemStack item = weapon.createWeapon();
        GiveItemCommand.give(player, item);

        // Title timings are in ticks: 10, 140, 20. That is half a second fading in, seven seconds
        // shown and one second fading out.
        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(ChatColor.GRAY + playerName,
                             ChatColor.GRAY + " has crafted a powerful weapon...",
                             10, 140, 20);
        }
        // The stand's location anchors both the broadcast and removeAltarNear, which also receives
        // the altar name.
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        AltarManager.removeAltarNear(stand.getLocation(), "Wand of Illusion");
    }

    /**
     * Sums every stack of the material, including renamed ones; null slots are skipped.
     */
    private int countItems(Player player, Material mat) {
        int total = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) total += item.getAmount();
        }
        return total;
    }

    /**
     * "Steve's Head" counts, "steve's head" does not.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // A stack counts only with item meta, a display name and "Head" in that name; its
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
     * Used by the check, while the message calls countPlayerHeads again for the number shown.
     */
    private boolean hasPlayerHeads(Player player, int needed) {
        return countPlayerHeads(player) >= needed;
    }

    // Stops after the first matching stack that brings the remaining count to zero or below
    private void removePlayerHeads(Player player, int needed) {
        // Example with 2 needed and a single stack of 3: since 3 > 2 the stack drops to 1,
        // remaining becomes 0 and the loop stops at that slot.
        int remaining = needed;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            // Uses the same test as countPlayerHeads, so it can only take heads that were counted.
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
        // Writing the array back applies the cleared slots and reduced amounts to the player's
        // inventory.
        player.getInventory().setContents(contents);
    }
}
