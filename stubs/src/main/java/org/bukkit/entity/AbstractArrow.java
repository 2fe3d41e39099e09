// Stand-in for the Paper server (not the real API): an arrow deals its base damage times its speed
// when it hits (see StandInServer).
package org.bukkit.entity;

public class AbstractArrow extends Projectile {
    private double damage = 2.0;

    protected AbstractArrow() {
    }

    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
