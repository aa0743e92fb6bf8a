// Stand-in for the Bukkit API's Furnace: a furnace block's burn time, cook time and inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Furnace extends BlockState {
    int getBurnTime();

    int getCookTime();

    void setCookTime(int cookTime);

    Inventory getInventory();
}
