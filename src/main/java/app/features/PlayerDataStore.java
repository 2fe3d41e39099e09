package app.features;

import com.telsavex.TelsaVex;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Per-player data kept in playerdata.yml in the data folder, so Bloodlust kills survive a restart.
 * The file is read once here; changes stay in memory until saveAll (called on disable).
 */
public class PlayerDataStore {

    private final TelsaVex plugin;
    private final File file;
    private final YamlConfiguration yaml;
    private final Map<UUID, PlayerData> cache = new HashMap<>();

    public PlayerDataStore(TelsaVex plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "playerdata.yml");
        this.yaml = YamlConfiguration.loadConfiguration(file);
    }

    /** Never null: a player with no saved entry starts at 0 kills. */
    public PlayerData get(Player player) {
        return cache.computeIfAbsent(player.getUniqueId(),
                id -> new PlayerData(yaml.getInt(id + ".bloodlust_kills", 0)));
    }

    public void saveAll() {
        cache.forEach((id, data) -> yaml.set(id + ".bloodlust_kills", data.getBloodlustKills()));
        save(plugin, yaml, file);
    }

    /** Shared with TrustManager: a failed save is logged, never thrown. */
    static void save(TelsaVex plugin, YamlConfiguration yaml, File file) {
        try {
            yaml.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    public static class PlayerData {

        private int bloodlustKills;

        PlayerData(int bloodlustKills) {
            this.bloodlustKills = bloodlustKills;
        }

        public int getBloodlustKills() {
            return bloodlustKills;
        }

        public void setBloodlustKills(int bloodlustKills) {
            this.bloodlustKills = bloodlustKills;
        }

        public void incrementBloodlustKills() {
            bloodlustKills++;
        }
    }
}
