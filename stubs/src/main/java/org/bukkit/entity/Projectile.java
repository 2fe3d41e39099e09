// Stand-in for the Paper server (not the real API): a projectile flies by its velocity each tick
// and hits the first living entity or solid block in its way (see StandInServer).
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
    private ProjectileSource shooter;

    protected Projectile() {
    }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource source) { this.shooter = source; }

    @Override
    public double getHeight() {
        return 0.25;
    }
}
