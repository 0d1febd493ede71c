/*
 * Defines the creative tab "bountybags", which LootBagItem's constructor assigns to every bag; its
 * override returns a new uncommon bag stack.
 */
package com.example.lootbag;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public final class BountyBagsCreativeTab {
    public static final CreativeTabs BOUNTY_BAGS = new CreativeTabs("bountybags") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(ItemRegistry.UNCOMMON_LOOT_BAG);
        }
    };

    private BountyBagsCreativeTab() {
    }
}
