/*
 * A bag item that opens into rewards when used on the server. func_77659_a first lets luck
 * possibly raise the bag's tier through applyLuckUpgrades, then generateRewards uses either
 * CustomLootGenerator or the tier's loot table, with fallbacks ending in one stack of
 * Items.field_151044_h. Rewards go into the inventory, any leftover is dropped, and one bag is
 * used up. Display names come from translations, with fixed English names used when a key has no
 * translation.
 */
package com.example.lootbag;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loot bag item that generates loot when right-clicked
 */
public class LootBagItem extends Item {

    private static final Logger LOGGER = LogManager.getLogger();
    private final EnumRarity rarity;

    /**
     * The registry name "bountybags:<name>" and the translation key "bountybags.<name>" both come
     * from the same name, and each bag joins the shared creative tab.
     */
    public LootBagItem(String name, EnumRarity rarity) {
        super();
        this.rarity = rarity;
        this.setRegistryName("bountybags", name);
        this.func_77655_b("bountybags." + name);
        this.func_77637_a(BountyBagsCreativeTab.BOUNTY_BAGS);
        this.func_77625_d(64);
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        return BountyBagsConfig.BAG_STACK_SIZE;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return rarity;
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // If translating returns the key unchanged, the translation is taken as missing and a
        // fixed name is chosen by bag identity.
        String key = this.func_77657_g(stack) + ".name";
        String translated = net.minecraft.util.text.translation.I18n.func_74838_a(key);
        if (!key.equals(translated)) {
            return translated;
        }
        return getFallbackDisplayName(stack.func_77973_b(), key);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn,
            List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add(
                TextFormatting.GRAY
                        + net.minecraft.client.resources.I18n
                                .func_135052_a("tooltip.bountybags.right_click_to_open"));
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn,
            EntityPlayer playerIn,
            EnumHand handIn) {
        ItemStack bagStack = playerIn.func_184586_b(handIn);

        // When worldIn.field_72995_K is true the method reports SUCCESS without rolling or
        // consuming anything; all the work below runs only on the other side, where the world and
        // player are cast to the server types.
        if (worldIn.field_72995_K) {
            return new ActionResult<>(EnumActionResult.SUCCESS, bagStack);
        }

        EntityPlayerMP serverPlayer = (EntityPlayerMP) playerIn;
        // The tier used for loot may differ from the held bag after luck upgrades, but it is the
        // held stack that loses one item, and only after every reward has been handed out.
        Item actualBagItem = applyLuckUpgrades(serverPlayer, bagStack.func_77973_b());
        List<ItemStack> rewards = generateRewards((WorldServer) worldIn, serverPlayer, actualBagItem);
        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING) {
            LOGGER.info("Opened {} with rewards {}", actualBagItem.getRegistryName(), rewards);
        }

        for (ItemStack reward : rewards) {
            ItemStack copy = reward.func_77946_l();
            // Adding to the inventory takes what fits from the copy, so only what is left of it
            // is dropped at the player.
            if (!serverPlayer.field_71071_by.func_70441_a(copy)) {
                serverPlayer.func_71019_a(copy, false);
            }
        }

        bagStack.func_190918_g(1);

        ((WorldServer) worldIn).func_175739_a(
                EnumParticleTypes.VILLAGER_HAPPY,
                playerIn.field_70165_t, playerIn.field_70163_u + 0.5, playerIn.field_70161_v,
                10, 0.25, 0.25, 0.25, 0.01, new int[0]);

