// Stand-in for the Paper server (not the real API): a potion effect is added, changed, removed or cleared.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final PotionEffect oldEffect, newEffect;
    private final Cause cause;
    private final Action action;
    private boolean cancel, override;

    public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override) {
        super(livingEntity);
        this.oldEffect = oldEffect;
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
        this.override = override;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }
    public PotionEffect getOldEffect() { return oldEffect; }
    public PotionEffect getNewEffect() { return newEffect; }
    public Cause getCause() { return cause; }
    public Action getAction() { return action; }
    public PotionEffectType getModifiedType() { return oldEffect == null ? newEffect.getType() : oldEffect.getType(); }
    public boolean isOverride() { return override; }
    public void setOverride(boolean override) { this.override = override; }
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
        AREA_EFFECT_CLOUD, ARROW, ATTACK, AXOLOTL, BEACON, COMMAND, CONDUIT, CONVERSION, DEATH, DOLPHIN, EXPIRATION, FOOD,
        ILLUSION, MILK, PATROL_CAPTAIN, PLUGIN, POTION_DRINK, POTION_SPLASH, SPIDER_SPAWN, TOTEM, TURTLE_HELMET,
        UNKNOWN, VILLAGE_RAID, VILLAGER_TRADE, WARDEN, WITHER_ROSE
    }
}
