// Stand-in for the Paper server (not the real API): a section of a configuration, with Bukkit's
// MemorySection rules (dotted paths, type-checked getters falling back to the given default).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values sit in nested ordered maps, each dot in a path stepping into a child section; typed
 * getters use get and fall back to the given default when missing or mistyped.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected ConfigurationSection() {
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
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
        for (String key : getKeys(deep)) {
            Object v = get(key, null);
            if (v != null) values.put(key, v);
        }
        return values;
    }

    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        // The separator is always a dot here, while Bukkit's MemorySection takes it from the
        // root's options.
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
            child = new ConfigurationSection();
            map.put(head, child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            ConfigurationSection s = new ConfigurationSection();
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

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number n ? n.doubleValue() : def;
    }

    public List<?> getList(String path) {
        // With no defaults held, this gives null, where Bukkit's one-argument getList falls back
        // to the root's default value.
        return get(path, null) instanceof List<?> l ? l : null;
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
}
