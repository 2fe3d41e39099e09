// Stand-in for the Paper server (not the real API).
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
