// Stand-in for the Bukkit API's ChatColor: the colour codes put in front of chat text.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two of Bukkit's colours are defined here.
     */
    RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
