// Stand-in for the Bukkit API's Location: a place in a world, equal by world and coordinates.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Whole-number coordinates, without Bukkit's yaw and pitch.
 */
public record Location(World world, int x, int y, int z) {
    public Block getBlock() {
        return world.getBlockAt(this);
    }
}
