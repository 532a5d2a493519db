// Stand-in for the Bukkit API, not the real one: dotted paths are nested sections, and YAML is
// written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private String header;

    public class Options {
	/** Each line of the header is saved as a # line above the values. */
	public Options header(String text) {
	    header = text;
	    return this;
	}
    }

    public Options options() {
	return new Options();
    }

    public Object get(String path) {
	Object value = root;
	for (String key : path.split("\\.")) {
	    if (!(value instanceof Map)) {
		return null;
	    }
	    value = ((Map<?, ?>) value).get(key);
	}
	return value;
    }

    public void set(String path, Object value) {
	Map<String, Object> section = root;
	String[] keys = path.split("\\.");
	for (int i = 0; i < keys.length - 1; i++) {
	    if (!(section.get(keys[i]) instanceof Map)) {
		section.put(keys[i], new LinkedHashMap<String, Object>());
	    }
	    section = (Map<String, Object>) section.get(keys[i]);
	}
	section.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path) {
	// A missing or non-boolean value gives false, since this stub keeps no defaults, whereas
	// Bukkit falls back to a default set with addDefault.
	return Boolean.TRUE.equals(get(path));
    }

    public void save(File file) throws IOException {
	file.getAbsoluteFile().getParentFile().mkdirs();
	DumperOptions options = new DumperOptions();
	options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
	String comments = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
	Files.writeString(file.toPath(), comments + new Yaml(options).dump(root));
    }

    public void save(String file) throws IOException {
	save(new File(file));
    }
}