        return new ActionResult<>(EnumActionResult.SUCCESS, bagStack);
    }

    private Item applyLuckUpgrades(EntityPlayerMP player, Item startingBagItem) {
        if (!BountyBagsConfig.ENABLE_LUCK_TIER_UPGRADE) {
            return startingBagItem;
        }

        // Luck is truncated to an int, so 1.9 counts as one roll and any value below 1 returns the
        // bag unchanged.
        int luck = (int) player.func_184817_da();
        if (luck <= 0 || BountyBagsConfig.LUCK_TIER_UPGRADE_CHANCE <= 0.0) {
            return startingBagItem;
        }

        Item currentBagItem = startingBagItem;
        int upgradesApplied = 0;

        // Each point of luck gives one roll, and rolling stops once LUCK_MAX_TIER_UPGRADES
        // upgrades have been made, so luck 3 with a maximum of 2 can raise an uncommon bag to epic
        // at most.
        for (int i = 0; i < luck && upgradesApplied < BountyBagsConfig.LUCK_MAX_TIER_UPGRADES; i++) {
            double upgradeChance = BountyBagsConfig.LUCK_TIER_UPGRADE_CHANCE;

            if (BountyBagsConfig.ENABLE_LUCK_DIMINISHING_RETURNS) {
                // Each earlier upgrade scales the chance by (1 - LUCK_DIMINISHING_RETURNS), so a
                // base of 0.2 with 0.5 gives 0.2, then 0.1, then 0.05.
                upgradeChance *= Math.pow(1.0 - BountyBagsConfig.LUCK_DIMINISHING_RETURNS, upgradesApplied);
            }

            // When the factor drives the chance to 0 or below, the roll is skipped without drawing
            // a random number.
            if (upgradeChance <= 0.0) {
                continue;
            }

            if (player.field_70170_p.field_73012_v.nextDouble() < upgradeChance) {
                Item upgraded = getUpgradedBagItem(currentBagItem);
                // A legendary bag comes back unchanged, so a success there is not counted and
                // later rolls cannot change it.
                if (upgraded != currentBagItem) {
                    currentBagItem = upgraded;
                    upgradesApplied++;
                }
            }
        }

        if (currentBagItem != startingBagItem) {
            // The message is sent only when the final tier differs from the starting one.
            player.func_146105_b(new TextComponentString("Your bag has been upgraded!"), true);
        }

        return currentBagItem;
    }

    /**
     * Config flags can choose the custom generator outright; otherwise the tier's loot table is
     * rolled with the player and its luck in the context, and an empty table result falls back to
     * the custom generator. On every path an empty list ends with one fallback stack, so the
     * caller always gets at least one reward.
     */
    private List<ItemStack> generateRewards(WorldServer world, EntityPlayerMP player, Item bagItem) {
        List<ItemStack> rewards = new ArrayList<>();

        if (BountyBagsConfig.USE_CUSTOM_LOOT || BountyBagsConfig.HAS_LEGACY_CONFIGURED_LOOT) {
            rewards.addAll(CustomLootGenerator.generateLoot(world, bagItem));
        } else {
            LootTable lootTable = world.func_184146_ak().func_186521_a(getLootTableResource(bagItem));
            LootContext context = new LootContext.Builder(world)
                    .func_186470_a(player)
                    .func_186472_a(player)
                    .func_186469_a(player.func_184817_da())
                    .func_186471_a();
            rewards.addAll(lootTable.func_186462_a(world.field_73012_v, context));

            if (rewards.isEmpty()) {
                rewards.addAll(CustomLootGenerator.generateLoot(world, bagItem));
            }
        }

        if (rewards.isEmpty()) {
            LOGGER.warn("No rewards generated for {}. Adding fallback coal.", bagItem.func_77658_a());
            rewards.add(new ItemStack(Items.field_151044_h, 1));
        }

        return rewards;
    }

    /**
     * Any item that is not one of the first three bags maps to the legendary table.
     */
    private ResourceLocation getLootTableResource(Item bagItem) {
        if (bagItem == ItemRegistry.UNCOMMON_LOOT_BAG) {
            return new ResourceLocation("bountybags", "items/uncommon");
        }
        if (bagItem == ItemRegistry.RARE_LOOT_BAG) {
            return new ResourceLocation("bountybags", "items/rare");
        }
        if (bagItem == ItemRegistry.EPIC_LOOT_BAG) {
            return new ResourceLocation("bountybags", "items/epic");
        }
        return new ResourceLocation("bountybags", "items/legendary");
    }

    private Item getUpgradedBagItem(Item current) {
        // Steps one tier up along uncommon, rare, epic and legendary; legendary and any other item
        // are returned as they are, which applyLuckUpgrades uses to tell that no upgrade happened.
        if (current == ItemRegistry.UNCOMMON_LOOT_BAG) {
            return ItemRegistry.RARE_LOOT_BAG;
        }
        if (current == ItemRegistry.RARE_LOOT_BAG) {
            return ItemRegistry.EPIC_LOOT_BAG;
        }
        if (current == ItemRegistry.EPIC_LOOT_BAG) {
            return ItemRegistry.LEGENDARY_LOOT_BAG;
        }
        return current;
    }

    private String getFallbackDisplayName(Item item, String key) {
        if (item == ItemRegistry.UNCOMMON_LOOT_BAG) {
            return "Uncommon Bounty Bag";
        }
        if (item == ItemRegistry.RARE_LOOT_BAG) {
            return "Rare Bounty Bag";
        }
        if (item == ItemRegistry.EPIC_LOOT_BAG) {
            return "Epic Bounty Bag";
        }
        if (item == ItemRegistry.LEGENDARY_LOOT_BAG) {
            return "Legendary Bounty Bag";
        }
        // Items other than the four bags show the raw translation key.
        return key;
    }
}
