/*
 * Sets the server-wide PvP flag held statically by PvpProtection. No argument flips the current
 * value, and one on or off argument sets it, ignoring case. Anything else gets the usage line
 * without touching the flag. Tab completion offers on and off.
 */
package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.listeners.PvpProtection;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /pvp [on|off]: turns player-versus-player damage on or off for the whole server; without an
 * argument it flips the current state. PvpProtection enforces it.
 */
public class PvpToggleCommand implements CommandExecutor, TabCompleter {

    private final TelsaVex plugin;

    public PvpToggleCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean enable;
        // For example, with PvP on, /pvp reads true, sets false and replies that PvP is off; /pvp
        // OFF also sets false.
        if (args.length == 0) {
            enable = !PvpProtection.isPvpEnabled();
        } else if (args.length == 1 && (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off"))) {
            enable = args[0].equalsIgnoreCase("on");
        } else {
            sender.sendMessage(ChatColor.RED + "Usage: /pvp [on|off]");
            return true;
        }
        // The flag is written even when it already has that value, so /pvp on twice just repeats
        // the reply.
        PvpProtection.setPvpEnabled(enable);
        sender.sendMessage(enable ? ChatColor.GREEN + "PvP is now on." : ChatColor.RED + "PvP is now off.");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? PlayerCommand.startingWith(List.of("on", "off"), args[0]) : List.of();
    }
}
