package com.telsavex;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /telsavex: shows the plug-in's version, or reloads config.yml with "reload" so changed settings
 * and altar amounts are read again without a restart.
 */
public class MainCommand implements CommandExecutor {

    private final TelsaVex plugin;

    public MainCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            plugin.reloadConfig();
            sender.sendMessage(ChatColor.GREEN + "TelsaVex config reloaded.");
            return true;
        }
        sender.sendMessage(ChatColor.GOLD + "TelsaVex " + plugin.getDescription().getVersion());
        sender.sendMessage(ChatColor.GRAY + "/telsavex reload" + ChatColor.WHITE + " - reload config.yml");
        return true;
    }
}
