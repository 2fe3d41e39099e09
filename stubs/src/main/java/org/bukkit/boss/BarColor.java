// Stand-in for the Paper server (not the real API).
package org.bukkit.boss;

public enum BarColor {
    RED, YELLOW
}
