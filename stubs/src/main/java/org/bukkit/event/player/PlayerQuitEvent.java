// Stand-in for the Paper server (not the real API).
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    private Component quitMessage;

    public PlayerQuitEvent(Player who, Component quitMessage) {
        super(who);
        this.quitMessage = quitMessage;
    }

    public Component quitMessage() { return quitMessage; }
    public void quitMessage(Component quitMessage) { this.quitMessage = quitMessage; }

    public String getQuitMessage() {
        return quitMessage == null ? null : LegacyComponentSerializer.legacySection().serialize(quitMessage);
    }

    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage == null ? null : LegacyComponentSerializer.legacySection().deserialize(quitMessage);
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
