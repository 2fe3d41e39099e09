/*
 * Forwards a command and its tab completion unchanged to the GameSession given at construction, so
 * subclasses only name the session type. The session's return value decides whether Bukkit shows
 * the usage text.
 */
package com.telsavex.commands;

import com.telsavex.events.GameSession;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

import java.util.List;

/** The command of a session that is not registered as its own executor: hands everything to it. */
public abstract class SessionCommand implements CommandExecutor, TabCompleter {
    /**
     * Set once in the constructor; every call of this executor goes to this one session.
     */
    private final GameSession session;

    protected SessionCommand(GameSession session) {
        this.session = session;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return session.onCommand(sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return session.onTabComplete(sender, command, label, args);
    }
}
