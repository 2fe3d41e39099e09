/*
 * Turns an armor stand whose color-stripped name is "Pale Shard" into a one-time pickup.
 * Right-click manipulation of the stand's hand slot is cancelled. A player's hit on the stand is
 * cancelled too, and instead gives the player a Pale Shard, shows a title to every online player
 * and asks AltarManager to remove the altar at the stand's location.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.PaleShard;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PaleShardAltarInteract implements Listener {

    private final TelsaVex plugin;

    public PaleShardAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;

        if (!ChatColor.stripColor(stand.getCustomName()).equals("Pale Shard")) return;
        if (event.getSlot() != EquipmentSlot.HAND) return;
        
        event.setCancelled(true);
    }

    /**
     * HIGHEST priority with ignoreCancelled false makes this run after lower-priority listeners,
     * even when one of them already cancelled the hit, so the shard is still handed out.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player p)) return;
        if (stand.getCustomName() == null) return;

        if (!ChatColor.stripColor(stand.getCustomName()).equals("Pale Shard")) return;

        // Cancelling keeps the hit from damaging the stand; the reward below replaces the normal
        // damage.
        event.setCancelled(true);

        // Give the player a pale shard
        GiveItemCommand.give(p, PaleShard.createPaleShard());
        
        String playerName = p.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Title timings are in ticks: 10 fade-in, 140 shown and 20 fade-out, which is half a
            // second, seven seconds and one second at 20 ticks per second.
            online.sendTitle(ChatColor.GRAY + playerName, 
                            ChatColor.GRAY + " has obtained a Pale Shard...", 
                            10, 140, 20);
        }
        
        AltarManager.removeAltarNear(stand.getLocation(), "Pale Shard");
    }
}
