// Stand-in for a Bukkit server, not the real one: it loads one plugin as a server does, reads
// console lines from standard input and prints what players are sent and where they are moved.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final JavaPlugin plugin;

    /** args[0] is the plugin jar. */
    public static void main(String[] args) throws Exception {
	System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
	URL jar = new File(args[0]).toURI().toURL();
	Server server = new Server(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), System.out);
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
	    server.console(line);
	}
	server.plugin.onDisable();
    }

    /** Reads plugin.yml from the loader, creates the plugin's main class and enables it. */
    public Server(ClassLoader loader, PrintStream out) throws Exception {
	this.out = out;
	Bukkit.server = this;
	for (String name : new String[] {"world", "world_nether"}) {
	    worlds.put(name, new World(name));
	}
	Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
	Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
	for (String name : declared.keySet()) {
	    commands.put(name, new Command(name, declared.get(name).get("usage")));
	}
	plugin = JavaPlugin.load(loader.loadClass((String) description.get("main")), this, (String) description.get("name"));
	// Only onEnable runs here; a Bukkit server calls onLoad first.
	plugin.onEnable();
    }

    public PluginManager getPluginManager() {
	return pluginManager;
    }

    /** join NAME, op NAME, tp NAME WORLD X Y Z [YAW PITCH], or NAME /COMMAND ARGS. */
    public void console(String line) {
	String[] words = line.trim().split("\\s+");
	try {
	    if (words[0].equals("join")) {
		// Every join, even a repeat one, starts at world 0 64 0, while a Bukkit server puts a
		// returning player back where it left.
		Player player = new Player(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0),
			players.containsKey(words[1]), operators, out);
		players.put(words[1], player);
		out.println(words[1] + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	    } else if (words[0].equals("op")) {
		operators.add(words[1]);
		out.println("Made " + words[1] + " a server operator");
	    } else if (words[0].equals("tp")) {
		players.get(words[1]).teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]),
			Double.parseDouble(words[4]), Double.parseDouble(words[5]),
			words.length > 6 ? Float.parseFloat(words[6]) : 0, words.length > 7 ? Float.parseFloat(words[7]) : 0));
	    } else if (words.length > 1 && words[1].startsWith("/")) {
		Player player = players.get(words[0]);
		String label = words[1].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
		    player.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length))) {
		    // The usage goes out as written, whereas Bukkit replaces <command> in it with the
		    // label used.
		    player.sendMessage(command.getUsage());
		}
	    } else {
		out.println("Unknown console command: use join, op, tp, NAME /COMMAND or stop.");
	    }
	} catch (Exception e) {
	    out.println("Error: " + e);
	}
    }
}
