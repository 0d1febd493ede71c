/*
 * Checks right-clicking bags through TestGame.open. The held stack shrinks, rewards go into the
 * player's inventory with only the overflow dropped, custom list entries are parsed or skipped,
 * luck can raise the bag's tier, and loot tables are used when custom loot is off. Most tests call
 * load, which appends one tier category per given list with maxItems=1 so that rewards can be
 * predicted. Results are read from the inventory, dropped items, particles, status messages and
 * logged lines.
 */
package com.example.lootbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenBagTest {
    @TempDir
    Path dir;
    private TestGame game;

    /**
     * Loads these categories, and one roll a bag from these custom lists for the uncommon, rare, epic and
     * legendary bags.
     */
    private void load(String categories, String... lists) throws Exception {
        StringBuilder config = new StringBuilder(categories);
        // Lists map to tiers by position, with lists[0] going to uncommon. Commas become line
        // breaks, so "a,b" writes two entries and no single entry can hold a comma.
        String[] tiers = {"uncommon", "rare", "epic", "legendary"};
        for (int i = 0; i < lists.length; i++) {
            config.append(tiers[i]).append("_loot {\n    I:maxItems=1\n    S:items <\n")
                    .append(lists[i].replace(",", "\n")).append("\n     >\n}\n");
        }
        game = TestGame.load(dir, config.toString(), false);
    }

    private List<ItemStack> inventory() {
        // Only filled slots, in slot order, so an index here means the first, second and so on
        // occupied slot.
        return game.player.field_71071_by.field_70462_a.stream().filter(stack -> !stack.func_190926_b())
                .collect(Collectors.toList());
    }

    @Test
    void openedBagGivesItsRewardsAndIsUsedUp() throws Exception {
        game = TestGame.load(dir, null, false);
        ItemStack held = game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 2, 0.0F);

        // The returned stack is the one the bag acted on, and its count falls from 2 to 1 after
        // one click.
        assertEquals(1, held.func_190916_E());
        assertFalse(inventory().isEmpty());
        assertEquals(Collections.emptyList(), game.world.droppedItems);
        assertEquals(Collections.singletonList("10 VILLAGER_HAPPY"), game.world.particles);
    }

    @Test
    void rewardThatPartlyFitsDropsOnlyTheRest() throws Exception {
        load("", "minecraft:coal:2:1");
        // Every slot holds the same full 64-coal object, which takes no more coal; slot 0 then
        // gets its own 63-coal stack with room for one.
        Collections.fill(game.player.field_71071_by.field_70462_a, new ItemStack(Items.field_151044_h, 64));
        game.player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_151044_h, 63));
        game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 1, 0.0F);

        // The reward is two coal: one tops up slot 0 to 64, and the other, with no room left, is
        // dropped.
        assertEquals(64, game.player.field_71071_by.field_70462_a.get(0).func_190916_E());
        assertEquals("[1 minecraft:coal]", game.world.droppedItems.toString());
    }

    @Test
    void entriesGiveEnchantedItemsTaggedItemsAndSplitStacks() throws Exception {
        load("", "minecraft:iron_sword:1:1:enchanted", "minecraft:potion:1:1|{Potion:\"minecraft:healing\"}",
                "minecraft:diamond:100:1");
        // Opening order fixes slot order: sword first, then potion, then the diamonds.
        game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 1, 0.0F);
        game.open(ItemRegistry.RARE_LOOT_BAG, 1, 0.0F);
        game.open(ItemRegistry.EPIC_LOOT_BAG, 1, 0.0F);

        List<ItemStack> inventory = inventory();
        int level = inventory.get(0).enchantmentLevel;
        assertTrue(level >= 5 && level <= 15, "level " + level);
        assertEquals(JsonToNBT.func_180713_a("{Potion:\"minecraft:healing\"}"), inventory.get(1).func_77978_p());
        // 100 diamonds stack to 64, so they fill two slots, with 64 and 36.
        assertEquals(Arrays.asList(64, 36), inventory.subList(2, 4).stream().map(ItemStack::func_190916_E)
                .collect(Collectors.toList()));
    }

    @Test
    void unusableLinesAreSkippedAndLeaveOneCoal() throws Exception {
        // Neither bag below has a usable line, and each gives one coal instead, so the two coal
        // merge into one stack.
        load("", "minecraft:diamond:1,minecraft:diamond:1:0",
                "minecraft:no_such_item:1:1,minecraft:potion:1:1|{Potion:");
        game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 1, 0.0F);
        game.open(ItemRegistry.RARE_LOOT_BAG, 1, 0.0F);

        assertEquals("[2 minecraft:coal]", inventory().toString());
    }

    @Test
    void luckUpgradesTheBagUpToTheMaximum() throws Exception {
        // With a certain chance every luck point upgrades, until luckMaxTierUpgrades (1) is reached.
        load("general {\n    B:enableDebugLogging=true\n}\nluck_effects {\n    D:luckTierUpgradeChance=1.0\n"
                + "    B:enableLuckDiminishingReturns=false\n}\n", "minecraft:coal:1:1", "minecraft:diamond:1:1",
                "minecraft:nether_star:1:1", "minecraft:elytra:1:1");
        List<String> logged = TestGame.logged(LootBagItem.class.getName());
        // Luck 3.0 would give three upgrades, from uncommon to legendary. The cap of one stops at
        // rare, so the rare list's diamond is given and the log names the rare bag.
        game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 1, 3.0F);

        assertEquals("[1 minecraft:diamond]", inventory().toString());
        assertEquals(Collections.singletonList("Your bag has been upgraded!"), game.player.statusMessages);
        assertEquals(Collections.singletonList("Opened bountybags:rare_loot_bag with rewards [1 minecraft:diamond]"),
                logged);
    }

    @Test
    void lootTablesGiveTheRewardsWhenCustomLootIsOff() throws Exception {
        // Custom loot is off, so every reward must be one of the loot-table items below, even
        // though a custom list is also written.
        load("general {\n    B:useCustomLoot=false\n}\n", "minecraft:coal:1:1");
        game.open(ItemRegistry.UNCOMMON_LOOT_BAG, 1, 0.0F);

        List<String> tableItems = Arrays.asList("coal", "iron_ingot", "gold_ingot", "cooked_beef", "wooden_sword",
                "leather_helmet", "leather_chestplate", "leather_leggings", "leather_boots", "stone_sword");
        assertFalse(inventory().isEmpty());
        for (ItemStack reward : inventory()) {
            assertTrue(tableItems.contains(reward.func_77973_b().getRegistryName().func_110623_a()), reward.toString());
        }
    }

    @Test
    void clientWorldSucceedsAndChangesNothing() throws Exception {
        game = TestGame.load(dir, null, false);
        // The player gets a World built with true and no TestGame. The click still reports
        // SUCCESS, yet the stack keeps 2 bags and the inventory stays empty.
        EntityPlayer player = new EntityPlayer(new World(true));
        ItemStack held = new ItemStack(ItemRegistry.UNCOMMON_LOOT_BAG, 2);
        player.func_184611_a(EnumHand.MAIN_HAND, held);

        assertEquals(EnumActionResult.SUCCESS, ItemRegistry.UNCOMMON_LOOT_BAG
                .func_77659_a(player.field_70170_p, player, EnumHand.MAIN_HAND).func_188397_a());
        assertEquals(2, held.func_190916_E());
        assertTrue(player.field_71071_by.field_70462_a.stream().allMatch(ItemStack::func_190926_b));
    }
}
