/*
 * Plugin entry point. onEnable keeps the running instance in a static field, loads config.yml,
 * then registers the itemcmd executor, its tab completer and the interact listener. onDisable
 * clears the instance.
 */
package com.lanbeno.icmd;

import com.lanbeno.icmd.commands.Commands;
import com.lanbeno.icmd.commands.Completing;
import com.lanbeno.icmd.listeners.PlayerInteractListener;
import com.lanbeno.icmd.utils.Config;

import org.bukkit.plugin.java.JavaPlugin;

public class ItemCommands extends JavaPlugin {

    public static ItemCommands plugin;
    private final Config config = new Config();

    @Override
    public void onEnable() {
        plugin = this;
        // Runs before the handlers are registered, so they find settings already loaded.
        config.createFiles();
        this.getCommand("itemcmd").setExecutor(new Commands());
        this.getCommand("itemcmd").setTabCompleter(new Completing());
        getServer().getPluginManager().registerEvents(new PlayerInteractListener(), this);
    }
    @Override
    public void onDisable() {
        plugin = null;
    }

    public static ItemCommands getInstance() {
        return plugin;
    }
}
