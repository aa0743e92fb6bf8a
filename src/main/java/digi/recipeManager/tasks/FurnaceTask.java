/*
 * Drives cook progress for custom furnace recipes by writing each listed furnace's cook time from
 * a repeating sync task. Construction cancels any earlier task through the static taskId and
 * schedules a new one only when custom furnace recipes exist. Each run walks a copy of
 * burningFurnacesList and drops furnaces that are gone or out of fuel. It looks up the input's
 * cook time in furnaceRecipeTimes, exact data first and then the -1 wildcard. It then advances a
 * stored double progress that is written to the furnace as its cook time.
 */
package digi.recipeManager.tasks;

import digi.recipeManager.RecipeManager;
import digi.recipeManager.data.StoreFurnaceRecipe;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.block.CraftFurnace;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class FurnaceTask implements Runnable {
    /**
     * Static, so a new instance can cancel the task scheduled before it; 0 means none has been
     * scheduled.
     */
    private static int taskId = 0;
    
    public FurnaceTask() {
        if (taskId > 0) {
            RecipeManager.bs.cancelTask(taskId);
        } 
        if (RecipeManager.customFurnaceRecipes.size() > 0) {
            taskId = RecipeManager.bs.scheduleSyncRepeatingTask(RecipeManager.plugin, this, 0, RecipeManager.cfgFurnaceTicks);
        }
    }
    
    public void run() {
        HashMap<Location,Double> burningFurnaces = new HashMap<Location,Double>();
        // Iterating a copy lets entries be removed from the shared map during the loop.
        burningFurnaces.putAll(RecipeManager.burningFurnacesList);
        for (Location furnaceLoc : burningFurnaces.keySet()) {
            Block block = furnaceLoc.getBlock();
            if (block == null) {
                RecipeManager.burningFurnacesList.remove(furnaceLoc);
                continue;
            }
            Material blockType = block.getType();
            if (blockType != Material.FURNACE && blockType != Material.BURNING_FURNACE) {
                RecipeManager.burningFurnacesList.remove(furnaceLoc);
                continue;
            }
            CraftFurnace furnace = new CraftFurnace(block);
            if (furnace.getBurnTime() <= 0) {
                RecipeManager.burningFurnacesList.remove(furnaceLoc);
                continue;
            }
            ItemStack[] furnaceInv = furnace.getInventory().getContents();
            // Slot 0 is the input being smelted and slot 2 the output.
            if (furnaceInv[0] == null) continue;
            MaterialData itemMat = furnaceInv[0].getData();
            Material itemType = itemMat.getItemType();
            if (itemType == Material.AIR) continue;
            boolean found = RecipeManager.furnaceRecipeTimes.containsKey(itemMat);
            if (!found) {
                // The data is set to -1 to look up the wildcard entry; the recipe and time lookups
                // below then use that same key.
                itemMat.setData((byte)-1);
                found = RecipeManager.furnaceRecipeTimes.containsKey(itemMat);
            }
            if (!found) {
                continue;
            }
            if (furnaceInv[2] != null) {
                // Assumes every key in furnaceRecipeTimes is also in customFurnaceRecipes; a
                // furnace whose output slot holds something other than this recipe's result is
                // left alone.
                StoreFurnaceRecipe recipe = RecipeManager.customFurnaceRecipes.get(itemMat);
                if (!recipe.getResult().getData().equals(furnaceInv[2].getData())) continue;
            }
            double  cookTime = RecipeManager.furnaceRecipeTimes.get(itemMat);
            if (cookTime == 0) {
                furnace.setCookTime((short)199); // zero cook time, finish cooking right away
                continue;
            }
            double time = RecipeManager.burningFurnacesList.get(furnaceLoc);
            int furnaceTime = furnace.getCookTime();
            // Progress restarts at 1.0 when the stored value is complete, or when the furnace
            // counter is 0 or beyond 199; the restart is stored but not written to the furnace.
            if (time >= 199 || furnaceTime == 0 || furnaceTime > 199) {
                RecipeManager.burningFurnacesList.put(furnaceLoc, 1.0);
            } else {
                // A cook is 200 steps over cookTime seconds of 20 ticks, and a run comes every
                // cfgFurnaceTicks ticks: with 5 and cookTime 0.5, progress grows by 10 * 5 / 0.5 =
                // 100 per run.
                time = time + (10.0 * RecipeManager.cfgFurnaceTicks / cookTime);
                // The double keeps the fraction across runs, while the furnace receives the
                // truncated short.
                furnace.setCookTime((short)time);
                RecipeManager.burningFurnacesList.put(furnaceLoc, time);
            }
        }
    }
}
