// Stand-in for CraftBukkit's CraftFurnace: a Furnace on the furnace state that its block keeps.
package org.bukkit.craftbukkit.block;

import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.Inventory;

public class CraftFurnace implements Furnace {
    private final Block block;

    public CraftFurnace(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public int getBurnTime() {
        return block.burnTime;
    }

    public int getCookTime() {
        return block.cookTime;
    }

    public void setCookTime(int cookTime) {
        block.cookTime = cookTime;
    }

    public Inventory getInventory() {
        return block.inventory;
    }
}
