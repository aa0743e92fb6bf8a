// Stand-in for the Bukkit API's EventPriority: handlers run in this order, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGH and HIGHEST between these.
     */
    NORMAL, MONITOR
}
