// Stand-in for the Bukkit API, not the real one: YAML is read by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
	YamlConfiguration config = new YamlConfiguration();
	try (Reader reader = new FileReader(file)) {
	    Object data = new Yaml().load(reader);
	    if (data instanceof Map) {
		config.root = (Map<String, Object>) data;
	    }
	} catch (IOException e) {
	    // Left empty, as for a missing file.
	}
	return config;
    }
}
