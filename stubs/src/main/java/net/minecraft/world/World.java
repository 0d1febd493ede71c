// Stand-in for the game's World: client or server side, its random, and the items dropped into it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;

public class World {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    /**
     * The stacks that entities and players dropped, in order.
     */
    public final List<ItemStack> droppedItems = new ArrayList<>();

    public World(boolean isRemote) {
        field_72995_K = isRemote;
    }
}
