package com.telsavex.systems;

import com.telsavex.TelsaVex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/** A zone no player can walk into; players already inside may leave. */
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
}
