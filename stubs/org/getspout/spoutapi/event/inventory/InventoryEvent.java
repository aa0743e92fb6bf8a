// Stand-in for the Spout API's inventory event: a player's inventory action, which a listener may cancel.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class InventoryEvent extends Event {
    private final Player player;
    private boolean cancelled;

    protected InventoryEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
