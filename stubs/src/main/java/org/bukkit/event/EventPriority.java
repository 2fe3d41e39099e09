// Stand-in for the Paper server (not the real API): the priorities the plug-in uses, lowest (runs first) first.
package org.bukkit.event;

public enum EventPriority {
    LOW, NORMAL, HIGHEST
}
