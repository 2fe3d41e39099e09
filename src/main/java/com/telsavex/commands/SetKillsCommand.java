/*
 * Sets the Bloodlust kill count in the target's player data, shared with subclasses that pass a
 * default amount and their own usage text. Arguments are checked in order: the count, then the
 * online target, then the amount, which must parse and lie from 0 to MAX_KILLS. The target is also
 * told unless they ran the command themselves.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /setkills <player> <amount>: sets an online player's Bloodlust kill count, the only kill count
 * the plug-in keeps. Bloodlust counts up to 5, so amounts outside 0-5 are refused.
 */
public class SetKillsCommand implements CommandExecutor, TabCompleter {

    static final int MAX_KILLS = 5;

    private final TelsaVex plugin;
    /** Used when the amount is left out; null makes it required. */
    private final Integer defaultAmount;
    private final String usage;

    public SetKillsCommand(TelsaVex plugin) {
        this(plugin, null, "/setkills <player> <amount>");
    }

    SetKillsCommand(TelsaVex plugin, Integer defaultAmount, String usage) {
        this.plugin = plugin;
        this.defaultAmount = defaultAmount;
        this.usage = usage;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no default, two arguments are required; with one, a single name is enough, e.g.
        // /setbloodlust Steve uses the default, while three arguments are always refused.
        if (args.length < (defaultAmount == null ? 2 : 1) || args.length > 2) {
            sender.sendMessage(ChatColor.RED + "Usage: " + usage);
            return true;
        }
        Player target = PlayerCommand.findOnline(sender, args[0]);
        if (target == null) {
            return true;
        }
        // A non-number parses to -1 so the range check below refuses it; when the amount is left
        // out the default is unboxed, and the count check above keeps it non-null.
        int amount = args.length == 2 ? PlayerCommand.parseIntOr(args[1], -1) : defaultAmount;
        if (amount < 0 || amount > MAX_KILLS) {
            sender.sendMessage(ChatColor.RED + "Kills must be a number from 0 to " + MAX_KILLS + ".");
            return true;
        }
        plugin.getPlayerDataManager().get(target).setBloodlustKills(amount);
        sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s Bloodlust kills to " + amount + ".");
        if (!target.equals(sender)) {
            target.sendMessage(ChatColor.DARK_RED + "Your Bloodlust kills were set to " + amount + ".");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? PlayerCommand.onlineNames(args[0]) : List.of();
    }
}
