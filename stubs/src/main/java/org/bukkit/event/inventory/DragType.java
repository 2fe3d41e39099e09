// Stand-in for the Paper server (not the real API).
package org.bukkit.event.inventory;

public enum DragType {
    SINGLE, EVEN
}
