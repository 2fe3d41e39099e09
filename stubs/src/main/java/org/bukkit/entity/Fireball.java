// Stand-in for the Paper server (not the real API): a fireball flies straight (no gravity) and
// explodes with its yield where it hits (see StandInServer).
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Projectile {
    private float yield = 1;
    private boolean incendiary = true;

    protected Fireball() {
        setGravity(false);
    }

    /** Sets the flight direction; the fireball keeps its speed. */
    public void setDirection(Vector direction) {
        double speed = Math.max(getVelocity().length(), 1);
        setVelocity(direction.clone().normalize().multiply(speed));
    }

    public float getYield() { return yield; }
    public void setYield(float yield) { this.yield = yield; }
    public boolean isIncendiary() { return incendiary; }
    public void setIsIncendiary(boolean isIncendiary) { this.incendiary = isIncendiary; }
}
