/*
 * Reads custom_recipes.txt, where a SHAPED, UNSHAPED or FURNACE keyword line opens a block. The
 * matching branch reads the block's remaining lines itself from the same reader, so the outer loop
 * picks up after the block. Each recipe is registered with the server through
 * RecipeManager.sv.addRecipe and recorded in RecipeManager's shaped, unshaped or furnace
 * collections. A line matching no keyword is passed over. An exception inside a block is reported
 * with its entry number, and loading continues with the next line.
 */
package digi.recipeManager.data;

import digi.recipeManager.RecipeManager;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.material.MaterialData;

public class LoadCustomRecipes {
  
  public LoadCustomRecipes() {
    BufferedReader fileStream = RecipeManager.bufferedFile("custom_recipes.txt",
      "// Custom workbench and furnace recipes, syntaxes:\r\n" + 
      "// :data value is optional, so is :amount\r\n" +
      "// [ ] means optional\r\n" +
      "// ... means previous syntax can be repeated\r\n" +
      "// characters case does not matter.\r\n" +
      "//\r\n" +
      "// SHAPED\r\n" +
      "// item:data [ + item:data + item:data ]\r\n" +
      "// [ item:data + item:data + item:data ]\r\n" +
      "// [ item:data + item:data + item:data ]\r\n" +
      "// = result_item:data:amount\r\n" +
      "//\r\n" +
      "// UNSHAPED\r\n" +
      "// item:data:amount [ + ... ]\r\n" +
      "// = result_item:data:amount\r\n" +
      "//\r\n" +
      "// FURNACE\r\n" +
      "// item:data % time in seconds (1, 0.3, 60, etc; lower than 0.1, 0 or INSTANT is... well instant)\r\n" +
      "// = result_item:data:amount\r\n" +
      "//\r\n");
    
    try {
      String line;
      // Counts top-level entries (keyword lines and stray lines), not file lines, so error numbers
      // refer to that count.
      int num = 1;
      String[] split;
      
      if (RecipeManager.cfgDebug) {
        RecipeManager.debug("----------------------------------------------------------------");
        RecipeManager.debug("custom_recipes.txt list:");
      }
      
      while ( (line = fileStream.readLine()) != null) {
        if ( (line = RecipeManager.processLine(line)) == null)
          continue;
        
        try {
          if (line.equals("SHAPED")) {
            if (RecipeManager.cfgDebug) {
              RecipeManager.debug("------------------------------------------------");
              RecipeManager.debug("  Shaped workbench recipe:");
            }

            String resultRaw = null;
            // Ingredient letters start at 97, the character 'a', and each new distinct material
            // takes the next letter; a cell with type id 0 is drawn as a space.
            int chr = 97;
            int y = 0;
            int i = 0;
            HashMap<MaterialData, Character> itemChars = new HashMap<MaterialData, Character>();
            List<String> recipeShape = new ArrayList<String>();
            // recipeItems and recipeReturn are indexed row-major as row*3+column, so slot 4 is the
            // centre of the grid; empty cells stay null.
            MaterialData[] recipeItems = new MaterialData[9];
            ItemStack[] recipeReturn = new ItemStack[9];
            // skipped lines don't count as rows
            while (y<3) {
              String row;
              // A line that processLine skips does not advance y, so only real rows count toward
              // the three.
              if ( (row = RecipeManager.processLine(fileStream.readLine())) == null)
                continue;
              
              // usually 3 rows, but the = line may come earlier
              if (row.charAt(0) == '=') {
                resultRaw = row;
                break;
              }
              
              split = row.split("\\+");
              // Only the first three +-separated cells of a row are used; for example, if wood is
              // the first material, a row of wood, a type-id-0 item and wood becomes the shape row
              // 'a a', with slots 0 and 2 set.
              int len = Math.min(split.length, 3);
              StringBuilder recipeChars = new StringBuilder();
              i = y * 3;
              
              for (int x = 0; x<len; x++) {
                Character c;
                // The part before > is the ingredient; any text after > is parsed as an item stack
                // and stored in recipeReturn for that same slot.
                String[] itemSplit = split[x].split(">");
                MaterialData itemMat = RecipeManager.stringToMaterialData(itemSplit[0]);
                boolean air = (itemMat.getItemTypeId() == 0);
                
                if (air) {
                  c = ' ';
                }
                else {
                  // The same material in several cells must share one character, so that the
                  // single setIngredient call per material covers all of them.
                  if (!itemChars.containsKey(itemMat)) {
                    c = (char)(chr++);
                    itemChars.put(itemMat, c);
                  }
                  else
                    c = itemChars.get(itemMat);
                  recipeItems[i] = itemMat;
                }
                recipeChars.append(c);
                
                if (!air) {
                  if (itemSplit.length >= 2)
                    recipeReturn[i] = RecipeManager.stringToItemStack(itemSplit[1], (byte)0);
                }
                i++;
              }
              recipeShape.add(recipeChars.toString());
              if (RecipeManager.cfgDebug)
                RecipeManager.debug("    |"+recipeShape.get(y)+"|");
              y++;
            }
            
            // If three rows were read without meeting an '=' line, further lines are read until
            // one survives processLine; the text after its '=' is the result.
            while (resultRaw == null)
              resultRaw = RecipeManager.processLine(fileStream.readLine());
            ItemStack recipeResult = RecipeManager.stringToItemStack(resultRaw.split("=")[1], (byte)0);
            ShapedRecipe recipe = new ShapedRecipe(recipeResult);
            
            String[] shape = new String[recipeShape.size()];
            int index = 0;
            for (String shapeLine : recipeShape)
              shape[index++] = shapeLine;
            recipe.shape(shape);
            
            // Every letter used in the shape is bound here; spaces need no binding because they
            // mean an empty slot.
            for (MaterialData mat : itemChars.keySet()) {
              Character c = itemChars.get(mat);
              if (RecipeManager.cfgDebug)
                RecipeManager.debug("  "+c.toString()+" = "+mat.toString());
              recipe.setIngredient(c, mat);
            }
            
            if (recipeResult == null)
              RecipeManager.log(Level.SEVERE, "recipe result is NULL ???");
            if (RecipeManager.cfgDebug)
              RecipeManager.debug("    results -> "+recipeResult.toString());
            RecipeManager.sv.addRecipe(recipe);
            // Besides the server recipe, this slot-indexed copy keeps the per-slot ingredients and
            // returned items next to the result.
            RecipeManager.customShapedRecipes.add(new StoreShapedRecipe(recipeItems, recipeResult, recipeReturn));
          }
          else if (line.equals("UNSHAPED")) {
            if (RecipeManager.cfgDebug) {
              RecipeManager.debug("------------------------------------------------");
              RecipeManager.debug("  Unshaped workbench recipe:");
            }

            // Slot 0 holds the result, and slots 1 onward hold the ingredients in the order
            // listed.
            ItemStack[] recipeData = new ItemStack[10];
            // An unshaped block is the ingredient line followed directly by the '=' result line;
            // each is read once, so a comment or blank line between them is not passed over.
            split = RecipeManager.processLine(fileStream.readLine()).split("\\+");
            String resultRaw = RecipeManager.processLine(fileStream.readLine()).split("=")[1];
            ItemStack recipeResult = RecipeManager.stringToItemStack(resultRaw, (byte)0);
            ShapelessRecipe recipe = new ShapelessRecipe(recipeResult);
            recipeData[0] = recipeResult;
            
            int i = 1;
            int totalAmt = 0;
            for (String itemRaw : split) {
              ItemStack item = RecipeManager.stringToItemStack(itemRaw);
              recipeData[i++] = item;
              int amt = item.getAmount();
              totalAmt += amt;
              recipe.addIngredient(amt, item.getData());
              if (RecipeManager.cfgDebug)
                RecipeManager.debug("  + "+item.toString());
            }

            // Each amount fills that many grid cells, so the sum must fit the nine cells: 4 + 5 =
            // 9 is accepted, while 4 + 6 = 10 is logged as severe and the recipe is neither
            // registered nor stored.
            if (totalAmt <= 9) {
              if (RecipeManager.cfgDebug)
                RecipeManager.debug("  results => "+recipeResult.toString());
              RecipeManager.sv.addRecipe(recipe);
              RecipeManager.customUnshapedRecipes.add(recipeData);
            }
            else
              RecipeManager.log(Level.SEVERE, "custom_recipes.txt recipe #"+num+" has more than 9 items !");
          }
          else if (line.equals("FURNACE")) {
            if (RecipeManager.cfgDebug) {
              RecipeManager.debug("------------------------------------------------");
              RecipeManager.debug("  Furnace recipe:");
            }

            // A furnace block is the 'source % time' line followed directly by the '=' result
            // line.
            split = RecipeManager.processLine(fileStream.readLine()).split("%");
            String resultRaw = RecipeManager.processLine(fileStream.readLine()).split("=")[1];
            MaterialData recipeSource = RecipeManager.stringToMaterialData(split[0]);
            String timeRaw = split[1].trim().toUpperCase();
            Double time;
            if (timeRaw.equals("INSTANT")) {
              time = 0.0;
            } else {
              time = Double.parseDouble(timeRaw);
              // Any nonzero time below 0.1, negatives included, becomes 0.0 with a warning: 0.05
              // and -2 both give 0.0, 0.3 stays 0.3, and an exact 0 passes with no warning.
              if ((time != 0) && (time < 0.1)) {
                time = 0.0;
                RecipeManager.log(Level.WARNING, "furnace recipe has cooktime lower than 0.1, set to INSTANT");
              }
            }
            ItemStack recipeResult = RecipeManager.stringToItemStack(resultRaw, (byte)0);
            if (RecipeManager.cfgDebug)
              RecipeManager.debug(recipeSource.toString()+" burns "+time.toString()+" seconds and results "+recipeResult.toString());
            
            RecipeManager.sv.addRecipe(new FurnaceRecipe(recipeResult, recipeSource));

            // The cook time is not part of the server FurnaceRecipe, so it is kept both in the
            // stored recipe and in furnaceRecipeTimes, keyed by the source material.
            RecipeManager.customFurnaceRecipes.put(recipeSource, new StoreFurnaceRecipe(recipeSource, recipeResult, time));
            RecipeManager.furnaceRecipeTimes.put(recipeSource, time);
          } 
          else if (line.equals("ALCHEMY")) {
            // not implemented
          }
        }
        catch (Exception e) {
          // The count still advances after an error, but the lines the failed block already read
          // stay consumed.
          RecipeManager.error(e, "custom_recipes.txt recipe #"+num+" error:");
        }
        
        num++;
      }
      
      RecipeManager.log("loaded " + RecipeManager.customShapedRecipes.size() + " shaped, " + RecipeManager.customUnshapedRecipes.size()
        + " unshaped and " + RecipeManager.customFurnaceRecipes.size() + " furnace recipes.");
      
      fileStream.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
}
