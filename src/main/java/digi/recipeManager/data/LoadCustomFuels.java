/*
 * Reads custom_fuels.txt and puts each entry's material and burn time into
 * RecipeManager.customFuels. RecipeManager.bufferedFile gets the file name and a header text of
 * syntax notes. RecipeManager.processLine filters each raw line and returns null for lines to
 * skip. A line that fails to parse is reported and skipped, the loop goes on, and the number of
 * loaded fuels is logged at the end.
 */
package digi.recipeManager.data;

import digi.recipeManager.RecipeManager;

import java.io.BufferedReader;
import java.util.logging.Level;

import org.bukkit.material.MaterialData;

public class LoadCustomFuels {
  
  public LoadCustomFuels() {
    BufferedReader fileStream = RecipeManager.bufferedFile("custom_fuels.txt", 
      "// Custom furnace fuels, syntax:\r\n" + 
      "// :data value is optional\r\n" +
      "// characters case does not matter.\r\n" + 
      "//\r\n" +
      "// item:data % burntime (1, 5, 60, etc)\r\n" +
      "//\r\n");
    
    try {
      String line;
      // Counts entries that reach parsing, not raw file lines, so the number in an error message
      // is the entry's position once skipped lines are left out.
      int num = 1;
      
      if (RecipeManager.cfgDebug) {
        RecipeManager.debug("----------------------------------------------------------------");
        RecipeManager.debug("custom_fuels.txt list:");
      }
      
      while ( (line = fileStream.readLine()) != null) {
        if ( (line = RecipeManager.processLine(line)) == null)
          continue;
        
        try {
          String[] split = line.split("%");
          // The burn time is clamped to at least 1: '% 0' or '% -5' gives 1, and '% 60' gives 60.
          int burnTime = 1;
          if (split[1] != null)
            burnTime = Math.max(Integer.parseInt(split[1].trim()), burnTime);
          
          MaterialData item = RecipeManager.stringToMaterialData(split[0].trim());
          RecipeManager.customFuels.put(item, burnTime);
          if (RecipeManager.cfgDebug)
            RecipeManager.debug("  "+item.toString());
        }
        catch (Exception e) {
          // With cfgDebug on, the full stack trace is printed; otherwise only the message is
          // logged as a warning.
          if (RecipeManager.cfgDebug) {
            RecipeManager.debug("custom_fuels.txt #"+num+" error:");
            e.printStackTrace();
          }
          else {
            RecipeManager.log(Level.WARNING, "custom_fuels.txt #"+num+" error: "+e.getMessage());
          }
        }
        
        num++;
      }
      
      RecipeManager.log("loaded "+RecipeManager.customFuels.size()+" custom fuels.");
      fileStream.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
}
