// Stand-in for the Paper server (not the real API): health, damage and death, potion effects
// (their durations count down with server ticks) and attributes.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.attribute.Attributable;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;
import standin.StandInServer;

public class LivingEntity extends Entity implements Attributable, ProjectileSource {
    private double health = Double.NaN;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<PotionEffectType, Long> effectStart = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private Player killer;
    private int noDamageTicks;
    private boolean ai = true;

    protected LivingEntity() {
    }

    /** Max health before attributes change it (20 unless the type says otherwise). */
    protected double defaultMaxHealth() {
        return 20;
    }

    // ---- health and damage ----

    public double getHealth() {
        if (Double.isNaN(health)) health = getMaxHealth();
        return health;
    }

    public void setHealth(double health) {
        double max = getMaxHealth();
        if (health < 0 || health > max) throw new IllegalArgumentException("Health must be between 0 and " + max + "(" + health + ")");
        boolean wasAlive = !isDead();
        this.health = health;
        if (health == 0 && wasAlive) die();
    }

    @Deprecated
    public double getMaxHealth() {
        return getAttribute(Attribute.MAX_HEALTH).getValue();
    }

    public void damage(double amount) {
        damage(amount, (Entity) null);
    }

    /**
     * Fires EntityDamageEvent (EntityDamageByEntityEvent with a source) and, unless it is cancelled,
     * takes the final damage from health. There are no invulnerability ticks, armour or game modes.
     */
    public void damage(double amount, Entity source) {
        damage(amount, source, source == null ? DamageCause.CUSTOM : source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK);
    }

    /** Stand-in: damage of a given cause (fire, explosions), which Paper deals from inside the server. */
    public void damage(double amount, Entity source, DamageCause cause) {
        if (isDead()) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(source, this, cause, amount);
        if (!event.callEvent()) return;
        setLastDamageCause(event);
        hurt(event.getFinalDamage(), source);
    }

    /** Applies damage that its event allowed. Armor stands override this: they break instead. */
    protected void hurt(double amount, Entity source) {
        Entity culprit = source instanceof Projectile p && p.getShooter() instanceof Entity shooter ? shooter : source;
        if (culprit instanceof Player p && p != this) killer = p;
        health = Math.max(0, getHealth() - amount);
        if (health <= 0) die();
    }

    /** Death of a mob: EntityDeathEvent, its drops on the ground, then removal. Players override this. */
    protected void die() {
        health = 0;
        EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<>());
        event.callEvent();
        for (ItemStack drop : event.getDrops()) {
            if (drop != null && !drop.getType().isAir()) getWorld().dropItemNaturally(getLocation(), drop);
        }
        remove();
    }

    @Override
    public boolean isDead() {
        return super.isDead() || getHealth() <= 0;
    }

    /** Stand-in: there are no hurt-immunity ticks here, so the value is only kept. */
    public void setNoDamageTicks(int ticks) { this.noDamageTicks = ticks; }

    /** Stand-in: there is no mob AI here, so the flag is only kept. */
    public void setAI(boolean ai) { this.ai = ai; }

    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }

    // ---- potion effects: a duration counts down from the tick the effect was added ----

    private int remaining(PotionEffectType type) {
        PotionEffect e = effects.get(type);
        if (e.isInfinite()) return PotionEffect.INFINITE_DURATION;
        return (int) (e.getDuration() - (StandInServer.current().getCurrentTick() - effectStart.get(type)));
    }

    private void expireEffects() {
        for (PotionEffectType t : new ArrayList<>(effects.keySet())) {
            if (remaining(t) == PotionEffect.INFINITE_DURATION || remaining(t) > 0) continue;
            PotionEffect old = effects.remove(t);
            new EntityPotionEffectEvent(this, old, null, Cause.EXPIRATION, EntityPotionEffectEvent.Action.REMOVED, false).callEvent();
        }
    }

    /**
     * As in vanilla: a stronger effect, or an equal one lasting longer, replaces the current one.
     * EntityPotionEffectEvent runs first; if it is cancelled nothing changes and false is returned.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = getPotionEffect(effect.getType());
        boolean replaces = old == null || effect.getAmplifier() > old.getAmplifier() || effect.getAmplifier() == old.getAmplifier()
                && (effect.isInfinite() || !old.isInfinite() && effect.getDuration() > old.getDuration());
        EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, old, effect, Cause.PLUGIN,
                old == null ? EntityPotionEffectEvent.Action.ADDED : EntityPotionEffectEvent.Action.CHANGED, replaces);
        if (!event.callEvent()) return false;
        if (old == null || event.isOverride()) {
            effects.put(effect.getType(), effect);
            effectStart.put(effect.getType(), (long) StandInServer.current().getCurrentTick());
        }
        return true;
    }

    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        boolean all = true;
        for (PotionEffect e : effects) all &= addPotionEffect(e);
        return all;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        expireEffects();
        PotionEffect e = effects.get(type);
        return e == null ? null : new PotionEffect(type, remaining(type), e.getAmplifier(), e.isAmbient(), e.hasParticles(), e.hasIcon());
    }

    public void removePotionEffect(PotionEffectType type) {
        PotionEffect old = getPotionEffect(type);
        if (old == null) return;
        if (new EntityPotionEffectEvent(this, old, null, Cause.PLUGIN, EntityPotionEffectEvent.Action.REMOVED, false).callEvent()) effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        expireEffects();
        List<PotionEffect> list = new ArrayList<>();
        for (PotionEffectType t : effects.keySet()) list.add(getPotionEffect(t));
        return list;
    }

    /** Each effect goes through EntityPotionEffectEvent (CLEARED); death clears with cause DEATH. */
    protected void clearEffects(Cause cause) {
        for (PotionEffect old : getActivePotionEffects()) {
            if (new EntityPotionEffectEvent(this, old, null, cause, EntityPotionEffectEvent.Action.CLEARED, false).callEvent()) {
                effects.remove(old.getType());
            }
        }
    }

    // ---- attributes ----

    /** Defaults as in vanilla: scale 1, step height 0.6. */
    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a == Attribute.MAX_HEALTH ? defaultMaxHealth() : a == Attribute.SCALE ? 1 : 0.6));
    }

    // ---- looks ----

    public double getEyeHeight() {
        return getHeight() * 0.85;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    // ---- projectiles ----

    /** Launches from the eyes along the facing direction. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return launchProjectile(projectile, getEyeLocation().getDirection().multiply(1.5));
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        T p = StandInServer.current().createEntity(projectile, getEyeLocation());
        p.setShooter(this);
        p.setVelocity(velocity);
        return p;
    }

    /** The first solid block along the line of sight within maxDistance, or null. */
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.1);
        for (int i = 0; i <= maxDistance * 10; i++, eye.add(step)) {
            if (eye.getBlock().getType().isSolid()) return eye.getBlock();
        }
        return null;
    }
}
