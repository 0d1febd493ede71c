// Stand-in for the game's InventoryPlayer: the player's 36 main slots.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));

    /**
     * Stores as much of the stack as fits, first onto stacks of the same item, metadata and tag, then into empty
     * slots, and leaves the rest in it; returns true only when it all fits.
     */
    public boolean func_70441_a(ItemStack stack) {
        for (boolean merging : new boolean[] {true, false}) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack slot = field_70462_a.get(i);
                if (merging && !slot.func_190926_b() && sameKind(slot, stack)) {
                    int moved = Math.min(stack.func_190916_E(), slot.func_77976_d() - slot.func_190916_E());
                    slot.func_190917_f(moved);
                    stack.func_190918_g(moved);
                } else if (!merging && slot.func_190926_b()) {
                    ItemStack stored = stack.func_77946_l();
                    stored.func_190920_e(Math.min(stack.func_190916_E(), stack.func_77976_d()));
                    field_70462_a.set(i, stored);
                    stack.func_190918_g(stored.func_190916_E());
                }
            }
        }
        // An empty stack gives true here; the game returns false.
        return stack.func_190926_b();
    }

    private static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && Objects.equals(a.func_77978_p(), b.func_77978_p());
    }
}
