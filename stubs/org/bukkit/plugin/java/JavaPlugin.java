// Bukkit API stand-in
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    /**
     * Fixed to the IPChecker folder for any subclass; Bukkit derives it from each plugin's name.
     */
    private final Path configFile = Path.of("plugins/IPChecker/config.yml");
    private ConfigurationSection config;

    public void onLoad() {
    }

    public void onEnable() {
    }

    public Logger getLogger() {
        // The JDK global logger, not a logger named after the plugin as in Bukkit.
        return Logger.getGlobal();
    }

    public Server getServer() {
        // A new Server on each call, where Bukkit returns the one running server.
        return new Server();
    }

    public ConfigurationSection getConfig() {
        // Stays null until reloadConfig runs; Bukkit loads the file on first call.
        return config;
    }

    public void saveDefaultConfig() {
        if (Files.notExists(configFile)) {
            try (InputStream in = JavaPlugin.class.getResourceAsStream("/config.yml")) {
                Files.createDirectories(configFile.getParent());
                Files.copy(in, configFile);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void reloadConfig() {
        try {
            // A missing or unreadable file throws here; Bukkit logs the problem and keeps an empty
            // configuration.
            config = new ConfigurationSection(new Yaml().load(Files.readString(configFile)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
