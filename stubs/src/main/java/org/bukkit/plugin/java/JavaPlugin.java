// Stand-in for the Bukkit API, not the real one: a plugin made with new, outside the server, still
// has a logger and a data folder named after its class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
    private Server server;
    private String name = getClass().getSimpleName();
    private FileConfiguration config;

    /** Called by the server once it has created the plugin named in plugin.yml. */
    public void init(Server server, String name) {
	this.server = server;
	this.name = name;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	return false;
    }

    public Server getServer() {
	return server;
    }

    public Logger getLogger() {
	return Logger.getLogger(name);
    }

    public File getDataFolder() {
	return new File("plugins", name);
    }

    public FileConfiguration getConfig() {
	if (config == null) {
	    config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}
	return config;
    }

    public void saveConfig() {
	try {
	    getConfig().save(new File(getDataFolder(), "config.yml"));
	} catch (IOException e) {
	    getLogger().log(Level.SEVERE, "Could not save config.yml", e);
	}
    }
}
