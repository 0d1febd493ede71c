/*
 * Holds the four bag instances that the rest of the code compares by identity and registers them
 * when the Item registry event fires. If recycling is on, it also registers three shapeless
 * recipes, each turning a configured number of bags of one tier into one bag of the next tier.
 */
package com.example.lootbag;

import java.util.Arrays;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * Registers all Bounty Bag items
 */
public class ItemRegistry {

    // Item instances
    public static final Item UNCOMMON_LOOT_BAG = new LootBagItem("uncommon_loot_bag",
            EnumRarity.UNCOMMON);
    public static final Item RARE_LOOT_BAG = new LootBagItem("rare_loot_bag",
            EnumRarity.RARE);
    public static final Item EPIC_LOOT_BAG = new LootBagItem("epic_loot_bag",
            EnumRarity.EPIC);
    /**
     * The legendary bag uses EnumRarity.EPIC, the same rarity as the epic bag.
     */
    public static final Item LEGENDARY_LOOT_BAG = new LootBagItem("legendary_loot_bag",
            EnumRarity.EPIC);

    /**
     * Event handler for item registration
     */
    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().registerAll(
                UNCOMMON_LOOT_BAG,
                RARE_LOOT_BAG,
                EPIC_LOOT_BAG,
                LEGENDARY_LOOT_BAG);
    }

    /**
     * Registers the bag upgrade recipes when recycling is enabled; each is named after the bag it makes.
     */
    @SubscribeEvent
    public void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        if (!BountyBagsConfig.ENABLE_BAG_RECYCLING) {
            return;
        }
        event.getRegistry().registerAll(
                upgradeRecipe(UNCOMMON_LOOT_BAG, BountyBagsConfig.UNCOMMON_TO_RARE_RATIO, RARE_LOOT_BAG),
                upgradeRecipe(RARE_LOOT_BAG, BountyBagsConfig.RARE_TO_EPIC_RATIO, EPIC_LOOT_BAG),
                upgradeRecipe(EPIC_LOOT_BAG, BountyBagsConfig.EPIC_TO_LEGENDARY_RATIO, LEGENDARY_LOOT_BAG));
    }

    /**
     * Fills the ingredient array with count references to the same input item, so a ratio of 4
     * asks for four uncommon bags in any arrangement for one rare bag; a negative count throws
     * NegativeArraySizeException at the allocation.
     */
    private static IRecipe upgradeRecipe(Item input, int count, Item output) {
        Object[] inputs = new Object[count];
        Arrays.fill(inputs, input);
        return new ShapelessOreRecipe(null, new ItemStack(output), inputs).setRegistryName(output.getRegistryName());
    }
}
