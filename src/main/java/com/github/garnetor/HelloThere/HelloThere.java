/*
 * Plugin entry point that handles four chat commands and the player-join event. On enable it
 * registers itself as the event listener and writes default settings if config.yml lacks them.
 * onCommand builds fresh FirstSpawn and Homes helpers on each call, so each command rereads
 * firstspawns.yml or homes.yml from disk. /sethome and /setfirstspawn write the player's position
 * there, while /home, /firstspawn and onJoin read it back and teleport. The homes.enabled and
 * firstspawning.enabled flags gate each feature.
 */
package com.github.garnetor.HelloThere;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HelloThere extends JavaPlugin implements Listener {
    
    /**
     * Only used in log lines and the config header.
     */
    double pluginVersion = 0.3;
    
    @Override
    public void onEnable() {

        // Registering this instance is what lets onJoin receive PlayerJoinEvent.
        getServer().getPluginManager().registerEvents(this, this);

        checkConfig();
	
	getLogger().info("Hello There v" + pluginVersion + " has been enabled.");
        
    }
    
    @Override
    public void onDisable() {
	
	getLogger().info("Hello There v" + pluginVersion + " has been disabled.");
	
    }

    public void forceDefaults(String why) throws IOException {
        // The current config is copied to backupconfig.yml before being overwritten, so earlier
        // settings survive.
        getConfig().save(getDataFolder().getPath() + File.separator + "backupconfig.yml");
        getConfig().options().header("HelloThere! configuration file\nVersion v" + pluginVersion);
 
        getConfig().set("homes.enabled", true);
	getConfig().set("firstspawning.enabled", true);

	// why completes the sentence; for example "created" from checkConfig gives "Your configuration
	// file was created".
	getLogger().info("Your configuration file was " + why);
	getLogger().info("You will need to (re)configure it.");
        saveConfig();
	
    }
    
    public void checkConfig() {
    // A missing homes.enabled key is taken to mean no usable config exists; firstspawning.enabled
    // is not checked here.
    if (getConfig().get("homes.enabled") == null) {
	// An IOException from the backup or the save is printed, and startup continues.
	try { forceDefaults("created");} catch (IOException e) {e.printStackTrace();}
	}
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	
	FirstSpawn firstspawn = new FirstSpawn();
	HelloThereErrorHandling errorhandling = new HelloThereErrorHandling();
	Homes homesClass = new Homes();
	
	// Only a player has a place to save or to be teleported from; any other sender is told so.
	if (!(sender instanceof Player)) {sender.sendMessage(ChatColor.RED + "Only a player can run that command."); return true;}
	Player player = (Player) sender;
	
	if (cmd.getName().equalsIgnoreCase("firstspawn")) {
	    // Returning false makes Bukkit show the command's usage text from plugin.yml.
	    if (getConfig().getBoolean("firstspawning.enabled") == false) {return false;}
	    // With any argument this branch is skipped and control reaches the syntax message at the
	    // end.
	    if (args.length <= 0) {
		if (player.hasPermission("dochellothere.firstspawn.teleport")) {
		    try {
			player.teleport(firstspawn.getFirstSpawn());
			sender.sendMessage("Teleported to first spawn.");
		    } catch (NullPointerException e) {
			errorhandling.noConfiguredError(sender, "setfirstspawn");
		    }
		} else {
		    errorhandling.noPermissions(sender);
		}
		return true;
	    }
	}
	
	if (cmd.getName().equalsIgnoreCase("sethome")) {
	    if (getConfig().getBoolean("homes.enabled") == false) {return false;}
	    // Zero or one argument is accepted; with no argument the home is named "default".
	    if (args.length <= 1) {
		String home = "";
		if (args.length == 0) {
		    home = "default";
		} else {
		    home = args[0];
		}
		if (player.hasPermission("dochellothere.home.set")) {
		     
		     FileConfiguration homes = homesClass.getHomes();
		
		     double playerX = player.getLocation().getX();
		     double playerY = player.getLocation().getY();
		     double playerZ = player.getLocation().getZ();
		     double playerYaw = player.getLocation().getYaw();
		     double playerPitch = player.getLocation().getPitch();
		     String playerWorld = player.getLocation().getWorld().getName();
		     // Keys follow home.<player name>.<home>.<field>; Alex running /sethome base writes
		     // home.Alex.base.x, home.Alex.base.y and so on.
		     homes.set("home." + sender.getName() + "." + home + ".x", playerX);
		     homes.set("home." + sender.getName() + "." + home + ".y", playerY);
		     homes.set("home." + sender.getName() + "." + home + ".z", playerZ);
		     homes.set("home." + sender.getName() + "." + home + ".yaw", playerYaw);
		     homes.set("home." + sender.getName() + "." + home + ".pitch", playerPitch);
		     homes.set("home." + sender.getName() + "." + home + ".world", playerWorld);
		     // Saving right away matters because this Homes instance is discarded when the method
		     // returns.
		     homesClass.saveHomes();
		     sender.sendMessage("Set home \"" + home + "\" successfully.");
		} else {
		    errorhandling.noPermissions(sender);
		}
		return true;
	    }
	}
	
	if (cmd.getName().equalsIgnoreCase("home")) {
	    System.out.println(getConfig().getBoolean("homes.enabled"));
	    if (getConfig().getBoolean("homes.enabled") == false) {return false;}
	    if (args.length <= 1) {
		String home = "";
		if (args.length == 0) {
		    home = "default";
		} else {
		    home = args[0];
		}
		if (player.hasPermission("dochellothere.home.teleport") ) {
		    
		     FileConfiguration homes = homesClass.getHomes();
		     
		     // Only the x key is checked; a home counts as present when that key exists.
		     if (homes.get("home." + sender.getName() + "." + home + ".x") == null) {
			    errorhandling.notFoundHomeError(sender, home);
		     } else {
			     // Values come back as Double objects and are unboxed; yaw and pitch are narrowed
			     // to float for Location.
			     double homeX = (double)homes.get("home." + sender.getName() + "." + home + ".x");
			     double homeY = (double)homes.get("home." + sender.getName() + "." + home + ".y");
			     double homeZ = (double)homes.get("home." + sender.getName() + "." + home + ".z");
			     double homeYaw = (double)homes.get("home." + sender.getName() + "." + home + ".yaw");
			     double homePitch = (double)homes.get("home." + sender.getName() + "." + home + ".pitch");
			     // Bukkit.getWorld returns null if the stored world name matches no loaded world.
			     World homeWorld = Bukkit.getWorld( (String)homes.get("home." + sender.getName() + "." + home + ".world"));
			     Location homeLocation = new Location(homeWorld, homeX, homeY, homeZ, (float)homeYaw, (float)homePitch);
			     player.teleport(homeLocation);
			     sender.sendMessage("Teleported to home \"" + home + "\".");
		     }
		     return true;
		     
		} else {
			errorhandling.noPermissions(sender);
		}
		return true;
	    }
	}
	
	if (cmd.getName().equalsIgnoreCase("setfirstspawn")) {
	    if (getConfig().getBoolean("firstspawning.enabled") == false) {return false;}
	    if (args.length <= 0) {
		if (player.hasPermission("dochellothere.firstspawn.set")) {
		    double playerX = player.getLocation().getX();
		    double playerY = player.getLocation().getY();
		    double playerZ = player.getLocation().getZ();
		    double playerYaw = player.getLocation().getYaw();
		    double playerPitch = player.getLocation().getPitch();
		    String playerWorld = player.getLocation().getWorld().getName();
		    firstspawn.getFirstspawn().set("firstspawn.x", playerX);
		    firstspawn.getFirstspawn().set("firstspawn.y", playerY);
		    firstspawn.getFirstspawn().set("firstspawn.z", playerZ);
		    firstspawn.getFirstspawn().set("firstspawn.yaw", playerYaw);
		    firstspawn.getFirstspawn().set("firstspawn.pitch", playerPitch);
		    firstspawn.getFirstspawn().set("firstspawn.world", playerWorld);
		    firstspawn.getFirstspawn().set("configured", true);
		    firstspawn.saveFirstspawn();
		    sender.sendMessage("The first-spawn in world \"" + playerWorld + "\" has been set to X: " + playerX + ", Y: " + playerY + ", Z: " + playerZ);
		} else {
		    errorhandling.noPermissions(sender);
		}
		return true;
	    }
	}
	
	// Reached when no branch returned, meaning the argument count did not fit the command.
	player.sendMessage(ChatColor.RED + "Syntax: " + cmd.getUsage());
	return true;
    }
    
    @EventHandler    
    public void onJoin(PlayerJoinEvent event) {
	
	FirstSpawn firstspawn = new FirstSpawn();
	
	if (getConfig().getBoolean("firstspawning.enabled") == false) {
		return;
	}
	// hasPlayedBefore is false only on a player's first join, so later joins are left alone.
	if (event.getPlayer().hasPlayedBefore() == false) {
	    try {
		event.getPlayer().teleport(firstspawn.getFirstSpawn());
		event.getPlayer().sendMessage("You have been teleported to the first-time spawn.");
	    } catch(NullPointerException e) {
		getLogger().warning(event.getPlayer().getName() + " was meant to be teleported to first spawn, however it has not been set. Type /setfirstspawn ingame to set this.");
	    }
	}
    }
}
