package com.telsavex.managers;

import com.telsavex.TelsaVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /bloodmoon start|stop: a timed server event. Start turns the main world to dusk and lasts one
 * Minecraft night, with a title at both ends and a countdown bar between.
 */
public class BloodMoonManager implements CommandExecutor {

    private static final long DUSK = 13000L;
    // Dusk (13000) to dawn (23000) is 10000 ticks = 500 seconds.
    private static final long DURATION_SECONDS = 500L;

    private final TelsaVex plugin;
    private CountdownBar countdown; // null while no blood moon runs

    public BloodMoonManager(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String action = args.length == 1 ? args[0].toLowerCase() : "";
        if (action.equals("start")) {
            if (countdown != null) {
                sender.sendMessage(ChatColor.RED + "A Blood Moon is already rising.");
                return true;
            }
            Bukkit.getWorlds().get(0).setTime(DUSK);
            countdown = new CountdownBar(plugin, ChatColor.DARK_RED + "Blood Moon", DURATION_SECONDS, this::end);
            showTitle(ChatColor.DARK_RED + "Blood Moon", ChatColor.RED + "The moon turns red...");
        } else if (action.equals("stop")) {
            if (countdown == null) {
                sender.sendMessage(ChatColor.RED + "No Blood Moon is active.");
                return true;
            }
            end();
        } else {
            sender.sendMessage(ChatColor.RED + "Usage: /bloodmoon <start|stop>");
        }
        return true;
    }

    private void end() {
        shutdown();
        showTitle(ChatColor.GRAY + "The Blood Moon sets", "");
    }

    /** Called from onDisable: ends a running blood moon without announcing it. */
    public void shutdown() {
        if (countdown != null) {
            countdown.remove();
            countdown = null;
        }
    }

    private void showTitle(String title, String subtitle) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendTitle(title, subtitle, 10, 70, 20);
        }
    }
}
