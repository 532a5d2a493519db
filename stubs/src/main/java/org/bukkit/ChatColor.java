// Stand-in for the Bukkit API, not the real one: a colour prints as the code a client receives.
package org.bukkit;

public enum ChatColor {
    RED("\u00A7c");

    private final String code;

    ChatColor(String code) {
	this.code = code;
    }

    @Override
    public String toString() {
	return code;
    }
}
