// Stand-in for the game's EnumActionResult: how an item use went.
package net.minecraft.util;

/**
 * The game's enum also has FAIL.
 */
public enum EnumActionResult {
    SUCCESS,
    PASS
}
