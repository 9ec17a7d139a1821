/*
 * Stand-in for the game server, which is not rebuilt here: it loads the plug-in named by plugin.yml
 * as a server does, then takes typed console lines from standard input until its end (see README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final File folder;
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        // Each new Server replaces the one that Bukkit's static calls reach, whereas the real
        // Bukkit refuses to set its server twice.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server(new File("."));
        server.enable();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            server.console(line);
        server.plugin.onDisable();
    }

    public void enable() throws ReflectiveOperationException {
        final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void console(String line) {
        try {
            final String[] words = line.split(" ", 3);
            final String rest = words.length > 2 ? words[2] : "";
            if (words[0].equals("console")) {
                dispatchCommand(console, line.substring(8));
                return;
            }
            final Player player = players.computeIfAbsent(words[0], Player::new);
            if (words[1].startsWith("/")) {
                dispatchCommand(player, line.substring(words[0].length() + 2));
            } else if (words[1].equals("hold")) {
                player.getInventory().setItemInMainHand(new ItemStack(rest.isEmpty() ? "air" : rest));
            } else if (words[1].equals("perm")) {
                player.addPermission(rest);
            } else if (words[1].equals("click")) {
                final ItemStack item = player.getInventory().getItemInMainHand();
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(rest), item.getItemMeta() == null ? null : item));
            } else if (words[1].equals("tab")) {
                final String[] args = rest.split(" ", -1);
                System.out.println("[server] tab: " + plugin.getCommand(args[0]).tabComplete(player, args[0], Arrays.copyOfRange(args, 1, args.length)));
            } else
                System.out.println("[server] unknown line: " + line);
        } catch (Exception e) {
            System.out.println("[server] " + line + ": " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.split(" ");
        final Command command = plugin.getCommand(words[0]);
        if (command == null) {
            // A command the plug-in did not register is only printed and counts as handled; the
            // real server runs its own commands or other plug-ins' commands, or reports an unknown
            // one.
            System.out.println("[server] " + sender.getName() + " runs: " + commandLine);
            return true;
        }
        // Unlike the real server, this stub applies no plugin.yml permission and sends no usage
        // message around the executor.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
