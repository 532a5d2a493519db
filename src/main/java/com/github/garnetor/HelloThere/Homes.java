/*
 * Stores players' homes in plugins/HelloThere/homes.yml with the same lazy-load and save pattern
 * as FirstSpawn. getHomes loads the file once per instance, and saveHomes writes the in-memory
 * copy back.
 */
package com.github.garnetor.HelloThere;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Homes { // This will turn into homes.yml
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    
    public void initHomesConfig() {
	    if (customConfigFile == null) {
		    customConfigFile = new File("plugins/HelloThere", "homes.yml");
	    }
	    // Replaces the in-memory copy, dropping any unsaved sets.
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
    }
    
    public FileConfiguration getHomes() {
	    if (customConfig == null) {
		    initHomesConfig();
	    }
	    
	    return customConfig;
    }
    
    public void saveHomes() {
	    HelloThere hellothere = JavaPlugin.getPlugin(HelloThere.class);
	    // Skips writing when getHomes was never called.
	    if (customConfig == null || customConfigFile == null) {
		    return;
	    }
	    try {
		    getHomes().save(customConfigFile);
	    } catch (IOException ex) {
		    // Logged, not thrown, so /sethome still reports success.
		    hellothere.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
    }
	
}
