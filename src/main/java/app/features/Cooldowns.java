package app.features;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Per-player ability cooldowns, keyed by a name such as "bloodlust_hook". Kept in memory only: a
 * restart clears them.
 */
public class Cooldowns {

    /** Player -> cooldown name -> the moment (epoch ms) it ends. */
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();

    public void setCooldown(Player player, String key, long ms) {
        cooldowns.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>())
                .put(key, System.currentTimeMillis() + ms);
    }

    public boolean isOnCooldown(Player player, String key) {
        return remainingMs(player, key) > 0;
    }

    /** Whole seconds left, rounded up so the last second reads "1s" rather than "0s". */
    public String getRemainingTime(Player player, String key) {
        return (remainingMs(player, key) + 999) / 1000 + "s";
    }

    /** The player's running cooldowns: name -> printable time left. */
    public Map<String, String> getActive(Player player) {
        Map<String, String> active = new HashMap<>();
        for (String key : cooldowns.getOrDefault(player.getUniqueId(), Map.of()).keySet()) {
            if (isOnCooldown(player, key)) {
                active.put(key, getRemainingTime(player, key));
            }
        }
        return active;
    }

    public void clear(Player player) {
        cooldowns.remove(player.getUniqueId());
    }

    private long remainingMs(Player player, String key) {
        Long end = cooldowns.getOrDefault(player.getUniqueId(), Map.of()).get(key);
        return end == null ? 0 : Math.max(0, end - System.currentTimeMillis());
    }
}
