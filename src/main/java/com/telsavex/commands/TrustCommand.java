/*
 * Handles /trust, /untrust and /trustlist for a player sender, branching on the lowercased command
 * name and storing pairs of the sender's UUID and the other player's UUID in the plugin's
 * TrustManager. trustlist skips the argument check and prints names sorted. trust needs the target
 * online and refuses the sender themselves. Any other name is treated as untrust, which looks the
 * name up as an offline player so it works after the other player leaves.
 */
package com.telsavex.commands;

import app.features.TrustManager;

import com.telsavex.TelsaVex;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /trust <player>, /untrust <player> and /trustlist share this instance and branch on the command
 * name. Trust is one-way: it only changes what the sender's own abilities do to that player.
 */
public class TrustCommand extends PlayerCommand implements TabCompleter {

    private final TelsaVex plugin;

    public TrustCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected boolean onPlayerCommand(Player player, Command command, String[] args) {
        TrustManager trust = plugin.getTrustManager();
        String name = command.getName().toLowerCase();

        if (name.equals("trustlist")) {
            // Names come from offline records; String.valueOf turns a missing name into the text
            // null rather than leaving a null that sorted would fail on.
            List<String> names = trust.getTrusted(player.getUniqueId()).stream()
                    .map(id -> String.valueOf(Bukkit.getOfflinePlayer(id).getName())).sorted().toList();
            player.sendMessage(names.isEmpty() ? ChatColor.YELLOW + "You trust nobody."
                    : ChatColor.YELLOW + "Trusted: " + ChatColor.WHITE + String.join(", ", names));
            return true;
        }
        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Usage: /" + name + " <player>");
            return true;
        }

        if (name.equals("trust")) {
            Player target = findOnline(player, args[0]);
            if (target == null) {
                return true;
            }
            if (target.equals(player)) {
                player.sendMessage(ChatColor.RED + "You can't trust yourself.");
            } else if (trust.trust(player.getUniqueId(), target.getUniqueId())) {
                player.sendMessage(ChatColor.GREEN + "You now trust " + target.getName() + ".");
            } else {
                player.sendMessage(ChatColor.YELLOW + "You already trust " + target.getName() + ".");
            }
            return true;
        }

        // untrust: the player may be offline, so match by offline record.
        UUID targetId = Bukkit.getOfflinePlayer(args[0]).getUniqueId();
        // The reply echoes args[0] as typed, since the offline lookup here yields only a UUID.
        if (trust.untrust(player.getUniqueId(), targetId)) {
            player.sendMessage(ChatColor.GREEN + "You no longer trust " + args[0] + ".");
        } else {
            player.sendMessage(ChatColor.RED + "You don't trust " + args[0] + ".");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? onlineNames(args[0]) : List.of();
    }
}
