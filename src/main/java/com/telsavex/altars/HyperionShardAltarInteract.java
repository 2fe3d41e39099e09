/*
 * Turns an armor stand whose color-stripped custom name is exactly "Hyperion Shard" into an altar
 * that crafts a shard from plain vanilla items. A melee hit from a player cancels the damage and
 * checks blaze powder, gold blocks and fire charges against amounts under the "hyperionshard"
 * recipe key, with defaults of 1, 16 and 8. If every amount is met, the items are removed, a shard
 * is given, all online players see a title and the altar is removed. Right-click manipulation of
 * the stand's main hand is blocked.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.HyperionShard;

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

public class HyperionShardAltarInteract implements Listener {
    
    private final TelsaVex plugin;
    
    public HyperionShardAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;
        String displayName = ChatColor.stripColor(stand.getCustomName());
        // An exact match, so the "Hyperion" weapon altar does not trigger this listener.
        if (!displayName.equals("Hyperion Shard")) return;
        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;

        if (stand.getCustomName() == null) return;
        String displayName = ChatColor.stripColor(stand.getCustomName());
        if (!displayName.equals("Hyperion Shard")) return;
        
        // Damage is cancelled first, so a failed craft still leaves the stand unharmed.
        event.setCancelled(true);
        
        List<String> missing = new ArrayList<>();
        // The item key is the Material enum name, such as "BLAZE_POWDER", and the last argument is
        // the default amount.
        int needBlazePowder = RecipeHelper.getRecipeAmount(plugin, "hyperionshard", Material.BLAZE_POWDER.name(), 1);
        int needGoldBlock = RecipeHelper.getRecipeAmount(plugin, "hyperionshard", Material.GOLD_BLOCK.name(), 16);
        int needFireCharge = RecipeHelper.getRecipeAmount(plugin, "hyperionshard", Material.FIRE_CHARGE.name(), 8);
        // containsAtLeast compares against a plain stack, so items that carry custom meta may not
        // count toward the requirement, while the count shown in the message comes from
        // countItems.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.BLAZE_POWDER), needBlazePowder))
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Blaze Powder: " + ChatColor.RED + countItems(player, Material.BLAZE_POWDER) + "/" + needBlazePowder);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), needGoldBlock))
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Gold Block: " + ChatColor.RED + countItems(player, Material.GOLD_BLOCK) + "/" + needGoldBlock);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.FIRE_CHARGE), needFireCharge))
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(player, Material.FIRE_CHARGE) + "/" + needFireCharge);

        // Every shortage is listed before anything is taken, so nothing is consumed on a failed
        // attempt.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Hyperion Shard:");
            for (String str : missing) player.sendMessage(str);
            return;
        }
        
        // Removal runs only after all three checks have passed.
        AltarManager.removeItems(player, Material.BLAZE_POWDER, needBlazePowder);
        AltarManager.removeItems(player, Material.GOLD_BLOCK, needGoldBlock);
        AltarManager.removeItems(player, Material.FIRE_CHARGE, needFireCharge);
        
        ItemStack shard = HyperionShard.createHyperionShard();
        GiveItemCommand.give(player, shard);
        
        String playerName = player.getDisplayName();
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a crafting component...", 10, 140, 20);
        }

        // The altar is removed after a successful craft, so each stand yields one shard.
        AltarManager.removeAltarNear(stand.getLocation(), "Hyperion Shard");
    }
    
    /**
     * Sums stack sizes for the material across every slot from getContents, ignoring names and
     * meta; used only to build the missing-item message.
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
