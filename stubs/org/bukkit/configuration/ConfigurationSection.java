// Bukkit API stand-in
package org.bukkit.configuration;

import java.util.Map;

public record ConfigurationSection(Map<?, ?> map) {
    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\."))
            value = ((Map<?, ?>) value).get(key);
        return value;
    }

    public String getString(String path) {
        // A missing path gives the text "null" here, while Bukkit returns null.
        return "" + get(path);
    }

    public int getInt(String path) {
        // A missing value, or one that is not an Integer, throws here; Bukkit gives 0 for a
        // missing one.
        return (int) get(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return new ConfigurationSection((Map<?, ?>) get(path));
    }
}
