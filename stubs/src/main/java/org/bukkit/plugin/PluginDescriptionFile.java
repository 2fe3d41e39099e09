// Stand-in for the Paper server (not the real API): plugin.yml, read with snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this(load(new Yaml().load(stream)));
    }

    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        this(load(new Yaml().load(reader)));
    }

    private PluginDescriptionFile(Map<String, Object> map) throws InvalidDescriptionException {
        this.map = map;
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
    public String getVersion() { return String.valueOf(map.getOrDefault("version", "")); }
    public String getDescription() { return (String) map.get("description"); }
    public String getWebsite() { return (String) map.get("website"); }
    public String getPrefix() { return (String) map.get("prefix"); }
    public String getAPIVersion() { return map.get("api-version") == null ? null : String.valueOf(map.get("api-version")); }

    public String getFullName() {
        return getName() + " v" + getVersion();
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (map.get("author") != null) authors.add(String.valueOf(map.get("author")));
        if (map.get("authors") instanceof List<?> list) list.forEach(a -> authors.add(String.valueOf(a)));
        return authors;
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

    public List<Permission> getPermissions() {
        List<Permission> result = new ArrayList<>();
        if (map.get("permissions") instanceof Map<?, ?> m) {
            m.forEach((k, v) -> result.add(new Permission(String.valueOf(k),
                    v instanceof Map<?, ?> p && p.get("default") != null ? PermissionDefault.getByName(String.valueOf(p.get("default"))) : null)));
        }
        return result;
    }
}
