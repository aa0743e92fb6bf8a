/*
 * Keeps RecipeManager.burningFurnacesList holding an entry for each furnace in loaded chunks,
 * starting at progress 0.0, for the furnace task to advance. The constructor registers the
 * listener and scans worlds that are already loaded. World and chunk loads add furnaces, and chunk
 * unloads remove them.
 */
package digi.recipeManager.events;

import digi.recipeManager.RecipeManager;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class WorldEvents implements Listener {
    public WorldEvents() {
        // Worlds loaded before registration get no load event here, so they are scanned directly.
        RecipeManager.pm.registerEvents(this, RecipeManager.plugin);
        for (World world : RecipeManager.sv.getWorlds()) {
            worldLoad(world);
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onWorldLoad(WorldLoadEvent event) {
        worldLoad(event.getWorld());
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onChunkLoad(ChunkLoadEvent event) {
        // Newly generated chunks are skipped; only chunks loaded from storage are scanned.
        if (!event.isNewChunk()) chunkFurnaces(event.getChunk(), true);
    }
    
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onChunkUnload(ChunkUnloadEvent event) {
        chunkFurnaces(event.getChunk(), false);
    }

    public void worldLoad(World world) {
        for (Chunk chunk : world.getLoadedChunks())
            chunkFurnaces(chunk, true);
    }
        
    public void chunkFurnaces(Chunk chunk, boolean add) {
        for (BlockState ent : chunk.getTileEntities()) {
            // put with 0.0 also resets the progress of a furnace that is already listed; removal
            // uses the same block location key.
            if (ent != null && ent instanceof Furnace) {
                if (add)
                    RecipeManager.burningFurnacesList.put(ent.getBlock().getLocation(), 0.0);
                else
                    RecipeManager.burningFurnacesList.remove(ent.getBlock().getLocation());
            }
        }
    }
}
