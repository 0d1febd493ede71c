// Stand-in for Forge's ModelLoader: records each item's inventory model location.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    /**
     * The model location that each item was given.
     */
    public static final Map<Item, ModelResourceLocation> LOCATIONS = new HashMap<>();

    /**
     * The meta is ignored here, while Forge keeps one location per meta.
     */
    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation location) {
        LOCATIONS.put(item, location);
    }
}
