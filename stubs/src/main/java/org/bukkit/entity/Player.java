// Stand-in for the Bukkit API, not the real one: prints what the player is sent and where it moves.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean playedBefore;
    private final Set<String> operators;
    private final PrintStream out;
    private Location location;

    public Player(String name, Location location, boolean playedBefore, Set<String> operators, PrintStream out) {
	this.name = name;
	this.location = location;
	this.playedBefore = playedBefore;
	this.operators = operators;
	this.out = out;
    }

    public String getName() {
	return name;
    }

    public void sendMessage(String message) {
	out.println("[" + name + "] " + message);
    }

    public Location getLocation() {
	return location;
    }

    public void teleport(Location location) {
	this.location = location;
	out.println(name + " teleported to " + location);
    }

    /** No permissions are declared, so every node belongs to operators. */
    public boolean hasPermission(String node) {
	return operators.contains(name);
    }

    public boolean hasPlayedBefore() {
	return playedBefore;
    }
}
