package com.telsavex.commands;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /removepermapale and /removepermahuman <player>: drop that perma tag (VampireManager.PERMA_TAGS),
 * so the player's status can be changed again; the status itself stays.
 */
public class PermaStatusCommand extends PlayerTargetCommand {

    public PermaStatusCommand(TelsaVex plugin) {
        super(plugin);
    }

    @Override
    protected void run(CommandSender sender, String name, Player target) {
        // removepermapale -> perma_pale, removepermahuman -> perma_human
        String faction = name.substring("removeperma".length());
        sender.sendMessage(target.removeScoreboardTag("perma_" + faction)
            ? ChatColor.GREEN + target.getName() + " is no longer permanently " + faction + "."
            : ChatColor.YELLOW + target.getName() + " is not permanently " + faction + ".");
    }
}
