// Stand-in for the Paper server (not the real API): the state every entity has. The server keeps
// the list of entities; an entity is valid until removed (or, if living, until it dies).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

/**
 * Holds the state every entity shares, keeping location and velocity as copies and the custom name
 * as an Adventure component; several setters here only store their value and affect nothing else.
 */
public class Entity implements CommandSender, PersistentDataHolder {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private Vector velocity = new Vector();
    private Component customName;
    private boolean sneaking, removed, gravity = true, persistent = true;
    private int ticksLived, fireTicks;
    private final Set<String> tags = new HashSet<>();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private EntityDamageEvent lastDamageCause;

    protected Entity() {
    }

    public UUID getUniqueId() { return uuid; }

    public EntityType getType() {
        return EntityType.fromEntityClass(getClass());
    }

    /**
     * Gives null until the entity has been placed by a teleport, unlike Paper, where every entity
     * always has a location.
     */
    public Location getLocation() {
        return location == null ? null : location.clone();
    }

    public World getWorld() {
        return location == null ? null : location.getWorld();
    }

    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    public boolean teleport(Location location, TeleportCause cause) {
        if (removed) return false;
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public boolean hasGravity() { return gravity; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    /** Nothing makes an entity invulnerable in the stand-in. */
    public boolean isInvulnerable() { return false; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { this.sneaking = sneak; }
    public int getTicksLived() { return ticksLived; }
    /** Ticks left burning (see StandInServer.tick). */
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { this.fireTicks = ticks; }
    /**
     * Any value is kept in this stub, unlike Paper, which rejects an age below one tick.
     */
    public void setTicksLived(int value) { this.ticksLived = value; }
    /** Stand-in: the world is not saved, so the flag is only kept. */
    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    public String getCustomName() {
        return customName == null ? null : LegacyComponentSerializer.legacySection().serialize(customName);
    }

    public void setCustomName(String name) {
        this.customName = name == null || name.isEmpty() ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }

    public Component customName() {
        return customName;
    }

    /** Names are not shown in the stand-in. */
    public void setCustomNameVisible(boolean flag) {
    }

    @Override
    public String getName() {
        return customName != null ? PlainTextComponentSerializer.plainText().serialize(customName) : getType().displayName();
    }

    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { this.lastDamageCause = event; }

    public Set<String> getScoreboardTags() {
        return tags;
    }

    public boolean addScoreboardTag(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public boolean removeScoreboardTag(String tag) {
        return tags.remove(tag);
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>(getWorld().getNearbyEntities(getLocation(), x, y, z));
        list.remove(this);
        return list;
    }

    public void remove() {
        removed = true;
    }

    public boolean isDead() {
        return removed;
    }

    public boolean isValid() {
        return !isDead();
    }

    /**
     * Every entity type that does not override this reports a 1.8 by 0.6 box in this stub, unlike
     * Paper, which gives each type's own bounding box.
     */
    public double getHeight() {
        return 1.8;
    }

    public double getWidth() {
        return 0.6;
    }

    // An entity is a command sender that hears nothing; players override this.
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ",name=" + getName() + "}";
    }
}
