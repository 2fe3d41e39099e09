package com.telsavex.commands;

import com.telsavex.altars.AltarManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * /destroyaltars: removes every altar (stand, label and block) in the player's world. From the
 * console it clears every world.
 */
public class DestroyAltarsCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        List<World> worlds = sender instanceof Player player ? List.of(player.getWorld()) : Bukkit.getWorlds();
        int removed = 0;
        for (World world : worlds) {
            for (ArmorStand stand : AltarManager.altarsIn(world)) {
                AltarManager.removeAltar(stand);
                removed++;
            }
        }
        sender.sendMessage(ChatColor.GREEN + "Destroyed " + removed + " altar" + (removed == 1 ? "" : "s") + ".");
        return true;
    }

    /** The command takes no arguments; this keeps player names from being offered. */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return List.of();
    }
}
