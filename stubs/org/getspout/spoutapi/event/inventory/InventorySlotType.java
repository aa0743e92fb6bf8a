// Stand-in for the Spout API's InventorySlotType: the kind of slot clicked.
package org.getspout.spoutapi.event.inventory;

public enum InventorySlotType {
    CONTAINER, FUEL, SMELTING
}
