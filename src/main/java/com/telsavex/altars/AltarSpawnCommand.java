/*
 * Handles /altarspawn by checking for exactly one argument and resolving it to an altar type
 * through AltarType.byId. It then passes the sender and the type to AltarManager.spawnAtSender,
 * which does the placing. Bad input gets a red message and still returns true, so Bukkit never
 * adds its own usage line. Tab completion offers the type ids that start with the first argument.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;
import com.telsavex.commands.PlayerCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /altarspawn <type>: spawns any altar where the sender stands, including those without a command
 * of their own (the Warden Head).
 */
public class AltarSpawnCommand implements CommandExecutor, TabCompleter {

    private final TelsaVex plugin;

    public AltarSpawnCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <type>");
            return true;
        }
        // A null from byId means no type has that id, and it is reported here rather than passed
        // on.
        AltarType type = AltarType.byId(args[0]);
        if (type == null) {
            sender.sendMessage(ChatColor.RED + "Unknown altar type: " + args[0]);
            return true;
        }
        AltarManager.spawnAtSender(plugin, sender, type);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? PlayerCommand.startingWith(AltarType.ids(), args[0]) : List.of();
    }
}
