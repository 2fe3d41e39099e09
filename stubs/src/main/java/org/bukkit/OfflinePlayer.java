// Stand-in for the Paper server (not the real API).
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    boolean isWhitelisted();

    void setWhitelisted(boolean value);
}
