// Stand-in for the Bukkit API's FileConfiguration: the top-level settings of a YAML file, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<String, Object>();

    /** An empty configuration when the file is missing or empty. */
    public FileConfiguration(File file) {
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) values.putAll(loaded);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        // Only an Integer value counts; Bukkit's getInt also converts other numbers, where this
        // returns the default.
        return values.get(path) instanceof Integer value ? value : def;
    }
}
