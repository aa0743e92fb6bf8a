/*
 * Reads unsmeltable.txt, one material per line, into RecipeManager.unsmeltable; the file's header
 * describes these as restricted smeltable items. Each line that processLine keeps is parsed by
 * stringToMaterialData. On a failure, a stack trace is printed when cfgDebug is on; otherwise a
 * warning with the entry number is logged. Loading continues, and the number of loaded materials
 * is logged at the end.
 */
package digi.recipeManager.data;

import digi.recipeManager.RecipeManager;

import java.io.BufferedReader;
import java.util.logging.Level;

import org.bukkit.material.MaterialData;

public class LoadUnsmeltable {
  
  public LoadUnsmeltable() {
    BufferedReader fileStream = RecipeManager.bufferedFile("unsmeltable.txt", 
      "// Restricted smeltable items (sand, iron_ore, etc), syntax:\r\n" + 
      "// :data value is optional\r\n" +
      "// characters case does not matter.\r\n" + 
      "//\r\n" +
      "// item:data\r\n");
    
    try {
      String line;
      // Counts parsed entries, not raw file lines, so skipped lines do not shift the number shown
      // in errors.
      int num = 1;
      
      if (RecipeManager.cfgDebug) {
        RecipeManager.debug("----------------------------------------------------------------");
        RecipeManager.debug("unsmeltable.txt list:");
      }
      
      while ( (line = fileStream.readLine()) != null) {
        if ( (line = RecipeManager.processLine(line)) == null)
          continue;
        
        try {
          MaterialData item = RecipeManager.stringToMaterialData(line);
          RecipeManager.unsmeltable.add(item);
          if (RecipeManager.cfgDebug)
            RecipeManager.debug("  "+item.toString());
        }
        catch (Exception e) {
          if (RecipeManager.cfgDebug) {
            RecipeManager.debug("unsmeltable.txt #"+num+" error:");
            e.printStackTrace();
          }
          else {
            RecipeManager.log(Level.WARNING, "unsmeltable.txt #"+num+" error: "+e.getMessage());
          }
        }
        
        num++;
      }
      
      RecipeManager.log("loaded "+RecipeManager.unsmeltable.size()+" unsmeltable materials.");
      fileStream.close();
    }
    catch (Exception e) {
      // This handler covers read failures outside the per-line handler; the stream is not closed
      // on that path.
      e.printStackTrace();
    }
    
  }
  
}
