/* Stand-in for the server API's JavaPlugin: commands from plugin.yml, a data folder, bundled files. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Map<String, Object> description;
    private Server server;
    private File dataFolder;

    public final void init(Server server, Map<String, Object> description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
            commands.put((String) name, new Command());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public String getName() {
        return (String) description.get("name");
    }

    public Server getServer() {
        return server;
    }

    public void saveResource(String path, boolean replace) {
        final File file = new File(dataFolder, path);
        // An existing file is skipped silently here; the real plug-in logs a warning.
        if (replace || !file.exists()) {
            // A missing resource fails on a null stream here; the real plug-in throws
            // IllegalArgumentException.
            try (InputStream in = getClass().getResourceAsStream("/" + path)) {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
