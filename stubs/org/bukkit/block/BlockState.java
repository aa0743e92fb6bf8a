// Stand-in for the Bukkit API's BlockState: the state a block keeps beside its type.
package org.bukkit.block;

public interface BlockState {
    Block getBlock();
}
