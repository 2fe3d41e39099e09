// Stand-in for the Paper server (not the real API).
package org.bukkit.event.entity;

import java.util.List;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private Component deathMessage;
    private boolean keepInventory;

    @Deprecated
    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player, drops, droppedExp);
        setDeathMessage(deathMessage);
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    public Player getPlayer() {
        return getEntity();
    }

    public Component deathMessage() { return deathMessage; }
    public void deathMessage(Component deathMessage) { this.deathMessage = deathMessage; }

    public String getDeathMessage() {
        return deathMessage == null ? null : LegacyComponentSerializer.legacySection().serialize(deathMessage);
    }

    public void setDeathMessage(String deathMessage) {
        this.deathMessage = deathMessage == null ? null : LegacyComponentSerializer.legacySection().deserialize(deathMessage);
    }

    public boolean getKeepInventory() { return keepInventory; }
    public void setKeepInventory(boolean keepInventory) { this.keepInventory = keepInventory; }
}
