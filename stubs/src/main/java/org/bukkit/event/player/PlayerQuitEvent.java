// Stand-in for the Paper server (not the real API).
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * quitMessage is discarded, so Paper's quitMessage accessors are missing.
     */
    public PlayerQuitEvent(Player who, Component quitMessage) {
        super(who);
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
