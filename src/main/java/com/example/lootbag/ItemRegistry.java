package com.example.lootbag;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Registers all Bounty Bag items
 */
public class ItemRegistry {

    // Item instances
    public static final net.minecraft.item.Item UNCOMMON_LOOT_BAG = new LootBagItem("uncommon_loot_bag",
            net.minecraft.item.EnumRarity.UNCOMMON);
    public static final net.minecraft.item.Item RARE_LOOT_BAG = new LootBagItem("rare_loot_bag",
            net.minecraft.item.EnumRarity.RARE);
    public static final net.minecraft.item.Item EPIC_LOOT_BAG = new LootBagItem("epic_loot_bag",
            net.minecraft.item.EnumRarity.EPIC);
    /**
     * The legendary bag reuses the EPIC rarity, so its name colour matches the epic bag.
     */
    public static final net.minecraft.item.Item LEGENDARY_LOOT_BAG = new LootBagItem("legendary_loot_bag",
            net.minecraft.item.EnumRarity.EPIC);

    /**
     * Event handler for item registration
     */
    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<net.minecraft.item.Item> event) {
        // The item instances are static, so they are created when the class loads and before this
        // event runs.
        event.getRegistry().registerAll(
                UNCOMMON_LOOT_BAG,
                RARE_LOOT_BAG,
                EPIC_LOOT_BAG,
                LEGENDARY_LOOT_BAG);
    }
}
