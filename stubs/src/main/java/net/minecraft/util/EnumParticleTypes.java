// Stand-in for the game's EnumParticleTypes: the particles that the mod sends.
package net.minecraft.util;

public enum EnumParticleTypes {
    VILLAGER_HAPPY
}
