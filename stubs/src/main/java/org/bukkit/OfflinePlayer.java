// Stand-in for the Paper server (not the real API).
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    boolean hasPlayedBefore();

    boolean isWhitelisted();

    void setWhitelisted(boolean value);

    default boolean isBanned() {
        return false;
    }
}
