// Stand-in for the Paper server (not the real API): an online player. What the player receives
// (chat, titles, action bars) is recorded by the server as plain text.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

/**
 * Gives the player a UUID built from the name, sends chat, titles and action bars to the server's
 * record as plain text, and on death drops the inventory and puts the player back at the world
 * spawn.
 */
public class Player extends HumanEntity implements OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private Component listName;
    private String listHeader;
    private Location compassTarget;
    private final java.util.Set<UUID> hidden = new java.util.HashSet<>();

    protected Player(String name) {
        this.name = name;
        this.uuid = offlineUuid(name);
    }

    /** The UUID an offline-mode server gives this name, so data survives restarts. */
    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() { return name; }
    @Override
    public UUID getUniqueId() { return uuid; }
    @Override
    public Player getPlayer() { return isOnline() ? this : null; }
    @Override
    public boolean isOnline() { return StandInServer.current().getOnlinePlayers().contains(this); }
    @Override
    public boolean isWhitelisted() { return StandInServer.current().isWhitelisted(uuid); }
    @Override
    public void setWhitelisted(boolean value) { StandInServer.current().setWhitelisted(this, value); }
    @Override
    public boolean isValid() { return isOnline() && !isDead(); }

    // ---- names ----

    public String getDisplayName() {
        return name;
    }

    public String getPlayerListName() {
        return listName == null ? name : LegacyComponentSerializer.legacySection().serialize(listName);
    }

    public void setPlayerListName(String name) {
        this.listName = name == null ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        // The footer is dropped in this stub, while Paper shows both header and footer.
        this.listHeader = header;
    }

    public String getPlayerListHeader() { return listHeader; }

    // ---- what the player sees and hears ----

    @Override
    public void sendMessage(String message) {
        StandInServer.current().record(this, "chat", ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(Component message) {
        StandInServer.current().record(this, "chat", PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void sendActionBar(Component message) {
        StandInServer.current().record(this, "actionbar", PlainTextComponentSerializer.plainText().serialize(message));
    }

    /** Recorded as "title" or "title / subtitle". */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        title = title == null ? "" : ChatColor.stripColor(title);
        subtitle = ChatColor.stripColor(subtitle);
        // Fade-in, stay and fade-out times are ignored here; only the text is recorded.
        StandInServer.current().record(this, "title", subtitle == null || subtitle.isEmpty() ? title : title + " / " + subtitle);
    }

    /**
     * Plays nothing in this stub, unlike Paper, which sends the sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    // ---- movement and state ----

    /** Fires PlayerTeleportEvent; a cancelled event keeps the player where they are. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        Location from = getLocation();
        if (from == null) return super.teleport(location, cause);
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, from, location.clone(), cause);
        if (!event.callEvent()) return false;
        return super.teleport(event.getTo(), cause);
    }

    public Location getCompassTarget() { return compassTarget != null ? compassTarget.clone() : getWorld().getSpawnLocation(); }
    public void setCompassTarget(Location loc) { this.compassTarget = loc == null ? null : loc.clone(); }

    /** Death: PlayerDeathEvent (drops are the inventory), the drops fall, the message is broadcast, then respawn at the spawn, not burning or moving. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : getInventory().getContents()) if (item != null) drops.add(item);
        Entity killer = getKiller() != null ? getKiller()
                : getLastDamageCause() instanceof org.bukkit.event.entity.EntityDamageByEntityEvent byEntity ? byEntity.getDamager() : null;
        String message = killer != null ? name + " was slain by " + killer.getName() : name + " died";
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, message);
        event.callEvent();
        Location where = getLocation();
        getInventory().clear();
        for (ItemStack drop : event.getDrops()) {
            if (drop != null && !drop.getType().isAir()) getWorld().dropItemNaturally(where, drop);
        }
        for (Player p : Bukkit.getOnlinePlayers()) p.sendMessage(event.deathMessage());
        clearEffects(org.bukkit.event.entity.EntityPotionEffectEvent.Cause.DEATH);
        // The player respawns at once and no PlayerRespawnEvent fires, unlike Paper, where a dead
        // player stays dead until they respawn.
        setHealth(getMaxHealth());
        setKiller(null);
        setLastDamageCause(null);
        setFireTicks(0);
        setVelocity(new org.bukkit.util.Vector());
        super.teleport(getWorld().getSpawnLocation(), TeleportCause.UNKNOWN);
    }
}
