/*
 * Ends the active Contagion Signal through the plugin's signal manager, checking first that one is
 * running so an idle stop gets a red message instead.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /contagionstop: ends the running Contagion Signal ritual without completing it.
 */
public class ContagionStopCommand implements CommandExecutor {

    private final TelsaVex plugin;

    public ContagionStopCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!plugin.getContagionSignalManager().isSignalActive()) {
            sender.sendMessage(ChatColor.RED + "No Contagion Signal is active.");
            return true;
        }
        plugin.getContagionSignalManager().stop();
        // Returning true in both branches keeps Bukkit from printing the command's usage text.
        return true;
    }
}
