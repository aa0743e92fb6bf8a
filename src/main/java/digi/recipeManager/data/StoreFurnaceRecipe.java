/*
 * Keeps the three values passed at construction; getResult returns the stored ItemStack itself, so
 * a caller's changes to it alter the kept recipe.
 */
package digi.recipeManager.data;

import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

/**
 * The copy of a custom furnace recipe that RecipeManager keeps: its source, result and cook time in
 * seconds.
 */
public class StoreFurnaceRecipe {
  private MaterialData source;
  private ItemStack result;
  private Double time;
  
  public StoreFurnaceRecipe(MaterialData source, ItemStack result, Double time) {
    this.source = source;
    this.result = result;
    this.time = time;
  }
  
  public ItemStack getResult() {
    return result;
  }
  
}
