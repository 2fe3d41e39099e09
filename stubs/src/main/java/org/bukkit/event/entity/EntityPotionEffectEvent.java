// Stand-in for the Paper server (not the real API): a potion effect is added, changed, removed or cleared.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final PotionEffect newEffect;
    private final boolean override;
    private boolean cancel;

    /**
     * oldEffect, cause and action are discarded, so Bukkit's getOldEffect, getCause and getAction
     * are missing, as is setOverride.
     */
    public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override) {
        super(livingEntity);
        this.newEffect = newEffect;
        this.override = override;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }
    public PotionEffect getNewEffect() { return newEffect; }
    public boolean isOverride() { return override; }
    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum Action {
        ADDED, CHANGED, CLEARED, REMOVED
    }

    public enum Cause {
        DEATH, EXPIRATION, PLUGIN
    }
}
