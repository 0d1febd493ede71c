/*
 * Decides on each mob death whether to drop a loot bag and which tier. onMobDeath returns early
 * when drops are off, when entity.field_70170_p.field_72995_K is true, when the entity has no
 * registry name, or when it is not eligible. Otherwise it builds four chances from either boss
 * rates or base rates with dimension multipliers, then scales all four by a per-mob multiplier.
 * One random double is compared against their running sums, so a single call drops at most one
 * bag.
 */
package com.example.lootbag;

import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.monster.IMob;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Handles mob death drops for Bounty Bags.
 * Uses config-driven mob types and drop chances.
 */
public class EventHandler {

    @SubscribeEvent
    public void onMobDeath(LivingDeathEvent event) {
        if (!BountyBagsConfig.ENABLE_DROPS) {
            return;
        }

        Entity entity = event.getEntity();
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        ResourceLocation entityRegistryName = EntityList.func_191301_a(entity);
        if (entityRegistryName == null) {
            return;
        }

        String entityId = entityRegistryName.toString();
        // Ids are compared as full strings such as "minecraft:zombie", exactly and
        // case-sensitively; a listed boss can drop even when it fails the IMob or allowed-list
        // test below.
        boolean isBoss = contains(BountyBagsConfig.BOSS_MOB_TYPES, entityId);
        boolean canDrop;
        if (BountyBagsConfig.USE_ALL_AGGRESSIVE_MOBS) {
            canDrop = entity instanceof IMob || isBoss;
        } else {
            canDrop = contains(BountyBagsConfig.ALLOWED_MOB_TYPES, entityId) || isBoss;
        }

        if (!canDrop) {
            return;
        }

        // The two checks compare against -1 and 1, so at most one of the bonuses applies to a
        // given death.
        boolean isInNether = BountyBagsConfig.ENABLE_NETHER_BONUS && entity.field_71093_bK == -1;
        boolean isInEnd = BountyBagsConfig.ENABLE_END_BONUS && entity.field_71093_bK == 1;

        double legendaryChance;
        double epicChance;
        double rareChance;
        double uncommonChance;

        // Boss rates replace all four base chances and skip the dimension multipliers, so a boss
        // can only drop legendary or epic bags, though the per-mob multiplier below still applies.
        if (isBoss && BountyBagsConfig.ENABLE_BOSS_SPECIAL_RATES) {
            legendaryChance = BountyBagsConfig.BOSS_LEGENDARY_CHANCE;
            epicChance = BountyBagsConfig.BOSS_EPIC_CHANCE;
            rareChance = 0.0;
            uncommonChance = 0.0;
        } else {
            legendaryChance = BountyBagsConfig.LEGENDARY_CHANCE;
            epicChance = BountyBagsConfig.EPIC_CHANCE;
            rareChance = BountyBagsConfig.RARE_CHANCE;
            uncommonChance = BountyBagsConfig.UNCOMMON_CHANCE;

            // Dimension multipliers scale legendary, epic and rare only, and the uncommon chance
            // is left as configured.
            if (isInNether) {
                legendaryChance *= BountyBagsConfig.NETHER_LEGENDARY_MULTIPLIER;
                epicChance *= BountyBagsConfig.NETHER_EPIC_MULTIPLIER;
                rareChance *= BountyBagsConfig.NETHER_RARE_MULTIPLIER;
            }
            if (isInEnd) {
                legendaryChance *= BountyBagsConfig.END_LEGENDARY_MULTIPLIER;
                epicChance *= BountyBagsConfig.END_EPIC_MULTIPLIER;
                rareChance *= BountyBagsConfig.END_RARE_MULTIPLIER;
            }
        }

        double mobMult = getIndividualMobMultiplier(entityId);
        legendaryChance *= mobMult;
        epicChance *= mobMult;
        rareChance *= mobMult;
        uncommonChance *= mobMult;

        // The chances are stacked into cutoffs: 0.01, 0.04, 0.10 and 0.25 give 0.01, 0.05, 0.15
        // and 0.40, so a roll of 0.12 drops a rare bag and 0.5 drops nothing. Since nextDouble
        // stays below 1, sums of 1 or more always drop a bag.
        double epicCutoff = legendaryChance + epicChance;
        double rareCutoff = epicCutoff + rareChance;
        double uncommonCutoff = rareCutoff + uncommonChance;

        double roll = entity.field_70170_p.field_73012_v.nextDouble();
        // Stays as ItemStack.field_190927_a when the roll passes every cutoff, and the checks
        // below then skip the drop.
        ItemStack bagDrop = ItemStack.field_190927_a;

        if (roll < legendaryChance) {
            bagDrop = new ItemStack(ItemRegistry.LEGENDARY_LOOT_BAG);
        } else if (roll < epicCutoff) {
            bagDrop = new ItemStack(ItemRegistry.EPIC_LOOT_BAG);
        } else if (roll < rareCutoff) {
            bagDrop = new ItemStack(ItemRegistry.RARE_LOOT_BAG);
        } else if (roll < uncommonCutoff) {
            bagDrop = new ItemStack(ItemRegistry.UNCOMMON_LOOT_BAG);
        }

        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING) {
            LootBagMod.LOGGER.info("{} died in dimension {}: chances legendary {}, epic {}, rare {}, uncommon {};"
                    + " roll {}; drop {}", entityId, entity.field_71093_bK, legendaryChance, epicChance, rareChance,
                    uncommonChance, roll, bagDrop.func_190926_b() ? "none" : bagDrop.func_77973_b().getRegistryName());
        }

        if (!bagDrop.func_190926_b()) {
            entity.func_70099_a(bagDrop, 0.0F);
        }
    }

    /**
     * Builds a list view on each call, and matching is exact String equality.
     */
    private static boolean contains(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }

    /**
     * Six ids map to five config multipliers, with spider and cave_spider sharing one, and any
     * other id keeps its chances unchanged at 1.0.
     */
    private static double getIndividualMobMultiplier(String entityId) {
        if ("minecraft:zombie".equals(entityId)) {
            return BountyBagsConfig.ZOMBIE_DROP_MULTIPLIER;
        }
        if ("minecraft:skeleton".equals(entityId)) {
            return BountyBagsConfig.SKELETON_DROP_MULTIPLIER;
        }
        if ("minecraft:creeper".equals(entityId)) {
            return BountyBagsConfig.CREEPER_DROP_MULTIPLIER;
        }
        if ("minecraft:spider".equals(entityId) || "minecraft:cave_spider".equals(entityId)) {
            return BountyBagsConfig.SPIDER_DROP_MULTIPLIER;
        }
        if ("minecraft:enderman".equals(entityId)) {
            return BountyBagsConfig.ENDERMAN_DROP_MULTIPLIER;
        }
        return 1.0;
    }
}
