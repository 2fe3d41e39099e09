// Stand-in for the Paper server (not the real API): YAML files via snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * SnakeYAML parses text into maps that become sections; saving turns sections back into maps
 * dumped in block style.
 */
public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
    }

    @Override
    public String saveToString() {
        DumperOptions opts = new DumperOptions();
        opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        opts.setIndent(2);
        opts.setAllowUnicode(true);
        Map<String, Object> tree = toTree(this);
        return tree.isEmpty() ? "" : new Yaml(opts).dump(tree);
    }

    private static Map<String, Object> toTree(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        section.getValues(false).forEach((k, v) -> out.put(k, v instanceof ConfigurationSection s ? toTree(s) : v));
        return out;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            // Comments in the text are dropped, while Paper's YamlConfiguration keeps them across
            // load and save.
            loaded = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        map.clear();
        if (loaded == null) return;
        if (!(loaded instanceof Map<?, ?> m)) throw new InvalidConfigurationException("Top level is not a Map.");
        m.forEach((k, v) -> {
            if (v instanceof Map<?, ?> sub) createSection(k.toString(), sub);
            else set(k.toString(), v);
        });
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (java.io.FileNotFoundException ignored) {
            // A missing file gives an empty configuration, as in Bukkit.
        } catch (IOException | InvalidConfigurationException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }
}
