/*
 * Handles /spawnaltarrandom, which takes an optional type id or picks an AltarType uniformly at
 * random. It chooses a column up to RADIUS blocks away on each axis from a centre point. For a
 * player the centre is where they stand; for any other sender it is the first world's spawn. The
 * altar goes one block above that column's highest block through AltarType.spawn, and every online
 * player is then told the type and coordinates.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;
import com.telsavex.commands.PlayerCommand;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /spawnaltarrandom [type]: spawns the given (or a random) altar on the surface at a random spot
 * near the sender, or near the world spawn from the console, and tells everyone where.
 */
public class SpawnAltarRandomCommand implements CommandExecutor, TabCompleter {

    /**
     * Half-width of the square searched on x and z. The offsets run from -100 to 100 inclusive, so
     * there are 201 by 201 possible columns.
     */
    private static final int RADIUS = 100;

    private final TelsaVex plugin;

    public SpawnAltarRandomCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " [type]");
            return true;
        }
        AltarType[] types = AltarType.values();
        // With an argument, the id is looked up and the result may be null. Without one,
        // nextInt(types.length) gives an index from 0 to length - 1, so the random pick is never
        // null.
        AltarType type = args.length == 1 ? AltarType.byId(args[0])
                : types[ThreadLocalRandom.current().nextInt(types.length)];
        // Only an unknown id reaches this branch, so args[0] is present here.
        if (type == null) {
            sender.sendMessage(ChatColor.RED + "Unknown altar type: " + args[0]);
            return true;
        }
        // Senders that are not players, such as the console, use the spawn location of the first
        // world in Bukkit's list.
        Location centre = sender instanceof Player player ? player.getLocation()
                : Bukkit.getWorlds().get(0).getSpawnLocation();
        // nextInt's upper bound is exclusive, hence RADIUS + 1. For example, a player at x = 40
        // gets an x between -60 and 140.
        int x = centre.getBlockX() + ThreadLocalRandom.current().nextInt(-RADIUS, RADIUS + 1);
        int z = centre.getBlockZ() + ThreadLocalRandom.current().nextInt(-RADIUS, RADIUS + 1);
        // The altar block goes on top of the highest solid block.
        Block spot = centre.getWorld().getHighestBlockAt(x, z).getRelative(BlockFace.UP);
        type.spawn(plugin, spot.getLocation());
        // The y shown is the height of the altar block itself, one above the surface block, while
        // x and z are the rolled column.
        Bukkit.broadcastMessage(ChatColor.GOLD + "The " + type.colour + type.name + ChatColor.GOLD + " altar has appeared at "
                + ChatColor.YELLOW + x + ", " + spot.getY() + ", " + z + ChatColor.GOLD + "!");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? PlayerCommand.startingWith(AltarType.ids(), args[0]) : List.of();
    }
}
