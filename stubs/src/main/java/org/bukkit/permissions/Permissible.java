// Stand-in for the Paper server (not the real API). Ops have every permission; others only those
// plugin.yml gives by default.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);

    default boolean isPermissionSet(String name) {
        return false;
    }
}
