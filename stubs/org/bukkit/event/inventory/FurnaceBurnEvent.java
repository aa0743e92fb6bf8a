// Stand-in for the Bukkit API's FurnaceBurnEvent: a furnace is lit with a fuel, for a burn time in ticks.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this event is not Cancellable and has no burning flag.
 */
public class FurnaceBurnEvent extends Event {
    private final Block furnace;
    private final ItemStack fuel;
    private int burnTime;

    public FurnaceBurnEvent(Block furnace, ItemStack fuel, int burnTime) {
        this.furnace = furnace;
        this.fuel = fuel;
        this.burnTime = burnTime;
    }

    public Block getBlock() {
        return furnace;
    }

    public ItemStack getFuel() {
        return fuel;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }
}
