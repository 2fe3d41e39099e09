package com.telsavex.events;

import com.telsavex.TelsaVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A round among the players online at its start: players are eliminated one by one and the last
 * one left wins. Shared by Hot Potato and Deathmatch.
 */
public abstract class EliminationSession extends GameSession {
    private static final int MIN_PLAYERS = 2;

    protected final List<UUID> alive = new ArrayList<>();

    protected EliminationSession(TelsaVex plugin, String title) {
        super(plugin, title);
    }

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        if (Bukkit.getOnlinePlayers().size() < MIN_PLAYERS) {
            sender.sendMessage(ChatColor.RED + title + " needs at least " + MIN_PLAYERS + " online players.");
            return false;
        }
        alive.clear();
        Bukkit.getOnlinePlayers().forEach(player -> alive.add(player.getUniqueId()));
        broadcast(ChatColor.GOLD + title + " has started with " + alive.size() + " players!");
        return true;
    }

    protected void eliminate(Player player, String reason) {
        if (!alive.remove(player.getUniqueId())) return;
        broadcast(ChatColor.RED + player.getName() + " " + reason);
        checkWinner();
    }

    @Override
    protected void tick() {
        // A player who logs out leaves the round, which may leave a single winner.
        if (alive.removeIf(id -> Bukkit.getPlayer(id) == null)) {
            checkWinner();
        }
    }

    private void checkWinner() {
        if (alive.size() > 1) return;
        Player winner = alive.isEmpty() ? null : Bukkit.getPlayer(alive.get(0));
        finish(winner == null
            ? ChatColor.YELLOW + title + " ended with no winner."
            : ChatColor.GOLD + "" + ChatColor.BOLD + winner.getName() + " wins " + title + "!");
    }
}
