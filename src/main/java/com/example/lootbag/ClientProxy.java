package com.example.lootbag;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;

/**
 * Client-side proxy
 */
public class ClientProxy extends CommonProxy {
    /**
     * Registers each bag's inventory model, so that the bags can be drawn.
     */
    @Override
    public void preInit() {
        for (Item bag : new Item[] {ItemRegistry.UNCOMMON_LOOT_BAG, ItemRegistry.RARE_LOOT_BAG,
                ItemRegistry.EPIC_LOOT_BAG, ItemRegistry.LEGENDARY_LOOT_BAG}) {
            ModelLoader.setCustomModelResourceLocation(bag, 0,
                    new ModelResourceLocation(bag.getRegistryName(), "inventory"));
        }
    }
}
