// Stand-in for the Paper server (not the real API).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, there is no getDamage or setDamage here, so listeners cannot change the damage.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    private final double damage;
    private final DamageCause cause;

    @Deprecated
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.damage = damage;
        this.cause = cause;
    }

    public DamageCause getCause() { return cause; }

    /** No armour or effects reduce damage in the stand-in. */
    public double getFinalDamage() { return damage; }

    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, ENTITY_EXPLOSION, FIRE, FIRE_TICK, LAVA, CUSTOM
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
