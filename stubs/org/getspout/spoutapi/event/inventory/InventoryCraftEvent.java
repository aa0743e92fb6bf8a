// Stand-in for the Spout API's InventoryCraftEvent: a player crafts a result from a grid.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryCraftEvent extends InventoryEvent {
    private final ItemStack[][] recipe;
    private ItemStack result;

    /** The recipe is the grid's rows: two of two for the inventory's grid, three of three for the workbench. */
    public InventoryCraftEvent(Player player, ItemStack[][] recipe, ItemStack result) {
        super(player);
        this.recipe = recipe;
        this.result = result;
    }

    public ItemStack[][] getRecipe() {
        return recipe;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
