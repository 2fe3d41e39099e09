/*
 * Runs the Striker crafting altar on an armor stand whose color-stripped name is Striker.
 * Manipulating the stand's hand slot is blocked, and punching the stand checks the player against
 * eight configured ingredient amounts. Each shortfall is sent as a current/needed line, and the
 * method returns without removing anything. When every amount is met, the ingredients are taken, a
 * Striker weapon is given, every online player sees a title, and AltarManager announces the craft
 * and removes the altar near the stand. Player heads go through their own helpers, which require a
 * display name containing Head.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.StrikerWeapon;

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

public class StrikerAltarInteract implements Listener {

    /**
     * Used for the recipe lookups, the weapon constructor and the craft broadcast; it is set once
     * in the constructor.
     */
    private final TelsaVex plugin;
    /**
     * Recipe key shared by every RecipeHelper lookup in onLeftClick.
     */
    private static final String altarKey = "striker";

    public StrikerAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // Colors are stripped before comparing, so the stand matches whatever color its name is
        // shown in.
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Striker")) {
            // Only hand-slot manipulation is cancelled; actions on the stand's other slots go
            // through.
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false makes this run after other listeners, and still
     * run when an earlier one cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        
        if (stand.getCustomName() == null) return;
        String customName = ChatColor.stripColor(stand.getCustomName());
        if (!customName.equals("Striker")) return;
        
        // Cancelling keeps the punch from damaging the stand, both when the craft fails and when
        // it succeeds.
        event.setCancelled(true);

        // Each amount comes from RecipeHelper under the striker key and a material name, with a
        // per-item number passed alongside (64 for TNT, 1 for Nether Star).
        int neededNetheriteIngot = RecipeHelper.getRecipeAmount(plugin, altarKey, "NETHERITE_INGOT", 2);
        int neededTnt = RecipeHelper.getRecipeAmount(plugin, altarKey, "TNT", 64);
        int neededGunpowder = RecipeHelper.getRecipeAmount(plugin, altarKey, "GUNPOWDER", 64);
        int neededBlazeRod = RecipeHelper.getRecipeAmount(plugin, altarKey, "BLAZE_ROD", 32);
        int neededFireCharge = RecipeHelper.getRecipeAmount(plugin, altarKey, "FIRE_CHARGE", 32);
        int neededNetherStar = RecipeHelper.getRecipeAmount(plugin, altarKey, "NETHER_STAR", 1);
        int neededPlayerHead = RecipeHelper.getRecipeAmount(plugin, altarKey, "PLAYER_HEAD", 3);
        int neededIronBlock = RecipeHelper.getRecipeAmount(plugin, altarKey, "IRON_BLOCK", 32);

        // Filled with one line per shortfall; staying empty is the only way the craft proceeds.
        List<String> missing = new ArrayList<>();
        // Each check counts the material by type and then recounts it for the message; holding 40
        // TNT against 64 adds the line "TNT: 40/64".
        if (countItems(player, Material.NETHERITE_INGOT) < neededNetheriteIngot) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + neededNetheriteIngot);
        }
        if (countItems(player, Material.TNT) < neededTnt) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "TNT: " + ChatColor.RED + countItems(player, Material.TNT) + "/" + neededTnt);
        }
        if (countItems(player, Material.GUNPOWDER) < neededGunpowder) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Gunpowder: " + ChatColor.RED + countItems(player, Material.GUNPOWDER) + "/" + neededGunpowder);
        }
        if (countItems(player, Material.BLAZE_ROD) < neededBlazeRod) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Blaze Rod: " + ChatColor.RED + countItems(player, Material.BLAZE_ROD) + "/" + neededBlazeRod);
        }
        if (countItems(player, Material.FIRE_CHARGE) < neededFireCharge) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(player, Material.FIRE_CHARGE) + "/" + neededFireCharge);
        }
        if (countItems(player, Material.NETHER_STAR) < neededNetherStar) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + neededNetherStar);
        }
        // Heads are checked by name rather than by type alone, so unnamed heads in the inventory
        // do not help meet this requirement.
        if (!hasPlayerHeads(player, neededPlayerHead)) {
            int current = countPlayerHeads(player);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + current + "/" + neededPlayerHead);
        }
        if (countItems(player, Material.IRON_BLOCK) < neededIronBlock) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(player, Material.IRON_BLOCK) + "/" + neededIronBlock);
        }

        // Returning here, before any removal, means a failed attempt never costs the player items.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.AQUA + "Missing items to craft Striker:");
            for (String msg : missing) player.sendMessage(msg);
            return;
        }

        // Remove items
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, neededNetheriteIngot);
        AltarManager.removeItems(player, Material.TNT, neededTnt);
        AltarManager.removeItems(player, Material.GUNPOWDER, neededGunpowder);
        AltarManager.removeItems(player, Material.BLAZE_ROD, neededBlazeRod);
        AltarManager.removeItems(player, Material.FIRE_CHARGE, neededFireCharge);
        AltarManager.removeItems(player, Material.NETHER_STAR, neededNetherStar);
        // The head remover takes only heads that pass the same display-name filter as the count.
        removePlayerHeads(player, neededPlayerHead);
        AltarManager.removeItems(player, Material.IRON_BLOCK, neededIronBlock);
        
        // The same weapon object supplies the name used in the broadcast below.
        StrikerWeapon weapon = new StrikerWeapon(plugin);
        ItemStack strikerItem = weapon.createWeapon();
        GiveItemCommand.give(player, strikerItem);

        String playerName = player.getDisplayName();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Fade in 10, stay 140 and fade out 20 ticks, roughly seven seconds on screen at 20
            // ticks per second.
            p.sendTitle(ChatColor.AQUA + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }

        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        // Runs after the broadcast, which has already used the stand's location.
        AltarManager.removeAltarNear(stand.getLocation(), "Striker");
    }

    /**
     * Adds up stack sizes across all slots of the given type, whatever their meta; null entries
     * are empty slots and are skipped.
     */
    private int countItems(Player player, Material mat) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) count += item.getAmount();
        }
        return count;
    }
    
    /**
     * String.contains is case-sensitive, so a head named with a lowercase "head" and no "Head"
     * adds nothing, nor does a head without item meta or a display name.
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
     * Also true for an amount of zero or less, since the count is never negative.
     */
    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }
    
    /**
     * Walks slots in order, clearing whole matching stacks and then trimming one partial stack;
     * with 3 needed and matching stacks of 1 and 4, the first slot is cleared, leaving 2, and the
     * second drops to 2.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int stackAmount = item.getAmount();
                    if (stackAmount <= remaining) {
                        contents[i] = null;
                        remaining -= stackAmount;
                    } else {
                        item.setAmount(stackAmount - remaining);
                        remaining = 0;
                    }
                    // Breaking once the amount is met leaves any later matching stacks untouched.
                    if (remaining <= 0) break;
                }
            }
        }
        // The edited array must be written back, because clearing an entry in the returned array
        // does not by itself change the inventory.
        player.getInventory().setContents(contents);
    }
}
