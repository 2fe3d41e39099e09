/*
 * Turns an armor stand named Copper Chestplate into a one-use crafting altar. Right-click changes
 * to the stand's hand slot are blocked. A player's hit on the stand is cancelled and treated as a
 * craft attempt. The handler counts shard items and reports any shortfall; otherwise it takes the
 * shards, gives the chestplate, plays effects, shows a title to every online player and removes
 * the altar. countShards and removeShards use the same CopperChestplateFragment.isShard test, so
 * the items counted are the items taken.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.CopperChestplateFragment;
import com.telsavex.items.GiveItemCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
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

public class CopperChestplateAltarInteract implements Listener {
    private final TelsaVex plugin;

    public CopperChestplateAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Only the stand's main-hand slot is protected; changes to its other equipment slots go ahead.
     * Colour codes are stripped before the name is compared, so a coloured name still matches, but
     * the text must equal Copper Chestplate exactly.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Copper Chestplate")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST with ignoreCancelled false makes this run after most other listeners, and also on a
     * hit that one of them already cancelled, so the altar still reacts. Any hit that is not a
     * player striking this stand returns before the event is touched.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null) return;
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Copper Chestplate")) return;
        // Cancel damage so armor stand isn't destroyed
        event.setCancelled(true);
        // Required shard count
        int requiredShards = RecipeHelper.getRecipeAmount(plugin, "copperchestplate", "custom_chestplate_shard", 2);
        // Count shards
        int shardCount = countShards(player);
        // Check if player has all required items
        if (shardCount < requiredShards) {
            // Failure path: nothing is removed and the stand stays, so the player can hit again
            // once they hold enough. With 1 shard and 2 required, the second line reads Chestplate
            // Shard: 1/2.
            player.sendMessage(ChatColor.RED + "Missing items to craft Copper Chestplate:");
            player.sendMessage(ChatColor.GRAY + "- " + ChatColor.GOLD + "Chestplate Shard: " + ChatColor.RED + shardCount + "/" + requiredShards);
            return;
        }
        
        // Remove shards
        removeShards(player, requiredShards);
        
        // Give Copper Chestplate
        GiveItemCommand.give(player, plugin.getCopperChestplate().createArmor());
        
        // Send message to player
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "⚡ You have crafted the Copper Chestplate! ⚡");
        
        // Sound effects
        player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        
        // Visual effects
        player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, 
            stand.getLocation().add(0, 1, 0), 50, 0.5, 0.5, 0.5, 0.2);
        // Both particle calls centre one block above the stand's base; the spark burst spreads 50
        // particles with an offset of 0.5 on each axis.
        player.getWorld().spawnParticle(Particle.FLASH, 
            stand.getLocation().add(0, 1, 0), 1, 0.0, 0.0, 0.0, 0.0);
        // strikeLightningEffect shows lightning only, with no damage or fire.
        player.getWorld().strikeLightningEffect(stand.getLocation());
        
        // Announcement
        String playerName = player.getDisplayName();
        // The title timings are ticks: fade in 10, stay 140 and fade out 20, so at 20 ticks per
        // second the title stays up for about seven seconds.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, 
                ChatColor.GRAY + " has crafted a powerful armor...", 10, 140, 20);
        }
        
        // Remove the altar
        AltarManager.removeAltarNear(stand.getLocation(), "Copper Chestplate");
    }

    /**
     * Sums stack sizes, not slots, so two stacks of 1 count as 2.
     */
    private int countShards(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (CopperChestplateFragment.isShard(item)) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * Takes shards in slot order until amount is used up, lowering each stack by at most its size.
     * With amount 2 and stacks of 1 then 3, the first stack drops to 0 and the second to 2. The
     * handler calls this only after countShards has reached the amount.
     */
    private void removeShards(Player player, int amount) {
        int remaining = amount;
        for (ItemStack item : player.getInventory().getContents()) {
            if (remaining <= 0) break;
            if (CopperChestplateFragment.isShard(item)) {
                int toRemove = Math.min(item.getAmount(), remaining);
                item.setAmount(item.getAmount() - toRemove);
                remaining -= toRemove;
            }
        }
    }
}
