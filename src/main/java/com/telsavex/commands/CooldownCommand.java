/*
 * Shows or clears ability cooldowns through the plugin's cooldown manager. Two arguments starting
 * with clear pick an online player by exact name and clear their cooldowns. No arguments list the
 * sender's own cooldowns, which needs a player sender, and anything else gets the usage line. Tab
 * completion offers clear, then online names after it.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /cooldown lists the sender's running ability cooldowns; /cooldown clear <player> ends all of
 * that player's cooldowns.
 */
public class CooldownCommand implements CommandExecutor, TabCompleter {

    private final TelsaVex plugin;

    public CooldownCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The clear branch is checked first so it works from the console too; requirePlayer is
        // only reached for the listing form.
        if (args.length == 2 && args[0].equalsIgnoreCase("clear")) {
            Player target = PlayerCommand.findOnline(sender, args[1]);
            if (target != null) {
                plugin.getCooldownManager().clear(target);
                sender.sendMessage(ChatColor.GREEN + "Cleared " + target.getName() + "'s cooldowns.");
            }
            return true;
        }
        if (args.length != 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /cooldown [clear <player>]");
            return true;
        }
        Player player = PlayerCommand.requirePlayer(sender);
        if (player == null) {
            return true;
        }
        // Each entry maps a cooldown key to a string of time left, printed one line per key in the
        // map's iteration order.
        Map<String, String> active = plugin.getCooldownManager().getActive(player);
        if (active.isEmpty()) {
            player.sendMessage(ChatColor.GREEN + "You have no active cooldowns.");
            return true;
        }
        player.sendMessage(ChatColor.YELLOW + "Active cooldowns:");
        active.forEach((key, left) -> player.sendMessage(ChatColor.GRAY + " " + key + ": " + ChatColor.WHITE + left));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return PlayerCommand.startingWith(List.of("clear"), args[0]);
        }
        // The second word completes to online names only after clear, e.g. /cooldown clear st
        // offers names starting with st, ignoring case.
        return args.length == 2 && args[0].equalsIgnoreCase("clear") ? PlayerCommand.onlineNames(args[1]) : List.of();
    }
}
