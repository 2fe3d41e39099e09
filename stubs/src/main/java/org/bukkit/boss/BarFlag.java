// Stand-in for the Paper server (not the real API): no boss bar here uses a flag.
package org.bukkit.boss;

public enum BarFlag {
}
