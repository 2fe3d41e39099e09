package app.features;

import com.telsavex.TelsaVex;
import com.telsavex.items.CopperFragment;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

import java.util.Arrays;

/**
 * Shows every online player who carries Copper Fragments how many they have, on the action bar,
 * refreshed once a second, so they can tell when they have enough for the Copper Helmet altar.
 */
public class CopperFragmentTracker {
    private static final long PERIOD_TICKS = 20L;

    private final TelsaVex plugin;
    private final BukkitTask task;

    public CopperFragmentTracker(TelsaVex plugin) {
        this.plugin = plugin;
        this.task = plugin.getServer().getScheduler().runTaskTimer(plugin, this::update, PERIOD_TICKS, PERIOD_TICKS);
    }

    public void stop() {
        task.cancel();
    }

    private void update() {
        // Hot Potato shows its fuse on the action bar; writing here too would make both flicker.
        if (plugin.getHotPotatoEvent().isRunning()) return;
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            int count = Arrays.stream(player.getInventory().getContents())
                .filter(CopperFragment::isCopperFragment).mapToInt(ItemStack::getAmount).sum();
            if (count > 0) {
                player.sendActionBar(Component.text("Copper Fragments: " + count, NamedTextColor.GOLD));
            }
        }
    }
}
