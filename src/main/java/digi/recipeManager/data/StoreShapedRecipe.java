/*
 * Keeps the arrays it is given, not copies, so a later change to them by the caller shows in the
 * stored recipe.
 */
package digi.recipeManager.data;

import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

/**
 * The copy of a custom shaped recipe that RecipeManager keeps: its nine grid items, its result and
 * the item each grid slot returns.
 */
public class StoreShapedRecipe {
  private MaterialData[] items;
  private ItemStack result;
  private ItemStack[] returns;
  
  public StoreShapedRecipe(MaterialData[] items, ItemStack result, ItemStack[] returns) {
    this.items = items;
    this.result = result;
    this.returns = returns;
  }
  
}
