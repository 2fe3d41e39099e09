package com.telsavex.listeners;

import com.telsavex.TelsaVex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Marks every player death with a harmless lightning strike where the player fell.
 */
public class PlayerDeathLightning implements Listener {

    private final TelsaVex plugin;

    public PlayerDeathLightning(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        event.getEntity().getWorld().strikeLightningEffect(event.getEntity().getLocation());
    }
}
