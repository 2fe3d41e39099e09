package com.telsavex.commands;

import com.telsavex.TelsaVex;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * A command taking one online player, "/<name> <player>": the curse, perma, lock and pale effect
 * commands. Usage and unknown names are answered here; completion offers online names.
 */
public abstract class PlayerTargetCommand implements CommandExecutor, TabCompleter {

    protected final TelsaVex plugin;

    protected PlayerTargetCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /** Runs the command for the named, online player. */
    protected abstract void run(CommandSender sender, String name, Player target);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String name = command.getName().toLowerCase();
        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + name + " <player>");
            return true;
        }
        Player target = PlayerCommand.findOnline(sender, args[0]);
        if (target != null) {
            run(sender, name, target);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? PlayerCommand.onlineNames(args[0]) : List.of();
    }
}
