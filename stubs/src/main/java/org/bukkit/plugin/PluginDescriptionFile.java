// Stand-in for the Paper server (not the real API): plugin.yml, read with snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this(load(new Yaml().load(stream)));
    }

    private PluginDescriptionFile(Map<String, Object> map) throws InvalidDescriptionException {
        this.map = map;
        // Bukkit also rejects names with characters outside letters, digits, spaces, underscores,
        // dots and hyphens, and turns spaces into underscores; this stub takes any string.
        if (!(map.get("name") instanceof String) || !(map.get("main") instanceof String)) {
            throw new InvalidDescriptionException("plugin.yml needs a name and a main class");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load(Object yaml) throws InvalidDescriptionException {
        if (!(yaml instanceof Map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        return (Map<String, Object>) yaml;
    }

    public String getName() { return (String) map.get("name"); }
    public String getMain() { return (String) map.get("main"); }
    /**
     * A missing version gives an empty string in this stub, unlike Bukkit, which refuses the file.
     */
    public String getVersion() { return String.valueOf(map.getOrDefault("version", "")); }

    public String getFullName() {
        return getName() + " v" + getVersion();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = map.get("commands");
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        if (commands instanceof Map<?, ?> m) {
            m.forEach((k, v) -> result.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>()));
        }
        return result;
    }
}
