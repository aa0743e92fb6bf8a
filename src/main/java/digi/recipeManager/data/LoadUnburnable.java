package digi.recipeManager.data;

import digi.recipeManager.RecipeManager;

import java.io.BufferedReader;
import java.util.logging.Level;

import org.bukkit.material.MaterialData;

public class LoadUnburnable {
  
  public LoadUnburnable() {
    BufferedReader fileStream = RecipeManager.bufferedFile("unburnable.txt", 
      "// Restricted furnace fuels (coal, lava_bucket, etc), syntax:\r\n" + 
      "// :data value is optional\r\n" +
      "//\r\n" +
      "// item:data\r\n");
    
    try {
      String line;
      // Counts parsed entries, not raw file lines, so skipped lines do not shift the number shown
      // in errors.
      int num = 1;
      
      if (RecipeManager.cfgDebug) {
        RecipeManager.debug("----------------------------------------------------------------");
        RecipeManager.debug("unburnable.txt list:");
      }
      
      while ( (line = fileStream.readLine()) != null) {
        if ( (line = RecipeManager.processLine(line)) == null)
          continue;
        
        try {
          MaterialData item = RecipeManager.stringToMaterialData(line);
          RecipeManager.unburnable.add(item);
          if (RecipeManager.cfgDebug)
            RecipeManager.debug("  "+item.toString());
        }
        catch (Exception e) {
          if (RecipeManager.cfgDebug) {
            RecipeManager.debug("unburnable.txt #"+num+" error:");
            e.printStackTrace();
          }
          else {
            RecipeManager.log(Level.WARNING, "unburnable.txt #"+num+" error: "+e.getMessage());
          }
        }
        
        num++;
      }
      
      RecipeManager.log("loaded "+RecipeManager.unburnable.size()+" unburnable materials.");
      fileStream.close();
    }
    catch (Exception e) {
      // This handler covers read failures outside the per-line handler; the stream is not closed
      // on that path.
      e.printStackTrace();
    }
    
  }
  
}
