// Stand-in for the Bukkit API's ShapedRecipe: rows of ingredient letters, each letter's material, and the result.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.material.MaterialData;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private final Map<Character, MaterialData> ingredients = new TreeMap<Character, MaterialData>();
    private String[] rows;

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapedRecipe shape(String... rows) {
        this.rows = rows;
        return this;
    }

    public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
        // Bukkit throws for a key not in the shape; this stub takes any key.
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public String toString() {
        return "shaped |" + String.join("|", rows) + "| " + ingredients + " = " + result;
    }
}
