// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Ignores deep and returns only this level's keys; Bukkit also includes nested paths when deep
     * is true.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }
    public String getString(String path) { return Objects.toString(values.get(path), null); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        final Object value = values.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }
}
