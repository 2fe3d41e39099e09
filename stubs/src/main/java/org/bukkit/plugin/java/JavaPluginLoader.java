// Stand-in for the Paper server (not the real API): switches plugins on and off.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public final class JavaPluginLoader {
    /** The server is not needed here. */
    public JavaPluginLoader(Server instance) {
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } finally {
            Bukkit.getScheduler().cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
    }
}
