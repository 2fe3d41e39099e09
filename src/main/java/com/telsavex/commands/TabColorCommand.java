/*
 * Lets a player pick a tab list name colour. The argument is matched, ignoring case, against the
 * lowercase names of ChatColor values whose isColor is true, and the match is passed to
 * TablistManager.setNameColor. The same name list feeds tab completion.
 */
package com.telsavex.commands;

import app.features.TablistManager;

import com.telsavex.TelsaVex;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /tabcolor <color>: colours the sender's name in the tab list with one of the chat colours
 * (formats such as bold are not colours and are refused).
 */
public class TabColorCommand extends PlayerCommand implements TabCompleter {

    private final TelsaVex plugin;

    public TabColorCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected boolean onPlayerCommand(Player player, Command command, String[] args) {
        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Usage: /tabcolor <color>");
            return true;
        }
        // Checking the list before valueOf keeps valueOf from throwing on an unknown name and
        // refuses formats like BOLD, which are constants but not colours; e.g. dark_red becomes
        // DARK_RED.
        ChatColor color = colorNames().contains(args[0].toLowerCase())
                ? ChatColor.valueOf(args[0].toUpperCase()) : null;
        if (color == null) {
            player.sendMessage(ChatColor.RED + "Unknown color: " + args[0]);
            return true;
        }
        TablistManager.setNameColor(player, color);
        // The colour name is printed in its own colour, then GREEN resumes for the closing full
        // stop.
        player.sendMessage(ChatColor.GREEN + "Your tab list name is now " + color + color.name().toLowerCase() + ChatColor.GREEN + ".");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? startingWith(colorNames(), args[0]) : List.of();
    }

    private static List<String> colorNames() {
        return Arrays.stream(ChatColor.values()).filter(ChatColor::isColor)
                .map(c -> c.name().toLowerCase()).toList();
    }
}
