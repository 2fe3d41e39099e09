/*
 * Answers /bloodkills with the Bloodlust kill count from the plugin's player data manager: the
 * sender's own when no name is given, otherwise that of a named online player.
 */
package com.telsavex.listeners;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /bloodkills [player]: shows a player's Bloodlust kill count (the sender's own without a name).
 */
public class BloodLevelCommand implements CommandExecutor {

    private final TelsaVex plugin;

    public BloodLevelCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Two or more arguments are refused with the usage line.
        if (args.length > 1) {
            sender.sendMessage(ChatColor.RED + "Usage: /bloodkills [player]");
            return true;
        }
        // A console sender must give a name here; when either lookup yields null the command ends
        // without adding a message of its own.
        Player target = args.length == 0 ? PlayerCommand.requirePlayer(sender) : PlayerCommand.findOnline(sender, args[0]);
        if (target == null) {
            return true;
        }
        int kills = plugin.getPlayerDataManager().get(target).getBloodlustKills();
        sender.sendMessage(ChatColor.DARK_RED + target.getName() + "'s Bloodlust kills: " + ChatColor.RED + kills);
        return true;
    }
}
