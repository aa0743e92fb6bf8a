// Stand-in for the Spout API's InventoryClickEvent: a player puts the stack on the cursor into a slot.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
    private final InventorySlotType slotType;
    private final ItemStack cursor;

    public InventoryClickEvent(Player player, InventorySlotType slotType, ItemStack cursor) {
        super(player);
        this.slotType = slotType;
        this.cursor = cursor;
    }

    public InventorySlotType getSlotType() {
        return slotType;
    }

    public ItemStack getCursor() {
        return cursor;
    }
}
