// Stand-in for the Bukkit API's ShapelessRecipe: ingredients in any place of the grid, and the result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.material.MaterialData;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<MaterialData> ingredients = new ArrayList<MaterialData>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapelessRecipe addIngredient(int count, MaterialData ingredient) {
        // Unlike Bukkit, which throws past nine ingredients, there is no limit.
        for (int i = 0; i < count; i++)
            ingredients.add(ingredient);
        return this;
    }

    @Override
    public String toString() {
        return "unshaped " + ingredients + " = " + result;
    }
}
