// Stand-in for the Bukkit API's Block: a block of a world; a furnace block keeps its furnace state here.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Location location;
    private Material type;
    /** The furnace state, read and written through CraftFurnace and the stand-in server. */
    public int burnTime, cookTime;
    /**
     * Bukkit's Block holds no inventory; here every block has three slots.
     */
    public final Inventory inventory = new Inventory(3);

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }
}
