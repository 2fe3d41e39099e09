// Stand-in for the Paper server (not the real API).
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
    private Component joinMessage;

    public PlayerJoinEvent(Player playerJoined, Component joinMessage) {
        super(playerJoined);
        this.joinMessage = joinMessage;
    }

    public Component joinMessage() { return joinMessage; }
    public void joinMessage(Component joinMessage) { this.joinMessage = joinMessage; }

    public String getJoinMessage() {
        return joinMessage == null ? null : LegacyComponentSerializer.legacySection().serialize(joinMessage);
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage == null ? null : LegacyComponentSerializer.legacySection().deserialize(joinMessage);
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
