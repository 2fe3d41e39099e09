/*
 * Subclasses get a GameSession whose start stores the starting player's location as the centre and
 * a radius from the optional second argument, then test locations with contains. Height is
 * ignored: only the X and Z distance from the centre is compared, and only in the centre's world.
 * isActive and deactivate expose the session's running state and stop under zone names.
 */
package com.telsavex.systems;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;
import com.telsavex.events.GameSession;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A zone set around the player who starts it ("start [radius]"). It is a full-height column, so it
 * cannot be passed over or under. Shared by the nuke zone and the ban zone.
 */
public abstract class ZoneSystem extends GameSession {
    private static final int DEFAULT_RADIUS = 10;

    private Location center;
    private int radius;

    protected ZoneSystem(TelsaVex plugin, String title) {
        super(plugin, title);
    }

    public boolean isActive() {
        return isRunning();
    }

    public void deactivate() {
        stop();
    }

    @Override
    protected String usage() {
        return "start [radius]|stop";
    }

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        Player player = PlayerCommand.requirePlayer(sender);
        if (player == null) {
            return false;
        }
        // With only one argument the radius defaults to 10; a given value of zero or below is
        // refused next.
        int size = args.length > 1 ? PlayerCommand.parseIntOr(args[1], 0) : DEFAULT_RADIUS;
        if (size <= 0) {
            sender.sendMessage(ChatColor.RED + "The radius must be a positive whole number.");
            return false;
        }
        // Centre and radius are stored only after the checks pass, so a refused start leaves the
        // earlier zone values as they were.
        center = player.getLocation();
        radius = size;
        broadcast(ChatColor.RED + title + " set at " + center.getBlockX() + ", " + center.getBlockY() + ", "
            + center.getBlockZ() + " with radius " + radius + ".");
        return true;
    }

    protected boolean contains(Location location) {
        if (!location.getWorld().equals(center.getWorld())) return false;
        double dx = location.getX() - center.getX();
        double dz = location.getZ() - center.getZ();
        // Squared distances avoid a square root, and the edge counts as inside: with radius 10, a
        // point 6 east and 8 south gives 36 + 64 = 100 <= 100.
        return dx * dx + dz * dz <= radius * radius;
    }
}
