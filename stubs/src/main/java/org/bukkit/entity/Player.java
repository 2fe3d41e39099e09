// Stand-in for the Paper server (not the real API): an online player. What the player receives
// (chat, titles, action bars) is recorded by the server as plain text.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

public class Player extends HumanEntity implements OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private Component displayName, listName;
    private String listHeader, listFooter;
    private final Set<UUID> hidden = new HashSet<>();
    private Location compassTarget;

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
    public boolean hasPlayedBefore() { return true; }
    @Override
    public boolean isWhitelisted() { return StandInServer.current().isWhitelisted(uuid); }
    @Override
    public void setWhitelisted(boolean value) { StandInServer.current().setWhitelisted(uuid, value); }
    @Override
    public boolean isOp() { return StandInServer.current().isOp(uuid); }
    @Override
    public void setOp(boolean value) { StandInServer.current().setOp(uuid, value); }
    @Override
    public boolean hasPermission(String permission) { return StandInServer.current().hasPermission(this, permission); }
    @Override
    public boolean isValid() { return isOnline() && !isDead(); }

    // ---- names ----

    public String getDisplayName() {
        return displayName == null ? name : LegacyComponentSerializer.legacySection().serialize(displayName);
    }

    public void setDisplayName(String name) {
        this.displayName = name == null ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }

    public Component displayName() {
        return displayName == null ? Component.text(name) : displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public String getPlayerListName() {
        return listName == null ? name : LegacyComponentSerializer.legacySection().serialize(listName);
    }

    public void setPlayerListName(String name) {
        this.listName = name == null ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        this.listHeader = header;
        this.listFooter = footer;
    }

    public String getPlayerListHeader() { return listHeader; }
    public String getPlayerListFooter() { return listFooter; }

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

    @Override
    public void showTitle(Title title) {
        PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        StandInServer.current().record(this, "title", titleText(plain.serialize(title.title()), plain.serialize(title.subtitle())));
    }

    @Deprecated
    public void sendTitle(String title, String subtitle) {
        sendTitle(title, subtitle, 10, 70, 20);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        StandInServer.current().record(this, "title", titleText(ChatColor.stripColor(title), ChatColor.stripColor(subtitle)));
    }

    private static String titleText(String title, String subtitle) {
        title = title == null ? "" : title;
        return subtitle == null || subtitle.isEmpty() ? title : title + " / " + subtitle;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    // ---- visibility ----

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

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /** Death: PlayerDeathEvent (drops are the inventory), drops fall unless kept, the message is broadcast, then respawn. */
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
        if (!event.getKeepInventory()) {
            getInventory().clear();
            for (ItemStack drop : event.getDrops()) {
                if (drop != null && !drop.getType().isAir()) getWorld().dropItemNaturally(where, drop);
            }
        }
        Component deathMessage = event.deathMessage();
        if (deathMessage != null) {
            for (Player p : Bukkit.getOnlinePlayers()) p.sendMessage(deathMessage);
        }
        clearEffects(org.bukkit.event.entity.EntityPotionEffectEvent.Cause.DEATH);
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, getWorld().getSpawnLocation(), false);
        respawn.callEvent();
        setHealth(getMaxHealth());
        setKiller(null);
        setLastDamageCause(null);
        super.teleport(respawn.getRespawnLocation(), TeleportCause.UNKNOWN);
    }
}
