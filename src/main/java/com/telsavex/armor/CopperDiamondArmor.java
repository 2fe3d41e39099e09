/*
 * Gives copper armor pieces to the player who runs it. A single argument, lowercased, picks one
 * piece or "all". Each chosen piece is fetched from the CopperArmorPiece instance the plugin holds
 * and handed over with giveTo. Senders that are not players are stopped by requirePlayer. Tab
 * completion offers the four piece names plus "all".
 */
package com.telsavex.armor;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;

import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Gives pieces of the copper armor (diamond pieces named Copper ...): one named piece or all four.
 */
public class CopperDiamondArmor implements CommandExecutor, TabCompleter {
    /**
     * The order here is the order in which "all" hands out the pieces, from helmet down to boots.
     */
    private static final List<String> PIECES = List.of("helmet", "chestplate", "leggings", "boots");

    private final TelsaVex plugin;

    public CopperDiamondArmor(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = PlayerCommand.requirePlayer(sender);
        if (player == null) return true;
        // Any argument count other than one becomes the empty choice, which matches nothing and
        // leads to the usage message. Lowercasing with ROOT lets "HELMET" match under any server
        // locale.
        String choice = args.length == 1 ? args[0].toLowerCase(Locale.ROOT) : "";
        // "all" gives the whole list; any word not in PIECES gives an empty list.
        List<String> chosen = choice.equals("all") ? PIECES : PIECES.contains(choice) ? List.of(choice) : List.of();
        if (chosen.isEmpty()) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <helmet|chestplate|leggings|boots|all>");
            return true;
        }
        for (String piece : chosen) {
            piece(piece).giveTo(player);
        }
        return true;
    }

    private CopperArmorPiece piece(String name) {
        return switch (name) {
            case "helmet" -> plugin.getCopperHelmet();
            case "chestplate" -> plugin.getCopperChestplate();
            case "leggings" -> plugin.getCopperLeggings();
            // Only names taken from PIECES reach this switch, so the default branch stands for
            // "boots".
            default -> plugin.getCopperBoots();
        };
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // "all" is appended after the four piece names, so completing an empty argument lists the
        // pieces first.
        List<String> options = Stream.concat(PIECES.stream(), Stream.of("all")).toList();
        return args.length == 1 ? PlayerCommand.startingWith(options, args[0]) : List.of();
    }
}
