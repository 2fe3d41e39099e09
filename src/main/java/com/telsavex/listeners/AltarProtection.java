package com.telsavex.listeners;

import com.telsavex.altars.AltarManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

/**
 * Keeps altars intact: their stands and label stands take no damage and can't be stripped, and
 * the altar block under a stand can't be broken.
 */
public class AltarProtection implements Listener {

    /**
     * LOW, so the altars' own HIGHEST handlers (which ignore cancellation) still see the hit and
     * can craft. Label stands need nothing here: they are markers, which take no damage at all.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onDamage(EntityDamageEvent event) {
        if (AltarManager.typeOf(event.getEntity()) != null) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onManipulate(PlayerArmorStandManipulateEvent event) {
        if (AltarManager.typeOf(event.getRightClicked()) != null) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() == Material.STRUCTURE_BLOCK && block.getWorld()
                .getNearbyEntities(block.getLocation().add(0.5, 1, 0.5), 0.5, 0.5, 0.5).stream()
                .anyMatch(e -> AltarManager.typeOf(e) != null)) {
            event.setCancelled(true);
        }
    }
}
