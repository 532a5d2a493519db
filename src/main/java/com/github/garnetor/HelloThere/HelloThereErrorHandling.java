/*
 * Sends fixed red error messages to a command sender, or logs one to the plugin logger, for an
 * unset first spawn, an unknown home and a missing permission.
 */
package com.github.garnetor.HelloThere;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class HelloThereErrorHandling {
    /**
     * cmd is the command name to suggest, shown after a slash.
     */
    public void noConfiguredError(CommandSender sender, String cmd) {
	sender.sendMessage(ChatColor.RED + "The first-spawn has not been set. Use /" + cmd + " at the first spawnpoint.");
    }
    
    public void noConfiguredConsoleError() {
	JavaPlugin.getPlugin(HelloThere.class).getLogger().warning("The first-spawn has not been set. Use /setfirstspawn at the first spawnpoint.");
    }
    
    public void notFoundHomeError(CommandSender sender, String home) {
	sender.sendMessage(ChatColor.RED + "The home \"" + home + "\" was not found.");
    }
    
    public void noPermissions(CommandSender sender) {
	sender.sendMessage(ChatColor.RED + "You do not have the permissions to run that command.");
    }
}
