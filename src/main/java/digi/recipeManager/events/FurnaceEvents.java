/*
 * Built once by onEnable, this listener registers itself at construction, so RecipeManager.pm and
 * plugin must be set before it is made. For each lit fuel it replaces the burn time from
 * customFuels and records the furnace's location in burningFurnacesList.
 */
package digi.recipeManager.events;

import digi.recipeManager.RecipeManager;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.material.MaterialData;

/**
 * Gives custom fuels their burn time and tracks each furnace that is lit.
 */
public class FurnaceEvents implements Listener {
    public FurnaceEvents() {
        RecipeManager.pm.registerEvents(this, RecipeManager.plugin);
    }

    @EventHandler
    public void onFurnaceBurn(FurnaceBurnEvent event) {
        MaterialData fuel = event.getFuel().getData();
        // The exact data first, then the entry without data (-1).
        Integer burnTime = RecipeManager.customFuels.get(fuel);
        // A fuel with no entry under either key keeps the burn time the server set.
        if (burnTime == null) burnTime = RecipeManager.customFuels.get(new MaterialData(fuel.getItemType(), (byte)-1));
        // custom_fuels.txt gives seconds, and a second is 20 ticks.
        if (burnTime != null) event.setBurnTime(burnTime * 20);
        
        Location furnaceLoc = event.getBlock().getLocation();
        // A furnace already listed keeps its value when lit again.
        if (!RecipeManager.burningFurnacesList.containsKey(furnaceLoc))
            RecipeManager.burningFurnacesList.put(furnaceLoc, 0.0);
    }
}
