package com.telsavex.events;

import com.telsavex.TelsaVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Bingo: the first online player to hold every item on the card at once wins. The card is fixed
 * and made of common survival items, so every round can be won.
 */
public class BingoEvent extends GameSession {
    private static final List<Material> CARD = List.of(
        Material.OAK_LOG, Material.COBBLESTONE, Material.COAL,
        Material.IRON_INGOT, Material.WHEAT, Material.BONE,
        Material.STRING, Material.FEATHER, Material.APPLE);

    public BingoEvent(TelsaVex plugin) {
        super(plugin, "Bingo");
    }

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        broadcast(ChatColor.GOLD + "Bingo has started! Collect every item on the card: " + CARD.stream()
            .map(item -> item.name().toLowerCase(Locale.ROOT).replace('_', ' ')).collect(Collectors.joining(", ")));
        return true;
    }

    @Override
    protected void tick() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (CARD.stream().allMatch(player.getInventory()::contains)) {
                finish(ChatColor.GOLD + "" + ChatColor.BOLD + player.getName() + " got Bingo and wins!");
                return;
            }
        }
    }
}
