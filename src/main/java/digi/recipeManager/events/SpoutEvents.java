/*
 * Blocks furnace and crafting actions that the plugin's restriction lists forbid, using Spout
 * inventory events. The constructor only checks whether Spout is present and sets
 * RecipeManager.spout. onInventoryClick tests the cursor item against the unburnable or
 * unsmeltable sets when it is dropped on a fuel or smelting slot. onInventoryCraft flattens the
 * crafting grid into nine cells, shifts them to the top-left, and passes them to
 * matchBannedRecipe, which tries the shaped list, then the unshaped list. A hit cancels the event
 * and tells the player, as a Spoutcraft notification when the client has it, else as a chat
 * message.
 */
package digi.recipeManager.events;

import digi.recipeManager.RecipeManager;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.getspout.spoutapi.event.inventory.InventoryClickEvent;
import org.getspout.spoutapi.event.inventory.InventoryCraftEvent;
import org.getspout.spoutapi.event.inventory.InventoryListener;
import org.getspout.spoutapi.event.inventory.InventorySlotType;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutEvents extends InventoryListener {
    public SpoutEvents() {
        // Spout presence is checked through the plugin manager; RecipeManager.spout is only ever
        // set to true here and is left as it was otherwise.
        if (RecipeManager.pm.getPlugin("Spout") != null) {
            RecipeManager.spout = true;
            RecipeManager.log("Spout detected and loaded, all functions enabled!");
        } else {
            RecipeManager.log(Level.WARNING, "Spout not detected, restricting recipes not possible!");
        }
    }

    @Override
    public void onInventoryClick(InventoryClickEvent event) {
        // The cursor stack is what the click would put into the slot; with nothing held there is
        // nothing to restrict.
        ItemStack item = event.getCursor();
        if (item == null) return;
        
        MaterialData itemMat = item.getData();
        InventorySlotType slotType = event.getSlotType();
        
        if (slotType == InventorySlotType.FUEL) {
            // Exact material and data first, then the same type with data -1, the wildcard entry
            // that covers every data value of that type.
            boolean found = RecipeManager.unburnable.contains(itemMat);
            if (!found) found = RecipeManager.unburnable.contains(new MaterialData(item.getType(), (byte)-1));
            if (found) {
                event.setCancelled(true);
                // The cast relies on the event's player being a SpoutPlayer, which the
                // notification calls need.
                SpoutPlayer player = (SpoutPlayer)event.getPlayer();
                if (player.isSpoutCraftEnabled()) {
                    player.sendNotification(ChatColor.RED + "Fuel restricted!", ChatColor.WHITE + "Item can't be fuel", Material.FURNACE);
                } else {
                    player.sendMessage(ChatColor.RED + "Item " + ChatColor.WHITE + itemMat.toString() + ChatColor.RED + " can't be used as fuel!");
                }
            }
            // Returning keeps a fuel slot from also being tested as a smelting slot; clicks on
            // other slot types pass both branches untouched.
            return;
        }
        
        if (slotType == InventorySlotType.SMELTING) {
            // Same two-step lookup as for fuel: exact data first, then the -1 wildcard for the
            // type.
            boolean found = RecipeManager.unsmeltable.contains(itemMat);
            if (!found) found = RecipeManager.unsmeltable.contains(new MaterialData(item.getType(), (byte)-1));
            if (found) {
                event.setCancelled(true);
                SpoutPlayer player = (SpoutPlayer)event.getPlayer();
                if (player.isSpoutCraftEnabled()) {
                    player.sendNotification(ChatColor.RED + "Smelt restricted!", ChatColor.WHITE + "Item can't be smelted", Material.FURNACE);
                } else {
                    player.sendMessage(ChatColor.RED + "Item " + ChatColor.WHITE + itemMat.toString() + ChatColor.RED + " can't be smelted!");
                }
            }
            return;
        }
    }
    
    @Override
    public void onInventoryCraft(InventoryCraftEvent event) {
        ItemStack resultItem = event.getResult();
        // With no result the grid matches no recipe, so there is nothing to restrict.
        if (resultItem == null) return;
        // Each grid row starts a row of three cells, the 2x2 inventory grid in the top-left, so all
        // nine cells are compared.
        int gridSlots = 9;
        ItemStack[][] gridItems = event.getRecipe();
        // Cells are row-major, index = 3 * row + column; cells never filled stay null, which the
        // matchers treat as empty.
        MaterialData[] items = new MaterialData[gridSlots];
        int i = 0;
        int y = 0;
        int usedItems = 0;
        for (ItemStack[] row : gridItems) {
            // y advances once per row, so each row restarts at its own multiple of three whatever
            // its length; for a 2-wide grid the cells used are 0,1 then 3,4.
            i = 3 * y++;
            for (ItemStack recipeItem : row) {
                if (recipeItem != null) {
                    items[i] = recipeItem.getData();
                    // Only a full grid of nine skips the shifting below, since it has no empty row
                    // or column to remove.
                    usedItems++;
                }
                i++;
            }
        }
        if (usedItems < gridSlots) { // fixing matrix to detect possible recipes regardless of grid shifting
            // The first order lists cells by rows, the second by columns, so the same shifting
            // code moves rows up on the first pass and columns left on the second.
            int[][] slots = {{0,1,2,3,4,5,6,7,8}, {0,3,6,1,4,7,2,5,8}};
            int limit = 0;
            for (int[] slot : slots) {
                limit = 0;
                // While the leading row (or column) is empty, everything moves one step toward it
                // and the last one is cleared. Two shifts are enough to bring a lone item from the
                // third to the first; needing a third means the grid is empty, and the break stops
                // an endless loop. Example: a single item in cell 8 goes 8 to 5 to 2 in the row
                // pass, then 2 to 1 to 0 in the column pass.
                while (items[slot[0]] == null && items[slot[1]] == null && items[slot[2]] == null) {
                    limit++;
                    if (limit <= 2) {
                        items[slot[0]] = items[slot[3]];
                        items[slot[1]] = items[slot[4]];
                        items[slot[2]] = items[slot[5]];
                        items[slot[3]] = items[slot[6]];
                        items[slot[4]] = items[slot[7]];
                        items[slot[5]] = items[slot[8]];
                        items[slot[6]] = null;
                        items[slot[7]] = null;
                        items[slot[8]] = null;
                    } else {
                        break;
                    }
                }
            }
        }

        if (matchBannedRecipe(items, gridSlots)) {
            event.setCancelled(true);
            // Besides cancelling, the result is swapped for a stack of type id 0 (air), so the
            // output slot no longer offers the item.
            event.setResult(new ItemStack(0));
            SpoutPlayer player = (SpoutPlayer)event.getPlayer();
            if (player.isSpoutCraftEnabled()) {
                player.sendNotification(ChatColor.RED + "Recipe restricted!", ChatColor.WHITE + "Can't craft recipe", Material.WORKBENCH);
            } else {
                player.sendMessage(ChatColor.RED + "That recipe can't be crafted, it's restricted");
            }
            return;
        }

    }

    /**
     * Returns true on the first banned recipe the cells match. items and every shaped entry need
     * at least gridSlots cells. Shaped entries compare position by position, while unshaped
     * entries ignore position and compare counts and contents.
     */
    public boolean matchBannedRecipe(MaterialData[] items, int gridSlots) {
        // shaped recipes:
        for (MaterialData[] bannedItems : RecipeManager.uncraftableShaped) {
            int matches = 0;
            for (int i = 0; i < gridSlots; i++) {
                MaterialData bannedItem = bannedItems[i];
                MaterialData craftItem = items[i];
                
                // A cell matches when both are empty, or both hold the same type and the banned
                // data is -1 or equal. Any other case breaks out, so matches reaches gridSlots
                // only when all nine agree; a banned wood cell with data -1 accepts wood of any
                // data.
                if (bannedItem == null && craftItem == null) {
                    matches++;
                } else if (bannedItem != null && craftItem != null) {
                    if (bannedItem.getItemType() == craftItem.getItemType()) {
                        byte bannedItemData = bannedItem.getData();
                        if (bannedItemData == -1 || bannedItemData == craftItem.getData()) matches++;
                        else break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            if (matches == gridSlots) {
                return true;
            }
        }
        
        // unshaped recipes:
        int itemsNum = 0;
        // itemsNum is the same for every unshaped entry, so it is counted once.
        for (int i = 0; i < items.length; i++) { // calculate how many entries there are in recipe items
            MaterialData craftItem = items[i];
            if (craftItem != null) itemsNum++;
        }
        for (MaterialData[] bannedItems : RecipeManager.uncraftableUnshaped) {
            int matches = 0;
            int bannedItemsNum = 0;
            for (int i = 0; i < bannedItems.length; i++) {
                MaterialData bannedItem = bannedItems[i];
                if (bannedItem != null) bannedItemsNum++;
            }
            
            // Entries with a different number of items can never match, so they are skipped before
            // the pairing work.
            if (itemsNum != bannedItemsNum) continue;
            
            // used marks grid cells already claimed, so two banned items of one type need two
            // separate cells. Example: banned two sticks and one plank against a grid of one stick
            // and two planks: both counts are 3, the first stick claims the stick, the second
            // finds none, the plank claims a plank, and 2 is not 3, so the entry does not match.
            boolean[] used = new boolean[items.length];
            for (int i = 0; i < bannedItems.length; i++) {
                MaterialData bannedItem = bannedItems[i];
                if (bannedItem == null) continue;
                Material bannedItemType = bannedItem.getItemType();
                byte bannedItemData = bannedItem.getData();
                // Each banned item takes the first unused grid item it fits, and the total must equal
                // the grid item count.
                for (int t = 0; t < items.length; t++) {
                    MaterialData craftItem = items[t];
                    if (craftItem == null || used[t]) continue;
                    if (bannedItemData == -1) {
                        if (craftItem.getItemType() == bannedItemType) used[t] = true;
                    } else {
                        if (craftItem.getItemType() == bannedItemType && craftItem.getData() == bannedItemData) used[t] = true;
                    }
                    if (used[t]) {
                        matches++;
                        break;
                    }
                }
            }
            System.out.print("items = " + itemsNum + " | matches = " + matches);
            // With both counts equal, matches equal to itemsNum means every grid item was claimed
            // by exactly one banned item.
            if (matches == itemsNum) return true;
        }
        
        return false;
    }
}
