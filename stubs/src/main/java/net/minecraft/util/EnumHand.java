// Stand-in for the game's EnumHand: the hand that holds an item.
package net.minecraft.util;

/**
 * The game's enum also has OFF_HAND.
 */
public enum EnumHand {
    MAIN_HAND
}
