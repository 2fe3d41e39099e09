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
        if (sender instanceof Player player) {
            return onPlayerCommand(player, command, args);
        }
        sender.sendMessage(ChatColor.RED + "Only players can use this command.");
        return true;
    }

    protected abstract boolean onPlayerCommand(Player player, Command command, String[] args);

    /** Online player names starting with the typed text, for tab completion. */
    public static List<String> onlineNames(String typed) {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(n -> n.toLowerCase().startsWith(typed.toLowerCase())).toList();
    }
}
