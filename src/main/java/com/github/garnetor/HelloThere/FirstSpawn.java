/*
 * Keeps the first-spawn location in plugins/HelloThere/firstspawns.yml, a path relative to the
 * server's working directory. The file is read lazily on the first getFirstspawn call and held in
 * customConfig. Setters write into that same in-memory object, and saveFirstspawn flushes it to
 * disk. getFirstSpawn turns the stored x, y, z, yaw, pitch and world keys back into a Location.
 */
package com.github.garnetor.HelloThere;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FirstSpawn {
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    
    public void initFirstspawnConfig() {
	    if (customConfigFile == null) {
		    customConfigFile = new File("plugins/HelloThere", "firstspawns.yml");
	    }
	    // Reloads from disk on every call, replacing any unsaved in-memory changes.
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
    }
    
    public FileConfiguration getFirstspawn() {
	    if (customConfig == null) {
		    initFirstspawnConfig();
	    }
	    
	    return customConfig;
    }
    
    public void saveFirstspawn() {
	    HelloThere hellothere = JavaPlugin.getPlugin(HelloThere.class);
	    // Nothing was ever loaded, so there is nothing to write.
	    if (customConfig == null || customConfigFile == null) {
		    return;
	    }
	    try {
		    getFirstspawn().save(customConfigFile);
	    } catch (IOException ex) {
		    // A failed write is logged at SEVERE rather than thrown, so the caller still reports
		    // success to the player.
		    hellothere.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
    }
    
    // Throws NullPointerException when the first spawn has not been set yet; callers rely on that.
    public Location getFirstSpawn() {
	    FileConfiguration config = getFirstspawn();
	    double teleX = (Double) config.get("firstspawn.x");
	    double teleY = (Double) config.get("firstspawn.y");
	    double teleZ = (Double) config.get("firstspawn.z");
	    double teleYaw = (Double) config.get("firstspawn.yaw");
	    double telePitch = (Double) config.get("firstspawn.pitch");
	    World teleWorld = Bukkit.getWorld((String) config.get("firstspawn.world"));
	    // Yaw and pitch are stored as doubles but Location takes floats, hence the narrowing
	    // casts.
	    return new Location(teleWorld, teleX, teleY, teleZ, (float) teleYaw, (float) telePitch);
    }
	
}
