/*
 * Reads uncraftable.txt into two lists of nine-slot MaterialData arrays,
 * RecipeManager.uncraftableShaped and uncraftableUnshaped, which describe restricted workbench
 * recipes. A SHAPED or UNSHAPED keyword line opens a block whose rows the branch reads directly
 * from the same reader; any other line is passed over. Unlike the custom recipe loader, nothing is
 * registered with the server and no result line is read. An error in one block is reported through
 * RecipeManager.error with the entry number, and loading continues.
 */
package digi.recipeManager.data;

import digi.recipeManager.RecipeManager;

import java.io.BufferedReader;

import org.bukkit.material.MaterialData;

public class LoadUncraftable {
  
  public LoadUncraftable() {
    BufferedReader fileStream = RecipeManager.bufferedFile("uncraftable.txt",
      "// Restricted recipes, syntax:\r\n" + 
      "// :data value is optional, so is :amount\r\n" +
      "// [ ] means optional\r\n" +
      "// ... means previous syntax can be repeated\r\n" +
      "// leave at least one empty line between recipes\r\n" +
      "// characters case does not matter.\r\n" +
      "//\r\n" +
      "// SHAPED\r\n" +
      "// item:data [ + item:data + item:data ]\r\n" +
      "// [ item:data + item:data + item:data ]\r\n" +
      "// [ item:data + item:data + item:data ]\r\n" +
      "//\r\n" +
      "// or\r\n" +
      "//\r\n" +
      "// UNSHAPED\r\n" +
      "// item:data [ + ... ]\r\n" +
      "//\r\n");
    
    try {
      if (RecipeManager.cfgDebug) {
        RecipeManager.debug("----------------------------------------------------------------");
        RecipeManager.debug("uncraftable.txt list:");
      }
      
      int num = 1;
      String[] split;
      String line;
      
      while ( (line = fileStream.readLine()) != null) {
        if ( (line = RecipeManager.processLine(line)) == null)
          continue;
        
        try {
          if (line.equals("SHAPED")) {
            // Slots are row-major, row*3+column. A cell with type id 0, a cell past the end of a
            // short row, and every cell of a missing row stay null; for example, a single row of
            // two items fills slots 0 and 1 and leaves 2 to 8 null.
            MaterialData[] items = new MaterialData[9]; 
            int i = 0;
            int y = 0;

            // skipped lines don't count as rows, an empty line ends the recipe
            while (y<3) {
              String row;
              // The raw line is tested before processLine, so only a truly empty line or the end
              // of the file ends the block early; a line that processLine skips is passed over
              // without using up a row.
              if ( ( (row = fileStream.readLine()) == null) || (row.isEmpty()) )
                break;
              
              if ( (row = RecipeManager.processLine(row)) == null)
                continue;
              
              split = row.split("\\+");
              
              int len = Math.min(split.length, 3);
              
              i = y*3;
              for (int x = 0; x<len; x++) {
                MaterialData itemMat = RecipeManager.stringToMaterialData(split[x]);
                if (itemMat.getItemTypeId() != 0)
                  items[i] = itemMat;
                i++;
              }
              y++;
            }
            
            if (RecipeManager.cfgDebug) {
              RecipeManager.debug("----------------------------------------------------------------");
              RecipeManager.debug("  restricted shaped workbench recipe:");
              RecipeManager.debug("  | "+items[0]+" + "+items[1]+" + "+items[2]+" |");
              RecipeManager.debug("  | "+items[3]+" + "+items[4]+" + "+items[5]+" |");
              RecipeManager.debug("  | "+items[6]+" + "+items[7]+" + "+items[8]+" |");
            }
            RecipeManager.uncraftableShaped.add(items);
          }
          else if (line.equals("UNSHAPED")) {
            if (RecipeManager.cfgDebug) {
              RecipeManager.debug("----------------------------------------------------------------");
              RecipeManager.debug("  unshaped workbench restricted recipe:");
            }
            
            // An unshaped block is the single ingredient line that directly follows the keyword,
            // with no result line.
            split = RecipeManager.processLine(fileStream.readLine()).split("\\+");

            int i = -1;
            MaterialData[] items = new MaterialData[9];
            
            for (String part : split) {
              // i is pre-incremented from -1, so a tenth part makes i equal 9, logs a message and
              // stops the loop; the first nine parts are kept, and with fewer parts the remaining
              // slots stay null.
              if (++i >= 9) {
                RecipeManager.log("uncraftable.txt #"+num+" has over 9 different items !");
                break;
              }
              
              items[i] = RecipeManager.stringToMaterialData(part.trim());
              if (RecipeManager.cfgDebug)
                RecipeManager.debug("  + "+items[i].toString());
            }
            
            RecipeManager.uncraftableUnshaped.add(items);
          }
        }
        catch (Exception e) {
          RecipeManager.error(e, "uncraftable.txt #"+num+" error:");
        }
        
        num++;
      }
      
      RecipeManager.log("loaded "+RecipeManager.uncraftableShaped.size()+" shaped and "+RecipeManager.uncraftableUnshaped.size()+" unshaped uncraftable recipes.");
      fileStream.close();
    }
    catch (Exception e) {
      // This handler covers read failures outside the per-block handler; the stream is not closed
      // on that path.
      RecipeManager.error(e, "uncraftable.txt error:");
    }

  }
  
}
