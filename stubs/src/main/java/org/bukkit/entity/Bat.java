// Stand-in for the Paper server (not the real API): bats fly, so gravity does not pull them.
package org.bukkit.entity;

public class Bat extends LivingEntity {
    protected Bat() {
        setGravity(false);
    }

    @Override
    protected double defaultMaxHealth() {
        return 6;
    }

    @Override
    public double getHeight() {
        return 0.9;
    }

    @Override
    public double getWidth() {
        return 0.5;
    }
}
