// Stand-in for the Paper server (not the real API).
package org.bukkit.event.entity;

import java.util.List;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private final Component deathMessage;

    /**
     * droppedExp is discarded and, unlike Paper, there is no death message setter and no
     * keep-inventory flag.
     */
    @Deprecated
    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player, drops);
        this.deathMessage = deathMessage == null ? null : LegacyComponentSerializer.legacySection().deserialize(deathMessage);
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    public Player getPlayer() {
        return getEntity();
    }

    public Component deathMessage() { return deathMessage; }
}
