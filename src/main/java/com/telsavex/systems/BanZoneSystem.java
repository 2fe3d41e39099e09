package com.telsavex.systems;

import com.telsavex.TelsaVex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/** A zone no player can walk or teleport into; players already inside may leave. */
public class BanZoneSystem extends ZoneSystem {

    public BanZoneSystem(TelsaVex plugin) {
        super(plugin, "Ban Zone");
    }

    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (isRunning() && contains(event.getTo()) && !contains(event.getFrom())) {
            event.setCancelled(true);
            // Action bar, not chat: this fires on every step against the edge.
            event.getPlayer().sendActionBar(Component.text("You cannot enter the ban zone.", NamedTextColor.RED));
        }
    }

    // Teleports (ender pearls, chorus fruit) have their own event, which onMove does not receive.
    @EventHandler(ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event) {
        onMove(event);
    }
}
