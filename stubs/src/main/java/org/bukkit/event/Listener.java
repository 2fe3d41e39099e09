// Stand-in for the Paper server (not the real API).
package org.bukkit.event;

public interface Listener {
}
