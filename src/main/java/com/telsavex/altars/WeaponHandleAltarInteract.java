/*
 * Turns an armor stand whose colour-stripped custom name is "Weapon Handle" into a crafting altar.
 * A left-click takes gold blocks, diamond blocks and netherite ingots from the player and gives
 * back a Weapon Handle. The click handler cancels the hit and reads the three amounts from
 * RecipeHelper. It then either messages each shortfall, or removes all three ingredients and shows
 * a title to every online player. Right-click manipulation of the stand's hand slot is cancelled.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.WeaponHandle;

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

public class WeaponHandleAltarInteract implements Listener {

    /**
     * Used only to look up the "weaponhandle" ingredient amounts through RecipeHelper.
     */
    private final TelsaVex plugin;

    public WeaponHandleAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        if (armorStand.getCustomName() == null) {
            return;
        }
        // The name is compared exactly after stripColor, so colour codes are ignored but any extra
        // characters make the stand a non-altar.
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Weapon Handle")) {
            return;
        }

        
        // Only the stand's main-hand slot is protected; manipulation of its other slots is left
        // alone.
        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * Runs at HIGHEST even for already-cancelled hits, so the craft check happens regardless of
     * earlier listeners.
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

        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Weapon Handle")) {
            return;
        }

        // Cancelling the hit keeps the stand from taking damage, also when the player is missing
        // items.
        event.setCancelled(true);

        List<String> missing = new ArrayList<>();

        // All three amounts are fetched on each click, before any inventory check.
        int goldBlockReq = RecipeHelper.getRecipeAmount(plugin, "weaponhandle", "GOLD_BLOCK", 32);
        int diamondBlockReq = RecipeHelper.getRecipeAmount(plugin, "weaponhandle", "DIAMOND_BLOCK", 16);
        int netheriteReq = RecipeHelper.getRecipeAmount(plugin, "weaponhandle", "NETHERITE_INGOT", 1);

        // The pass check uses containsAtLeast against a plain stack, but the number shown is
        // countItems, which counts every stack of the material regardless of meta.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), goldBlockReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Gold Block: " + ChatColor.RED + countItems(player, Material.GOLD_BLOCK) + "/" + goldBlockReq);
        }

        if (!player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND_BLOCK), diamondBlockReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Diamond Block: " + ChatColor.RED + countItems(player, Material.DIAMOND_BLOCK) + "/" + diamondBlockReq);
        }

        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHERITE_INGOT), netheriteReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteReq);
        }

        // Any shortfall prints a header and one line per missing ingredient, then returns before
        // anything is removed.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Weapon Handle:");
            for (String item : missing) {
                player.sendMessage(item);
            }
            return;
        }

        // The three removals run in sequence only after every check has passed.
        AltarManager.removeItems(player, Material.GOLD_BLOCK, goldBlockReq);
        AltarManager.removeItems(player, Material.DIAMOND_BLOCK, diamondBlockReq);
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteReq);
        
        GiveItemCommand.give(player, WeaponHandle.createWeaponHandle());

        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Title timings are in ticks: half a second in, seven seconds shown, one second out.
            online.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a crafting component...", 10, 140, 20);
        }
    }

    /**
     * Adds the amounts of all stacks of the material across getContents, skipping empty slots; the
     * result only feeds the "have/required" text.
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
}
