// Stand-in for the Bukkit API's ItemStack: an amount of one material with a data value.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Unlike Bukkit's ItemStack, equals and hashCode are Object's, so two like stacks are not equal.
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private final byte data;

    /** An empty stack of the material with that id. */
    public ItemStack(int typeId) {
        this(Material.getMaterial(typeId), 0, (byte)0);
    }

    public ItemStack(Material type, int amount, byte data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A new copy each call, so changing it leaves the stack as it is. */
    public MaterialData getData() {
        return new MaterialData(type, data);
    }

    @Override
    public String toString() {
        return getData() + " x " + amount;
    }
}
