// Stand-in for the Bukkit API, not the real one: as on a real server, a plugin is made by the
// server alone, once, and new anywhere else throws.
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
    private static boolean loading;
    /** The plugin the server made last: a server here loads one. */
    private static JavaPlugin loaded;
    private Server server;
    private String name;
    private FileConfiguration config;

    public JavaPlugin() {
	if (!loading) {
	    throw new IllegalStateException("A plugin is made by the server alone");
	}
	loading = false;
	loaded = this;
    }

    /** Called by the server to make the plugin named in plugin.yml. */
    public static JavaPlugin load(Class<?> main, Server server, String name) throws Exception {
	loading = true;
	JavaPlugin plugin = (JavaPlugin) main.getConstructor().newInstance();
	plugin.server = server;
	plugin.name = name;
	return plugin;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> main) {
	return main.cast(loaded);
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
