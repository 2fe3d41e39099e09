package app.features;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * The custom tab list (features.custom-tablist): every player sees the plug-in's header. The
 * plug-in keeps no getter for this object and never registers it, so it registers itself.
 */
public class TablistManager implements Listener {

    private final TelsaVex plugin;

    public TablistManager(TelsaVex plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // Players already online (e.g. after a reload) get the header too.
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            applyHeader(player);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        applyHeader(event.getPlayer());
    }

    private void applyHeader(Player player) {
        player.setPlayerListHeaderFooter(ChatColor.GOLD + "" + ChatColor.BOLD + plugin.getName(), null);
    }

    /** Colours the player's name in the tab list; used by /tabcolor. */
    public static void setNameColor(Player player, ChatColor color) {
        player.setPlayerListName(color + player.getName());
    }
}
