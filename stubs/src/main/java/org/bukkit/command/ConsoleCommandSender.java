// Stand-in for the Paper server (not the real API).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
