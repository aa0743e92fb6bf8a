// Stand-in for the Bukkit API's Player: a player that can be sent chat messages.
package org.bukkit.entity;

public interface Player {
    void sendMessage(String message);
}
