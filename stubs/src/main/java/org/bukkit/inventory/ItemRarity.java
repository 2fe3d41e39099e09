// Stand-in for the Paper server (not the real API).
package org.bukkit.inventory;

public enum ItemRarity {
    COMMON, UNCOMMON, EPIC
}
