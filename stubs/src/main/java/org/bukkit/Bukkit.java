// Stand-in for the Bukkit API, not the real one: the worlds of the running stand-in server.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static World getWorld(String name) {
	return server.worlds.get(name);
    }
}
