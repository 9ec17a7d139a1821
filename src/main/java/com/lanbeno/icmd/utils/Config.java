/*
 * Loads config.yml from the plugin's data folder into a static FileConfiguration shared by the
 * whole plugin. createFiles must run first, copying the bundled default when the file is absent,
 * because reload, getSetting and set all use the file and configuration it fills in.
 */
package com.lanbeno.icmd.utils;

import com.lanbeno.icmd.ItemCommands;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
    private static File file1;
    private static FileConfiguration config;

    public void createFiles() {
        file1 = new File(ItemCommands.getInstance().getDataFolder(), "config.yml");
        if (!file1.exists()) {
            file1.getParentFile().mkdirs();
            ItemCommands.getInstance().saveResource("config.yml", false);
        }
        config = new YamlConfiguration();
        try {
            config.load(file1);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
    public static void reload()
    {
        config = YamlConfiguration.loadConfiguration(file1);
    }

    public static FileConfiguration getSetting() {
        return config;
    }

    public static void set(String path, Object value) {
        config.set(path, value);
        saveConfig();
    }

    private static void saveConfig() {
        try {
            config.save(file1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
