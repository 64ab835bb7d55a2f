// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public abstract void onEnable();

    public Server getServer() { return Bukkit.getServer(); }

    public ConfigurationSection getConfig() {
        // Reads config.yml from the classpath again on every call, with none of the data-folder
        // file or caching that Bukkit's getConfig uses.
        return new ConfigurationSection(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
    }
}
