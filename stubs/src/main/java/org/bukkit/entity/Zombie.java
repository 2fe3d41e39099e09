// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

public class Zombie extends LivingEntity {
    protected Zombie() {
    }
}
