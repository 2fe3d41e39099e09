// Stand-in for the Paper server (not the real API).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
