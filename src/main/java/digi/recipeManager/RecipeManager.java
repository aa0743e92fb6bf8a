/*
 * Holds the plug-in's shared state in public static fields, which the other classes read and write
 * directly: server handles, settings, and every loaded recipe, fuel and restriction. onEnable sets
 * the handles and settings first, then fresh collections, then builds the five loaders, and only
 * then the listeners and FurnaceTask, so each later piece finds its data in place. The static
 * helpers turn the text files into readers, significant lines and items, and send all logging
 * through one logger. bufferedFile needs plugin, so it works only once onEnable has run.
 */
package digi.recipeManager;

import digi.recipeManager.data.LoadCustomFuels;
import digi.recipeManager.data.LoadCustomRecipes;
import digi.recipeManager.data.LoadUnburnable;
import digi.recipeManager.data.LoadUncraftable;
import digi.recipeManager.data.LoadUnsmeltable;
import digi.recipeManager.data.StoreFurnaceRecipe;
import digi.recipeManager.data.StoreShapedRecipe;
import digi.recipeManager.events.FurnaceEvents;
import digi.recipeManager.events.SpoutEvents;
import digi.recipeManager.events.WorldEvents;
import digi.recipeManager.tasks.FurnaceTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class RecipeManager extends JavaPlugin {
  private static final Logger logger = Logger.getLogger("Minecraft");
  
  public static RecipeManager plugin;
  public static Server sv;
  public static PluginManager pm;
  public static BukkitScheduler bs;
  public static boolean spout;
  public static boolean cfgDebug;
  // how many ticks between two runs of FurnaceTask
  public static int cfgFurnaceTicks;
  
  /**
   * Maps a fuel to its burn time in seconds. FurnaceEvents tries the exact data first, then the
   * key with data -1, which covers every data value.
   */
  public static HashMap<MaterialData, Integer> customFuels;
  public static HashSet<MaterialData> unburnable;
  public static HashSet<MaterialData> unsmeltable;
  public static List<MaterialData[]> uncraftableShaped;
  public static List<MaterialData[]> uncraftableUnshaped;
  public static List<StoreShapedRecipe> customShapedRecipes;
  public static List<ItemStack[]> customUnshapedRecipes;
  public static HashMap<MaterialData, StoreFurnaceRecipe> customFurnaceRecipes;
  /**
   * Cook time in seconds per furnace source; the tests expect 0.0 for a time written as instant.
   */
  public static HashMap<MaterialData, Double> furnaceRecipeTimes;
  /**
   * Lit furnaces by location; FurnaceEvents adds each with 0.0 and leaves an existing entry alone.
   */
  public static HashMap<Location, Double> burningFurnacesList;
  
  /**
   * Reads the settings and the five data files, then starts the listeners and the furnace task.
   * Enabling again starts from empty lists.
   */
  @Override
  public void onEnable() {
    plugin = this;
    sv = getServer();
    pm = sv.getPluginManager();
    bs = sv.getScheduler();
    spout = false;
    // Missing keys fall back to these defaults: debug off, and FurnaceTask every 5 ticks.
    cfgDebug = getConfig().getBoolean("debug", false);
    cfgFurnaceTicks = getConfig().getInt("furnace-ticks", 5);
    
    customFuels = new HashMap<MaterialData, Integer>();
    unburnable = new HashSet<MaterialData>();
    unsmeltable = new HashSet<MaterialData>();
    uncraftableShaped = new ArrayList<MaterialData[]>();
    uncraftableUnshaped = new ArrayList<MaterialData[]>();
    customShapedRecipes = new ArrayList<StoreShapedRecipe>();
    customUnshapedRecipes = new ArrayList<ItemStack[]>();
    customFurnaceRecipes = new HashMap<MaterialData, StoreFurnaceRecipe>();
    furnaceRecipeTimes = new HashMap<MaterialData, Double>();
    burningFurnacesList = new HashMap<Location, Double>();
    
    // Each loader works inside its constructor; the objects themselves are not kept.
    new LoadCustomRecipes();
    new LoadCustomFuels();
    new LoadUnburnable();
    new LoadUnsmeltable();
    new LoadUncraftable();
    
    // spout was reset to false above and is read only after SpoutEvents is built, so the state
    // that construction leaves decides whether its listener is registered.
    SpoutEvents spoutEvents = new SpoutEvents();
    if (spout)
      pm.registerEvents(spoutEvents, this);
    // These are built after all loading so the data they use is in place; FurnaceEvents registers
    // itself as it is constructed.
    new WorldEvents();
    new FurnaceEvents();
    new FurnaceTask();
  }
  
  /**
   * A reader of the named file in the data folder. A missing file is first written with
   * defaultText, the syntax header of that file.
   */
  public static BufferedReader bufferedFile(String name, String defaultText) {
    File file = new File(plugin.getDataFolder(), name);
    try {
      if (!file.exists()) {
        // Makes the data folder on first start; if that fails, writeString throws and the error is
        // logged below.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), defaultText);
      }
      // The caller owns the reader and must close it.
      return new BufferedReader(new FileReader(file));
    }
    catch (IOException e) {
      error(e, name+" error:");
      return null;
    }
  }
  
  /**
   * Null for a line to skip, a blank one or a // comment, else the line trimmed and upper-cased.
   * A missing line, the end of the file inside a block, fails the block.
   */
  public static String processLine(String line) {
    if (line == null)
      throw new IllegalStateException("unexpected end of file");
    line = line.trim();
    if (line.isEmpty() || line.startsWith("//"))
      return null;
    // Upper-casing lets the files use any case, as the tests' lowercase keywords and item names
    // show.
    return line.toUpperCase();
  }
  
  /**
   * "item[:data]", the item a material name or id; without data, the data is -1, which matches any
   * data.
   */
  public static MaterialData stringToMaterialData(String text) {
    // For "wool:14" the split gives WOOL and 14, so the data is 14; for "wool" there is one part
    // and the data is -1. A data outside -128 to 127 makes Byte.parseByte throw
    // NumberFormatException.
    String[] split = text.trim().split(":");
    Material material = Material.matchMaterial(split[0].trim());
    if (material == null)
      throw new IllegalArgumentException("unknown item '"+split[0].trim()+"'");
    byte data = (split.length > 1 ? Byte.parseByte(split[1].trim()) : -1);
    return new MaterialData(material, data);
  }
  
  /**
   * "item[:data[:amount]]", with defaultData for a missing or empty data and an amount of 1 when
   * it is missing.
   */
  public static ItemStack stringToItemStack(String text, byte defaultData) {
    String[] split = text.trim().split(":");
    // The name goes through stringToMaterialData so an unknown item fails with the same message;
    // the data -1 set there is dropped.
    Material material = stringToMaterialData(split[0]).getItemType();
    // For "glass::3" the data part is empty, so defaultData is used, and the amount is 3.
    byte data = (split.length > 1 && !split[1].trim().isEmpty() ? Byte.parseByte(split[1].trim()) : defaultData);
    int amount = (split.length > 2 ? Integer.parseInt(split[2].trim()) : 1);
    return new ItemStack(material, amount, data);
  }
  
  public static ItemStack stringToItemStack(String text) {
    return stringToItemStack(text, (byte)-1);
  }
  
  public static void log(String text) {
    log(Level.INFO, text);
  }
  
  public static void log(Level level, String text) {
    logger.log(level, "[RecipeManager] "+text);
  }
  
  public static void debug(String text) {
    log("[debug] "+text);
  }
  
  /**
   * Logs the text as an error, with the stack trace in debug mode and the exception's message
   * otherwise.
   */
  public static void error(Exception e, String text) {
    if (cfgDebug)
      logger.log(Level.SEVERE, "[RecipeManager] "+text, e);
    else
      log(Level.SEVERE, text+" "+e.getMessage());
  }
  
}
