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
 * to onPlayerCommand. Also holds the checks and completion helpers every command shares.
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

    /** The online player with exactly that name, or null after telling the sender there is none. */
    public static Player findOnline(CommandSender sender, String name) {
        Player target = Bukkit.getPlayerExact(name);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Player not found: " + name);
        }
        return target;
    }

    /** The whole number in text, or fallback when it is not one. */
    public static int parseIntOr(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    protected abstract boolean onPlayerCommand(Player player, Command command, String[] args);

    /** Tab completion: the options that start with what was typed, ignoring case. */
    public static List<String> startingWith(List<String> options, String typed) {
        return options.stream().filter(o -> o.toLowerCase().startsWith(typed.toLowerCase())).toList();
    }

    /** Online player names starting with the typed text, for tab completion. */
    public static List<String> onlineNames(String typed) {
        return startingWith(Bukkit.getOnlinePlayers().stream().map(Player::getName).toList(), typed);
    }
}
