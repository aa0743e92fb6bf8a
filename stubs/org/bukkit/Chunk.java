// Stand-in for the Bukkit API's Chunk: a loaded or unloaded part of a world, holding blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.block.CraftFurnace;

public class Chunk {
    final List<Block> blocks;
    private boolean loaded = true;

    public Chunk(World world, Block... blocks) {
        this.blocks = List.of(blocks);
        world.chunks.add(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Bukkit's Chunk has no setLoaded; this flips the flag without firing any chunk event.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** The states of the blocks that keep one; in the stand-in, furnaces. */
    public BlockState[] getTileEntities() {
        List<BlockState> states = new ArrayList<BlockState>();
        for (Block block : blocks)
            if (block.getType() == Material.FURNACE || block.getType() == Material.BURNING_FURNACE)
                states.add(new CraftFurnace(block));
        return states.toArray(new BlockState[0]);
    }
}
