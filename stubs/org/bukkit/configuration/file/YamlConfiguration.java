/* Stand-in for the server API's YamlConfiguration. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // The real class logs this failure instead of printing it.
            System.out.println("[server] cannot load " + file + ": " + e);
        }
        return config;
    }
}
