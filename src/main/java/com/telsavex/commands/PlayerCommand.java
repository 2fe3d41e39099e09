package com.telsavex.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command only a player can run: other senders (e.g. the console) are told so, and the rest goes
 * to onPlayerCommand.
 */
public abstract class PlayerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = requirePlayer(sender);
        return player == null || onPlayerCommand(player, command, args);
    }

    /** The sender as a player, or null after telling a console sender it cannot do this. */
    public static Player requirePlayer(CommandSender sender) {
        if (sender instanceof Player player) {
            return player;
        }
        sender.sendMessage(ChatColor.RED + "Only players can use this command.");
        return null;
    }

    protected abstract boolean onPlayerCommand(Player player, Command command, String[] args);

    /** Online player names starting with the typed text, for tab completion. */
    public static List<String> onlineNames(String typed) {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(n -> n.toLowerCase().startsWith(typed.toLowerCase())).toList();
    }
}
