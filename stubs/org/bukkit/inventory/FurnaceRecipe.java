// Stand-in for the Bukkit API's FurnaceRecipe: what a furnace makes of one input.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class FurnaceRecipe implements Recipe {
    private final ItemStack result;
    private final MaterialData input;

    public FurnaceRecipe(ItemStack result, MaterialData input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public String toString() {
        return "furnace " + input + " = " + result;
    }
}
