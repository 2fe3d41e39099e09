// Stand-in for the Paper server (not the real API): an armor stand. A hit that its damage event
// allows breaks it (removes it), in one hit rather than vanilla's two.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

public class ArmorStand extends LivingEntity {
    private boolean visible = true, marker, canMove = true;

    protected ArmorStand() {
    }

    @Override
    protected void hurt(double amount, Entity source) {
        remove();
    }

    @Override
    public void damage(double amount, Entity source, DamageCause cause) {
        // As in vanilla: markers have no hitbox and take no damage, so no event fires for them.
        if (!marker) super.damage(amount, source, cause);
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isMarker() { return marker; }
    public boolean canMove() { return canMove; }
    /** A stand that can't move ignores velocity (Paper: it is not pushed or pulled). */
    public void setCanMove(boolean move) { this.canMove = move; }

    @Override
    public void setVelocity(Vector velocity) {
        if (canMove) super.setVelocity(velocity);
    }
    public void setMarker(boolean marker) { this.marker = marker; }

    @Override
    public double getHeight() {
        return marker ? 0 : 1.975;
    }
}
