package com.telsavex.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /masswhitelist <names...>: adds every named player to the whitelist in one go; players who never
 * joined are whitelisted too.
 */
public class MassWhitelistCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /masswhitelist <player> [player...]");
            return true;
        }
        for (String name : args) {
            Bukkit.getOfflinePlayer(name).setWhitelisted(true);
        }
        sender.sendMessage(ChatColor.GREEN + "Whitelisted " + args.length + " player(s).");
        return true;
    }
}
