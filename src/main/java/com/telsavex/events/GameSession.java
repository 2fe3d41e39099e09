package com.telsavex.events;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitTask;

import java.util.List;
import java.util.Locale;

/**
 * Start/stop state shared by the events, trials, deathmatch and zones: "<command> start|stop"
 * handling, a task that calls tick() once a second while running, and the end announcement.
 */
public abstract class GameSession implements Listener, CommandExecutor, TabCompleter {
    private static final long TICKS_PER_SECOND = 20L;

    private final TelsaVex plugin;
    protected final String title;
    private BukkitTask task;

    protected GameSession(TelsaVex plugin, String title) {
        this.plugin = plugin;
        this.title = title;
    }

    public boolean isRunning() {
        return task != null;
    }

    /** Ends the session without a result; does nothing when idle. */
    public void stop() {
        finish(ChatColor.YELLOW + title + " was stopped.");
    }

    /** Sets up and announces a new run; returns false, after telling the sender why, to refuse it. */
    protected abstract boolean start(CommandSender sender, String[] args);

    /** Called once a second while running. */
    protected void tick() {
    }

    protected List<String> subCommands() {
        return List.of("start", "stop");
    }

    protected String usage() {
        return String.join("|", subCommands());
    }

    protected void finish(String message) {
        if (task == null) return;
        task.cancel();
        task = null;
        broadcast(message);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String sub = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        if (sub.equals("start")) {
            if (isRunning()) {
                sender.sendMessage(ChatColor.RED + title + " is already running.");
            } else if (start(sender, args)) {
                task = Bukkit.getScheduler().runTaskTimer(plugin, this::tick, TICKS_PER_SECOND, TICKS_PER_SECOND);
            }
        } else if (sub.equals("stop")) {
            if (isRunning()) {
                stop();
            } else {
                sender.sendMessage(ChatColor.RED + title + " is not running.");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <" + usage() + ">");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return args.length == 1 ? PlayerCommand.startingWith(subCommands(), args[0]) : List.of();
    }

    /** To every online player and the console, so a game started from the console is heard there too. */
    protected static void broadcast(String message) {
        Bukkit.broadcastMessage(message);
    }
}
