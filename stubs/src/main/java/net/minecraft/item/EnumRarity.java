// Stand-in for the game's EnumRarity: the colour class of an item's name.
package net.minecraft.item;

public enum EnumRarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
