// Stand-in for the Paper server (not the real API): tagged values (all of primitive types here),
// type-checked on read as on a real server.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    /** Stand-in: containers belong to items and entities. */
    public PersistentDataContainer() {
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        // The type argument is ignored in this stub and the value is stored exactly as given;
        // Paper converts it through the type and stores the resulting primitive tag.
        values.put(key, value);
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v)) {
            throw new IllegalArgumentException("The found tag instance (" + v.getClass().getSimpleName() + ") cannot store " + type.getPrimitiveType().getSimpleName());
        }
        return (C) v;
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        C value = has(key, type) ? get(key, type) : null;
        return value != null ? value : defaultValue;
    }

    public Set<NamespacedKey> getKeys() {
        return new LinkedHashSet<>(values.keySet());
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public void copyTo(PersistentDataContainer other, boolean replace) {
        values.forEach((k, v) -> {
            if (replace || !other.values.containsKey(k)) other.values.put(k, v);
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PersistentDataContainer other && other.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }
}
