// Stand-in for the Paper server (not the real API): a plugin.yml command with executor and completer.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

/**
 * Execution runs the executor, which is the owning plugin unless replaced. Completion tries the
 * completer, then a completing executor, then player names.
 */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    /** Stand-in: the server builds these from plugin.yml. */
    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            throw new CommandException("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
        }
        // plugin.yml gives no usage message, so a false result shows nothing.
        try {
            // Bukkit first tests the sender's permission and may stop there; this stub calls the
            // executor with no such check.
            return executor.onCommand(sender, this, commandLabel, args);
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin " + owningPlugin.getName(), ex);
        }
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = null;
        try {
            if (completer != null) completions = completer.onTabComplete(sender, this, alias, args);
            if (completions == null && executor instanceof TabCompleter tc) completions = tc.onTabComplete(sender, this, alias, args);
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception during tab completion for command '/" + alias + "' in plugin " + owningPlugin.getName(), ex);
        }
        return completions == null ? super.tabComplete(sender, alias, args) : completions;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owningPlugin : executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }
}
