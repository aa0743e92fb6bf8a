// Stand-in for the Bukkit API's World: its chunks and the blocks they hold.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;

public class World {
    final List<Chunk> chunks = new ArrayList<Chunk>();

    public Chunk[] getLoadedChunks() {
        return chunks.stream().filter(Chunk::isLoaded).toArray(Chunk[]::new);
    }

    public Block getBlockAt(Location location) {
        for (Chunk chunk : chunks)
            for (Block block : chunk.blocks)
                if (block.getLocation().equals(location)) return block;
        // Null here; Bukkit's getBlockAt always returns a block.
        return null;
    }
}
