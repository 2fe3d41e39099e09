// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

public class Warden extends LivingEntity {
    protected Warden() {
    }

    @Override
    protected double defaultMaxHealth() {
        return 500;
    }
}
