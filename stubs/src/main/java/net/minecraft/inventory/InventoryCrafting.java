// Stand-in for the game's InventoryCrafting: the 3 x 3 crafting grid.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class InventoryCrafting {
    private final ItemStack[] slots = new ItemStack[9];

    public InventoryCrafting() {
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    public int func_70302_i_() {
        return slots.length;
    }

    public ItemStack func_70301_a(int index) {
        return slots[index];
    }

    /**
     * Unlike the game, no container is notified of changes.
     */
    public void func_70299_a(int index, ItemStack stack) {
        slots[index] = stack;
    }
}
