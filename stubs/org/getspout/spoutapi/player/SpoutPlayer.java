// Stand-in for the Spout API's SpoutPlayer: a player who may have the SpoutCraft client, which shows notifications.
package org.getspout.spoutapi.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface SpoutPlayer extends Player {
    boolean isSpoutCraftEnabled();

    void sendNotification(String title, String message, Material icon);
}
