/*
 * Each subclass fixes a faction key, a title and a colour. onCommand keeps the online players
 * whose VampireManager.faction equals that key and sends the sender one line with the count and
 * the comma-separated names, or "none" when nobody matches.
 */
package com.telsavex.vampire;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /vampire, /pale and /human: lists the online members of that faction, kings marked.
 */
abstract class FactionListCommand implements CommandExecutor {

    private final String faction;
    private final String title;
    private final ChatColor colour;

    FactionListCommand(String faction, String title, ChatColor colour) {
        this.faction = faction;
        this.title = title;
        this.colour = colour;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // "(King)" is added for either king tag. faction checks pale before vampire, so a player
        // tagged both pale and vampire_king is listed among the Pale as a King.
        List<String> names = Bukkit.getOnlinePlayers().stream()
            .filter(p -> VampireManager.faction(p).equals(faction))
            .map(p -> p.getName() + (VampireManager.isPaleKing(p) || VampireManager.isVampireKing(p) ? " (King)" : ""))
            .toList();
        sender.sendMessage(colour + title + " online (" + names.size() + "): " + ChatColor.WHITE
            + (names.isEmpty() ? "none" : String.join(", ", names)));
        return true;
    }
}
