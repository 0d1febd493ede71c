// Stand-in for the game's EnchantmentHelper: marks a stack as enchanted at the level it is given.
package net.minecraft.enchantment;

import java.util.Random;

import net.minecraft.item.ItemStack;

public class EnchantmentHelper {
    /**
     * Only records the level; the game adds random enchantments instead.
     */
    public static ItemStack func_77504_a(Random random, ItemStack stack, int level, boolean allowTreasure) {
        stack.enchantmentLevel = level;
        return stack;
    }
}
