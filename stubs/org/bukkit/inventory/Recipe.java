// Stand-in for the Bukkit API's Recipe: what the server keeps in its recipe list.
package org.bukkit.inventory;

public interface Recipe {
}
