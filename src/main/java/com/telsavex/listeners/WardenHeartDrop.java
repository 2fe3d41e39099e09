/*
 * Adds one Warden's Heart to a dying Warden's drop list, next to its normal drops, whatever the
 * cause of death; the check is by entity type only, so no killer is needed.
 */
package com.telsavex.listeners;

import com.telsavex.TelsaVex;
import com.telsavex.items.WardenHeart;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/** Every Warden drops a Warden's Heart, the altar component. */
public class WardenHeartDrop implements Listener {

    private final TelsaVex plugin;

    public WardenHeartDrop(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntityType() == EntityType.WARDEN) {
            event.getDrops().add(WardenHeart.createWardenHeart());
        }
    }
}
