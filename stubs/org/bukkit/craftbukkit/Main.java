// Stand-in for the game's server (CraftBukkit): loads the plug-in that plugin.yml names as a server does, in a world of
// one chunk holding one furnace, and plays the game actions that reach the plug-in, from commands on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.inventory.InventoryClickEvent;
import org.getspout.spoutapi.event.inventory.InventoryCraftEvent;
import org.getspout.spoutapi.event.inventory.InventoryEvent;
import org.getspout.spoutapi.event.inventory.InventorySlotType;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.yaml.snakeyaml.Yaml;

public class Main {
    /** The burn time, in ticks, that the game gives any fuel. */
    static final int DEFAULT_BURN_TIME = 1600;

    public final Server server = new Server();
    public final World world = new World();
    public final Block furnace = new Block(new Location(world, 0, 64, 0), Material.FURNACE);
    public final Chunk chunk = new Chunk(world, furnace);
    private final JavaPlugin plugin;
    private final boolean spoutCraft;
    private final StringBuilder out = new StringBuilder();
    private final StringBuilder sent = new StringBuilder();
    private final SpoutPlayer player = new SpoutPlayer() {
        public void sendMessage(String message) {
            sent.append(", message: ").append(message.replaceAll("\u00A7.", ""));
        }

        public boolean isSpoutCraftEnabled() {
            return spoutCraft;
        }

        public void sendNotification(String title, String message, Material icon) {
            sent.append(", notification: ").append((title + " / " + message).replaceAll("\u00A7.", ""));
        }
    };

    /** Loads and enables the plug-in, with its data folder plugins/NAME under the folder given. */
    public Main(File folder, boolean spout, boolean spoutCraft) throws Exception {
        this.spoutCraft = spoutCraft;
        server.getWorlds().add(world);
        if (spout) server.getPluginManager().addPlugin("Spout", new Plugin() {});
        Map<String, Object> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(server, new File(folder, "plugins/" + name));
        server.getPluginManager().addPlugin(name, plugin);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s %5$s%6$s%n");
        List<String> options = Arrays.asList(args);
        Main main = new Main(new File("."), !options.contains("--no-spout"), !options.contains("--no-spoutcraft"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop"))
            if (!line.isBlank()) System.out.println(main.command(line));
        main.plugin.onDisable();
    }

    /** Plays one command and returns what came of it. */
    public String command(String line) {
        out.setLength(0);
        sent.setLength(0);
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "recipes":
                    for (Recipe recipe : server.getRecipes()) out.append(recipe).append('\n');
                    break;
                case "click":
                    InventorySlotType slot = InventorySlotType.valueOf(args[1].toUpperCase());
                    call(new InventoryClickEvent(player, slot, item(args[2])));
                    break;
                case "craft":
                    craft(item(args[1]), args[2].split("/"));
                    break;
                case "furnace":
                    furnace.inventory.setItem(0, item(args[1]));
                    // Lights the furnace whatever the input and fuel are, and the fuel is not used
                    // up; the game burns fuel only for an input it can smelt.
                    FurnaceBurnEvent burn = new FurnaceBurnEvent(furnace, item(args[2]), DEFAULT_BURN_TIME);
                    server.getPluginManager().callEvent(burn);
                    furnace.burnTime = burn.getBurnTime();
                    furnace.setType(Material.BURNING_FURNACE);
                    out.append("burn time ").append(furnace.burnTime);
                    break;
                case "tick":
                    tick(Integer.parseInt(args[1]));
                    break;
                case "unload":
                    ChunkUnloadEvent unload = new ChunkUnloadEvent(chunk);
                    server.getPluginManager().callEvent(unload);
                    chunk.setLoaded(unload.isCancelled());
                    out.append("chunk unloaded");
                    break;
                case "load":
                    chunk.setLoaded(true);
                    server.getPluginManager().callEvent(new ChunkLoadEvent(chunk, false));
                    out.append("chunk loaded");
                    break;
                default:
                    out.append("unknown command; commands: recipes, click, craft, furnace, tick, unload, load, stop");
            }
        } catch (Exception e) {
            out.append("error: ").append(e);
        }
        return out.append(sent).toString();
    }

    /** "name[:data]", a material name or id; data 0 when missing. */
    private static ItemStack item(String text) {
        String[] split = text.split(":");
        Material material = Material.matchMaterial(split[0]);
        if (material == null) throw new IllegalArgumentException("unknown item " + split[0]);
        return new ItemStack(material, 1, split.length > 1 ? Byte.parseByte(split[1]) : 0);
    }

    /** Rows of cells joined by +, - for an empty cell; two rows of two for the inventory's grid, three of three for the workbench. */
    private void craft(ItemStack result, String[] rows) {
        ItemStack[][] grid = new ItemStack[rows.length][rows.length];
        for (int y = 0; y < rows.length; y++) {
            String[] cells = rows[y].split("\\+");
            for (int x = 0; x < cells.length; x++)
                if (!cells[x].equals("-")) grid[y][x] = item(cells[x]);
        }
        InventoryCraftEvent event = new InventoryCraftEvent(player, grid, result);
        call(event);
        out.append(", result ").append(event.getResult());
    }

    /** Hands the player's event to the listeners, and tells whether it was cancelled. */
    private void call(InventoryEvent event) {
        server.getPluginManager().callEvent(event);
        out.append(event.isCancelled() ? "cancelled" : "allowed");
    }

    /**
     * Each tick runs the due tasks, then the game's furnace in a loaded chunk: while lit, its burn time falls by one
     * and, with an input, its cook time rises by one; at 200 the game smelts and the cook time goes back to 0.
     */
    private void tick(int ticks) {
        int smelted = 0;
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
            // An unlit furnace keeps its cook time here, where the game lets it fall back.
            if (!chunk.isLoaded() || furnace.burnTime <= 0) continue;
            if (--furnace.burnTime == 0) furnace.setType(Material.FURNACE);
            // Any item in the input slot smelts, and a smelt leaves the slots as they were; the
            // game needs a recipe and moves the result into its slot.
            if (furnace.inventory.getContents()[0] != null && ++furnace.cookTime >= 200) {
                furnace.cookTime = 0;
                smelted++;
            }
        }
        out.append("cook time ").append(furnace.cookTime).append(", burn time ").append(furnace.burnTime)
            .append(", smelted ").append(smelted);
    }
}
