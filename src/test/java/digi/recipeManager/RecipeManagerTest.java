/*
 * Drives the whole plug-in through Main's command strings and checks the replies, RecipeManager's
 * static collections and the log. A handler on the "Minecraft" logger collects records from
 * @BeforeEach to @AfterEach, and logged() joins their messages for searching. Because
 * RecipeManager keeps its state in static fields, each start() replaces that state through
 * onEnable, so a test sees only what its own start loaded.
 */
package digi.recipeManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test enables the plug-in on the stand-in server, with its own data files, and plays the game's actions. */
class RecipeManagerTest {
    @TempDir
    File dir;
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * records.
     */
    final List<LogRecord> logs = new ArrayList<LogRecord>();
    final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            logs.add(record);
        }

        public void flush() {
        }

        public void close() {
        }
    };

    @BeforeEach
    void listen() {
        Logger.getLogger("Minecraft").addHandler(handler);
    }

    @AfterEach
    void stopListening() {
        // The logger is global, so without this each earlier test's handler would keep collecting
        // records.
        Logger.getLogger("Minecraft").removeHandler(handler);
    }

    /** Writes the files, given as name and text pairs, into the data folder, then starts the server. */
    Main start(boolean spout, boolean spoutCraft, String... files) throws Exception {
        File folder = new File(dir, "plugins/RecipeManager");
        folder.mkdirs();
        // Arguments come as name, text pairs; an odd count makes files[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2)
            Files.writeString(new File(folder, files[i]).toPath(), files[i + 1]);
        // The files are written first because the constructor enables the plug-in, which reads the
        // folder at once.
        return new Main(dir, spout, spoutCraft);
    }

    String logged() {
        StringBuilder text = new StringBuilder();
        for (LogRecord record : logs) text.append(record.getMessage()).append('\n');
        return text.toString();
    }

    @Test
    void startWritesMissingFilesWithTheirHeadersAndReadsSettings() throws Exception {
        // Only config.yml is given, so all five data files are missing and must be created with
        // their headers.
        start(true, true, "config.yml", "furnace-ticks: 1\n");
        for (String name : new String[] {"custom_recipes.txt", "custom_fuels.txt", "unburnable.txt", "unsmeltable.txt", "uncraftable.txt"})
            assertTrue(Files.readString(new File(dir, "plugins/RecipeManager/" + name).toPath()).startsWith("// "), name);
        assertEquals(1, RecipeManager.cfgFurnaceTicks);
        assertFalse(RecipeManager.cfgDebug);
        assertTrue(logged().contains("loaded 0 custom fuels."));
    }

    @Test
    void shapedRecipesGetLettersAndBadBlocksAreSkipped() throws Exception {
        // Four blocks: an unknown item, a lowercase keyword with a comment between rows, a sand
        // column with a blank line before its result, and one cut off by the end of the file. Only
        // the middle two become recipes.
        Main main = start(true, true, "custom_recipes.txt", "SHAPED\nnosuchblock\n= dirt\n\n"
            + "shaped\n// a comment between rows\nstone + dirt + stone\nair + stone\n= diamond:0:2\n\n"
            + "SHAPED\nsand\nsand\nsand\n\n// the result\n= glass\n\nSHAPED\nstone");
        // Each new item takes the next letter, so stone + dirt + stone becomes "aba". Air leaves a
        // blank cell, and diamond:0:2 gives data 0 and amount 2.
        assertEquals("shaped |aba| a| {a=STONE(-1), b=DIRT(-1)} = DIAMOND(0) x 2", main.server.getRecipes().get(0).toString());
        assertEquals("shaped |a|a|a| {a=SAND(-1)} = GLASS(0) x 1", main.server.getRecipes().get(1).toString());
        assertEquals(2, main.server.getRecipes().size());
        assertEquals(2, RecipeManager.customShapedRecipes.size());
        assertTrue(logged().contains("custom_recipes.txt recipe #1 error: unknown item 'NOSUCHBLOCK'"), logged());
        assertTrue(logged().contains("custom_recipes.txt recipe #5 error: unexpected end of file"), logged());
    }

    @Test
    void unshapedRecipesOverNineItemsAreRefused() throws Exception {
        // cobblestone:0:2 counts as two items. The second block asks for 5 + 5 = 10, more than the
        // nine grid slots, so it is refused.
        Main main = start(true, true, "custom_recipes.txt",
            "UNSHAPED\ncobblestone:0:2 + sand\n= glass::3\n\nUNSHAPED\ndirt:0:5 + sand:0:5\n= stone\n");
        assertEquals("unshaped [COBBLESTONE(0), COBBLESTONE(0), SAND(-1)] = GLASS(0) x 3", main.server.getRecipes().get(0).toString());
        assertEquals(1, main.server.getRecipes().size());
        assertEquals(1, RecipeManager.customUnshapedRecipes.size());
        assertTrue(logged().contains("recipe #2 has more than 9 items"));
    }

    @Test
    void furnaceRecipesKeepTheirTimeInSeconds() throws Exception {
        // % gives the cook time in seconds; the tests expect both instant and 0.05 to be stored as
        // 0.0.
        Main main = start(true, true, "custom_recipes.txt",
            "FURNACE\nlog % 1.5\n= coal:1\n\nFURNACE\nsand % instant\n= glass\n\nFURNACE\ngravel % 0.05\n= flint\n");
        assertEquals("furnace LOG(-1) = COAL(1) x 1", main.server.getRecipes().get(0).toString());
        assertEquals(1.5, RecipeManager.furnaceRecipeTimes.get(new MaterialData(Material.LOG, (byte)-1)));
        assertEquals(0.0, RecipeManager.furnaceRecipeTimes.get(new MaterialData(Material.SAND, (byte)-1)));
        assertEquals(0.0, RecipeManager.furnaceRecipeTimes.get(new MaterialData(Material.GRAVEL, (byte)-1)));
    }

    @Test
    void aFurnaceLitLaterCooksAtTheRecipePace() throws Exception {
        Main main = start(true, true, "custom_recipes.txt", "FURNACE\nlog % 1\n= coal\n\nFURNACE\nsand % instant\n= glass\n");
        main.command("tick 1");
        assertTrue(RecipeManager.burningFurnacesList.isEmpty(), "an unlit furnace is dropped");
        main.command("furnace log:2 coal");
        // 200 steps in 1 second, 20 ticks, give or take the run of 5 ticks that first finds it
        assertTrue(main.command("tick 15").endsWith("smelted 0"));
        assertTrue(main.command("tick 10").endsWith("smelted 1"));
        // Sand cooks instantly, so one FurnaceTask run, every 5 ticks by default, smelts it.
        main.command("furnace sand coal");
        assertTrue(main.command("tick 5").endsWith("smelted 1"), "instant");
    }

    @Test
    void customFuelsBurnForTheirSeconds() throws Exception {
        // At 20 ticks a second, coal:1 at 2 seconds gives 40. Lava at 0 seconds is expected to
        // give 20, and plain coal has no entry, so it keeps 1600.
        Main main = start(true, true, "custom_fuels.txt", "coal:1 % 2\nlava_bucket % 0\n");
        assertEquals("burn time 40", main.command("furnace log coal:1"));
        assertEquals("burn time 20", main.command("furnace log lava_bucket"));
        assertEquals("burn time 1600", main.command("furnace log coal"));
    }

    @Test
    void restrictedFuelsAreCancelledWithANotification() throws Exception {
        // coal:1 bans only data 1, so plain coal passes. lava_bucket has no data and so bans every
        // data, and the ban holds only in the fuel slot.
        Main main = start(true, true, "unburnable.txt", "coal:1\nlava_bucket\n");
        assertEquals("cancelled, notification: Fuel restricted! / Item can't be fuel", main.command("click fuel coal:1"));
        assertEquals("allowed", main.command("click fuel coal"));
        assertTrue(main.command("click fuel lava_bucket:3").startsWith("cancelled"));
        assertEquals("allowed", main.command("click smelting lava_bucket"));
    }

    @Test
    void restrictedSmeltingIsCancelledWithAChatMessageWithoutSpoutCraft() throws Exception {
        // Without SpoutCraft the player gets a chat message instead of a notification; iron ore is
        // refused only as the item to smelt.
        Main main = start(true, false, "unsmeltable.txt", "iron_ore\n");
        assertEquals("cancelled, message: Item IRON_ORE(0) can't be smelted!", main.command("click smelting iron_ore"));
        assertEquals("allowed", main.command("click smelting sand"));
        assertEquals("allowed", main.command("click fuel iron_ore"));
    }

    @Test
    void restrictedRecipesAreCancelledWhereverPlaced() throws Exception {
        // The shaped ban matches 2x2 wood anywhere in the 3x3 grid. The unshaped ban matches stone
        // and dirt in any order, but not with an extra stone or with stone twice.
        Main main = start(true, true, "uncraftable.txt", "SHAPED\nwood + wood\nwood + wood\n\nUNSHAPED\nstone + dirt\n");
        assertEquals("cancelled, result AIR(0) x 0, notification: Recipe restricted! / Can't craft recipe",
            main.command("craft workbench -+-+-/-+wood+wood/-+wood+wood"));
        assertTrue(main.command("craft workbench wood+wood/wood+wood").startsWith("cancelled"));
        assertEquals("allowed, result WORKBENCH(0) x 1", main.command("craft workbench wood+wood/wood+stone"));
        assertTrue(main.command("craft stone -+dirt/stone+-").startsWith("cancelled"));
        assertTrue(main.command("craft stone dirt+stone/stone+-").startsWith("allowed"));
        assertTrue(main.command("craft stone stone+stone/-+-").startsWith("allowed"));
    }

    @Test
    void withoutSpoutNothingIsRestricted() throws Exception {
        // Spout is missing, so nothing is restricted even though coal is listed.
        Main main = start(false, true, "unburnable.txt", "coal\n");
        assertEquals("allowed", main.command("click fuel coal"));
        assertTrue(logged().contains("Spout not detected"));
    }

    @Test
    void onlyFurnacesInLoadedChunksAreDriven() throws Exception {
        Main main = start(true, true, "custom_recipes.txt", "FURNACE\nlog % 1\n= coal\n");
        Location furnace = main.furnace.getLocation();
        main.command("furnace log coal");
        main.command("tick 6");
        main.command("unload");
        assertFalse(RecipeManager.burningFurnacesList.containsKey(furnace));
        // The server's furnace is frozen in an unloaded chunk too, so a change here could only
        // come from the plug-in.
        int cookTime = main.furnace.cookTime;
        main.command("tick 10");
        assertEquals(cookTime, main.furnace.cookTime);
        main.command("load");
        assertTrue(RecipeManager.burningFurnacesList.containsKey(furnace));
        main.command("unload");
        // The chunk is marked loaded without a ChunkLoadEvent, so only the world load can put the
        // furnace back in the list.
        main.chunk.setLoaded(true);
        main.server.getPluginManager().callEvent(new WorldLoadEvent(main.world));
        assertTrue(RecipeManager.burningFurnacesList.containsKey(furnace));
    }

    @Test
    void debugListsEntriesAndErrorsWithStackTraces() throws Exception {
        // With debug on, loaded entries appear as debug lines and an error record carries its
        // exception.
        start(true, true, "config.yml", "debug: true\n", "unburnable.txt", "lava_bucket\n", "uncraftable.txt", "UNSHAPED\nnosuchblock\n");
        assertTrue(logged().contains("[debug]   LAVA_BUCKET(-1)"));
        LogRecord error = logs.stream().filter(record -> record.getMessage().contains("uncraftable.txt #1 error:")).findFirst().get();
        assertNotNull(error.getThrown());
    }
}
