// Stand-in for the Spout API's InventoryListener: once registered, click and craft events reach its methods.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class InventoryListener implements Listener {
    @EventHandler
    public void onCustomEvent(Event event) {
        if (event instanceof InventoryClickEvent) onInventoryClick((InventoryClickEvent)event);
        else if (event instanceof InventoryCraftEvent) onInventoryCraft((InventoryCraftEvent)event);
    }

    public void onInventoryClick(InventoryClickEvent event) {
    }

    public void onInventoryCraft(InventoryCraftEvent event) {
    }
}
