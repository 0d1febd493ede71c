// Stand-in for the game's JsonToNBT: parses the text form of NBT with adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

public class JsonToNBT {
    public static NBTTagCompound func_180713_a(String json) throws NBTException {
        try {
            return new NBTTagCompound(TagStringIO.get().asCompound(json));
        } catch (IOException | RuntimeException e) {
            // adventure-nbt reports some truncated texts with a runtime exception.
            throw new NBTException(e.getMessage());
        }
    }
}
