// Stand-in for the Bukkit API's Inventory: numbered slots of item stacks (a furnace's: 0 smelting, 1 fuel, 2 result).
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}
