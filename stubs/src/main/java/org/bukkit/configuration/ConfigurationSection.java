// Stand-in for the Paper server (not the real API): a section of a configuration, with Bukkit's
// MemorySection rules (dotted paths, defaults, type-checked getters falling back to defaults).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection parent;
    private final String path;

    protected ConfigurationSection() {
        this.parent = null;
        this.path = "";
    }

    protected ConfigurationSection(ConfigurationSection parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    private FileConfiguration root() {
        ConfigurationSection s = this;
        while (s.parent != null) s = s.parent;
        return s instanceof FileConfiguration f ? f : null;
    }

    private String fullPath(String child) {
        return path.isEmpty() ? child : path + "." + child;
    }

    private ConfigurationSection defaultSection() {
        FileConfiguration root = root();
        ConfigurationSection defaults = root == null ? null : root.getDefaults();
        if (defaults == null) return null;
        return path.isEmpty() ? defaults : defaults.getConfigurationSection(path);
    }

    private boolean copyDefaults() {
        FileConfiguration root = root();
        return root != null && root.options().copyDefaults();
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        ConfigurationSection defaults = defaultSection();
        if (defaults != null && copyDefaults()) keys.addAll(defaults.getKeys(deep));
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection s) {
                for (String k : s.getKeys(true)) keys.add(e.getKey() + "." + k);
            }
        }
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        ConfigurationSection defaults = defaultSection();
        if (defaults != null && copyDefaults()) values.putAll(defaults.getValues(deep));
        for (String key : getKeys(deep)) {
            Object v = get(key, null);
            if (v != null) values.put(key, v);
        }
        return values;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    protected Object getDefault(String path) {
        FileConfiguration root = root();
        ConfigurationSection defaults = root == null ? null : root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath(path));
    }

    public Object get(String path) {
        return get(path, getDefault(path));
    }

    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object v = map.get(path);
            return v == null ? def : v;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection s ? s.get(path.substring(dot + 1), def) : def;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path);
            else map.put(path, value);
            return;
        }
        String head = path.substring(0, dot);
        Object child = map.get(head);
        if (!(child instanceof ConfigurationSection)) {
            if (value == null) return;
            child = new ConfigurationSection(this, fullPath(head));
            map.put(head, child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            ConfigurationSection s = new ConfigurationSection(this, fullPath(path));
            map.put(path, s);
            return s;
        }
        String head = path.substring(0, dot);
        ConfigurationSection child = map.get(head) instanceof ConfigurationSection s ? s : createSection(head);
        return child.createSection(path.substring(dot + 1));
    }

    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        ConfigurationSection section = createSection(path);
        map.forEach((k, v) -> {
            if (v instanceof Map<?, ?> m) section.createSection(k.toString(), m);
            else section.set(k.toString(), v);
        });
        return section;
    }

    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null && !(val instanceof ConfigurationSection) ? val.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, getDefault(path) instanceof Number n ? n.intValue() : 0);
    }

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, getDefault(path) instanceof Boolean b && b);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    public double getDouble(String path) {
        return getDouble(path, getDefault(path) instanceof Number n ? n.doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number n ? n.doubleValue() : def;
    }

    public List<?> getList(String path) {
        return getList(path, getDefault(path) instanceof List<?> l ? l : null);
    }

    public List<?> getList(String path, List<?> def) {
        return get(path, def) instanceof List<?> l ? l : def;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) result.add(String.valueOf(o));
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) return val instanceof ConfigurationSection s ? s : null;
        // As in Bukkit: a section that exists only in the defaults is created empty here.
        return get(path, getDefault(path)) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + path + "']";
    }
}
