/*
 * Checks the bag recipes present after a load. Nine bags of one tier craft one of the next, the
 * uncommon-to-rare count follows the recycling config, and turning recycling off leaves no recipe
 * registered. craft fills a crafting grid and asks each registered recipe in turn.
 */
package com.example.lootbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecyclingTest {
    @TempDir
    Path dir;

    /**
     * What the registered recipe that matches count bags in the grid makes, or null.
     */
    private static Item craft(Item bag, int count) {
        // A 3 x 3 grid, so a count above 9 throws; slots are filled from index 0 and the rest stay
        // empty.
        InventoryCrafting grid = new InventoryCrafting();
        for (int i = 0; i < count; i++) {
            grid.func_70299_a(i, new ItemStack(bag));
        }
        for (IRecipe recipe : ForgeRegistries.RECIPES) {
            // The first matching recipe wins, and only the output's item is returned, not its
            // count; the world passed is null.
            if (recipe.func_77569_a(grid, null)) {
                return recipe.func_77572_b(grid).func_77973_b();
            }
        }
        return null;
    }

    @Test
    void nineBagsMakeOneOfTheNextTier() throws Exception {
        TestGame.load(dir, null, false);

        assertEquals(ItemRegistry.RARE_LOOT_BAG, craft(ItemRegistry.UNCOMMON_LOOT_BAG, 9));
        assertEquals(ItemRegistry.EPIC_LOOT_BAG, craft(ItemRegistry.RARE_LOOT_BAG, 9));
        assertEquals(ItemRegistry.LEGENDARY_LOOT_BAG, craft(ItemRegistry.EPIC_LOOT_BAG, 9));
        assertNull(craft(ItemRegistry.UNCOMMON_LOOT_BAG, 8));
        assertNull(craft(ItemRegistry.EPIC_LOOT_BAG, 8));
    }

    @Test
    void ratioAndSwitchComeFromTheConfig() throws Exception {
        TestGame.load(dir, "recycling {\n    I:uncommonToRareRatio=4\n}\n", false);
        assertEquals(ItemRegistry.RARE_LOOT_BAG, craft(ItemRegistry.UNCOMMON_LOOT_BAG, 4));
        // The recipe wants the exact count: once the ratio is 4, nine uncommon bags match nothing.
        assertNull(craft(ItemRegistry.UNCOMMON_LOOT_BAG, 9));

        TestGame.load(dir, "recycling {\n    B:enableBagRecycling=false\n}\n", false);
        assertFalse(ForgeRegistries.RECIPES.iterator().hasNext());
    }
}
