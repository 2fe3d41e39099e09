package app.features;

import com.telsavex.TelsaVex;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * One-way trust: an owner's abilities spare the players the owner trusts (e.g. the Blood Hook
 * skips them). Kept in trust.yml in the data folder as owner UUID -> list of trusted UUIDs, saved
 * on every change.
 */
public class TrustManager {

    private final TelsaVex plugin;
    private final File file;
    private final YamlConfiguration yaml;

    public TrustManager(TelsaVex plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "trust.yml");
        this.yaml = YamlConfiguration.loadConfiguration(file);
    }

    /** True when owner trusts other; says nothing about whether other trusts owner. */
    public boolean isTrusted(Player owner, Player other) {
        return yaml.getStringList(owner.getUniqueId().toString()).contains(other.getUniqueId().toString());
    }

    /** Returns false when other was already trusted. */
    public boolean trust(UUID owner, UUID other) {
        return update(owner, other, true);
    }

    /** Returns false when other was not trusted. */
    public boolean untrust(UUID owner, UUID other) {
        return update(owner, other, false);
    }

    public Set<UUID> getTrusted(UUID owner) {
        return yaml.getStringList(owner.toString()).stream().map(UUID::fromString).collect(Collectors.toSet());
    }

    private boolean update(UUID owner, UUID other, boolean add) {
        List<String> trusted = yaml.getStringList(owner.toString());
        boolean changed = add ? !trusted.contains(other.toString()) && trusted.add(other.toString())
                : trusted.remove(other.toString());
        if (changed) {
            yaml.set(owner.toString(), trusted.isEmpty() ? null : trusted);
            PlayerDataStore.save(plugin, yaml, file);
        }
        return changed;
    }
}
