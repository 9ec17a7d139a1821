/* Stand-in for the server API's FileConfiguration: YAML read and written by SnakeYAML, values found by dotted paths. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    public void load(File file) throws IOException, InvalidConfigurationException {
        final Object loaded;
        try {
            loaded = new Yaml().load(Files.readString(file.toPath()));
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException(file + " holds no map");
        root = loaded == null ? new LinkedHashMap<>() : (Map<String, Object>) loaded;
    }

    /**
     * Parent folders are not created here, so saving into a missing folder fails; the real class
     * creates them.
     */
    public void save(File file) throws IOException {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }

    public String getString(String path) {
        Object value = root;
        for (String name : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        final String[] names = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(section.get(names[i]) instanceof Map))
                section.put(names[i], new LinkedHashMap<>());
            section = (Map<String, Object>) section.get(names[i]);
        }
        // A null value is stored as null here, whereas the real class removes the key.
        section.put(names[names.length - 1], value);
    }
}
