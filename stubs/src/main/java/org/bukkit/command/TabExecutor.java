// Stand-in for the Paper server (not the real API).
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
