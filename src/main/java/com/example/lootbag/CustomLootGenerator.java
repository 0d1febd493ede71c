/*
 * Turns a bag item into a list of reward stacks using the config string lists for that bag's tier.
 * generateLoot parses every configured string through LootEntry.fromString on each call and keeps
 * the entries with positive weight. It then makes a uniform number of weighted draws, and each
 * draw goes through createItemStacks, which builds the item from the registry, applies optional
 * NBT, splits the count into stacks and may enchant them at levels taken from LootTier. All
 * randomness comes from the world's Random. A recognised bag whose draws yield nothing gets one
 * stack of Items.field_151044_h, while an unrecognised bag gets an empty list.
 */
package com.example.lootbag;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generates custom loot from config lists
 */
public final class CustomLootGenerator {
    private static final Logger LOGGER = LogManager.getLogger();

    private CustomLootGenerator() {
    }

    /**
     * Immutable parsed form of one config line; weight is only a relative share, so an entry of
     * weight 0 parses but is never drawn.
     */
    public static class LootEntry {
        public final String itemId;
        public final int metadata;
        public final int count;
        public final int weight;
        public final boolean enchanted;
        @Nullable
        public final String nbtJson; // optional NBT component, e.g. {Potion:"minecraft:strong_healing"}

        public LootEntry(String itemId, int metadata, int count, int weight, boolean enchanted, @Nullable String nbtJson) {
            this.itemId = itemId;
            this.metadata = metadata;
            this.count = count;
            this.weight = weight;
            this.enchanted = enchanted;
            this.nbtJson = nbtJson;
        }

        /**
         * Parse entry string - formats:
         *  - "modid:item:count:weight"
         *  - "modid:item:metadata:count:weight"
         *  - "modid:item:count:weight:enchanted"
         *  - with NBT suffix: "modid:item:count:weight|nbt=<JSON>"
         *    or "modid:item:meta:count:weight|nbt=<JSON>"
         */
        @Nullable
        public static LootEntry fromString(String entry) {
            // Any parse error, such as a non-numeric count that makes Integer.parseInt throw, is
            // caught below and turns the whole line into null after a warning, so one bad line
            // does not stop the others.
            try {
                // split off optional NBT part after '|'
                String[] nbtSplit = entry.split("\\|", 2);
                // The NBT part is split off before splitting on ':' because NBT text can itself
                // contain colons; the limit of 2 keeps any further '|' inside the NBT text.
                String baseEntry = nbtSplit[0].trim();
                String nbtJson = null;
                if (nbtSplit.length > 1) {
                    nbtJson = nbtSplit[1].trim();
                    // tolerate "nbt=" prefix
                    if (nbtJson.startsWith("nbt=")) {
                        nbtJson = nbtJson.substring(4).trim();
                    }
                    // empty string means no NBT
                    if (nbtJson.isEmpty()) {
                        nbtJson = null;
                    }
                }

                String[] parts = baseEntry.split(":");
                // Fewer than four parts cannot hold an id plus a count and a weight, so for
                // example "minecraft:stone:5" is rejected here.
                if (parts.length < 4) {
                    LOGGER.warn("Invalid loot entry format: {}", entry);
                    return null;
                }

                // The id always takes the first two parts, so a namespace is required, and the
                // numeric values are read from index 2 on.
                String itemId = parts[0] + ":" + parts[1];
                int metadata = 0;
                int count;
                int weight;
                boolean enchanted = false;

                int lastIndex = parts.length - 1;
                // A trailing "enchanted" flag, matched case-insensitively, is taken out of the
                // value count by moving lastIndex back one.
                if ("enchanted".equalsIgnoreCase(parts[lastIndex])) {
                    enchanted = true;
                    lastIndex--;
                }

                // Indices 2 through lastIndex hold the numbers, so there are lastIndex - 1 of
                // them: for "minecraft:wool:3:2:4:enchanted" lastIndex drops from 5 to 4, giving
                // metadata 3, count 2 and weight 4, while "minecraft:stone:5:10" has lastIndex 3,
                // giving count 5 and weight 10; any other number of values is rejected.
                int valueCount = lastIndex - 1;
                if (valueCount == 3) {
                    // Values are clamped rather than rejected: metadata and weight never go below
                    // 0, and count never goes below 1.
                    metadata = Math.max(0, Integer.parseInt(parts[2]));
                    count = Math.max(1, Integer.parseInt(parts[3]));
                    weight = Math.max(0, Integer.parseInt(parts[4]));
                } else if (valueCount == 2) {
                    count = Math.max(1, Integer.parseInt(parts[2]));
                    weight = Math.max(0, Integer.parseInt(parts[3]));
                } else {
                    LOGGER.warn("Invalid loot entry format: {}", entry);
                    return null;
                }

                return new LootEntry(itemId, metadata, count, weight, enchanted, nbtJson);
            } catch (Exception e) {
                LOGGER.warn("Failed to parse loot entry {}: {}", entry, e.getMessage());
                return null;
            }
        }
    }

    /**
     * Returns a new mutable list; the bag is matched by identity against the four registered
     * instances to pick its tier, config list and item range.
     */
    public static List<ItemStack> generateLoot(World world, Item bagType) {
        List<ItemStack> loot = new ArrayList<>();
        Random random = world.field_73012_v;

        String[] lootItems;
        int minItems;
        int maxItems;
        LootTier lootTier;

        if (bagType == ItemRegistry.UNCOMMON_LOOT_BAG) {
            lootTier = LootTier.UNCOMMON;
            lootItems = BountyBagsConfig.UNCOMMON_LOOT_ITEMS;
            minItems = BountyBagsConfig.UNCOMMON_MIN_ITEMS;
            maxItems = BountyBagsConfig.UNCOMMON_MAX_ITEMS;
        } else if (bagType == ItemRegistry.RARE_LOOT_BAG) {
            lootTier = LootTier.RARE;
            lootItems = BountyBagsConfig.RARE_LOOT_ITEMS;
            minItems = BountyBagsConfig.RARE_MIN_ITEMS;
            maxItems = BountyBagsConfig.RARE_MAX_ITEMS;
        } else if (bagType == ItemRegistry.EPIC_LOOT_BAG) {
            lootTier = LootTier.EPIC;
            lootItems = BountyBagsConfig.EPIC_LOOT_ITEMS;
            minItems = BountyBagsConfig.EPIC_MIN_ITEMS;
            maxItems = BountyBagsConfig.EPIC_MAX_ITEMS;
        } else if (bagType == ItemRegistry.LEGENDARY_LOOT_BAG) {
            lootTier = LootTier.LEGENDARY;
            lootItems = BountyBagsConfig.LEGENDARY_LOOT_ITEMS;
            minItems = BountyBagsConfig.LEGENDARY_MIN_ITEMS;
            maxItems = BountyBagsConfig.LEGENDARY_MAX_ITEMS;
        } else {
            // An unrecognised bag gets an empty list with no fallback stack, which leaves the
            // caller to handle it.
            return loot;
        }

        List<LootEntry> entries = new ArrayList<>();
        int totalWeight = 0;

        // Config strings are re-parsed on every call; lines that fail to parse or that have weight
        // 0 add nothing to totalWeight.
        for (String itemString : lootItems) {
            LootEntry entry = LootEntry.fromString(itemString);
            if (entry != null && entry.weight > 0) {
                entries.add(entry);
                totalWeight += entry.weight;
            }
        }

        // With no drawable entry the result is one fallback stack, so nextInt below is never
        // called with a zero bound.
        if (entries.isEmpty() || totalWeight <= 0) {
            loot.add(new ItemStack(Items.field_151044_h, 1));
            return loot;
        }

        // The count is uniform over minItems..maxItems inclusive: 2 and 4 give 2 + nextInt(3), so
        // 2, 3 or 4. If maxItems is not above minItems, exactly minItems draws are made, and a
        // value of 0 or less makes none.
        int itemCount = minItems;
        if (maxItems > minItems) {
            itemCount += random.nextInt(maxItems - minItems + 1);
        }

        for (int i = 0; i < itemCount; i++) {
            // The roll falls in [0, totalWeight), and the first entry whose running total exceeds
            // it wins, so with weights 3 and 1, rolls 0 to 2 pick the first entry and 3 picks the
            // second.
            int roll = random.nextInt(totalWeight);
            int cumulative = 0;

            for (LootEntry entry : entries) {
                cumulative += entry.weight;
                if (roll < cumulative) {
                    List<ItemStack> stacks = createItemStacks(entry, random, lootTier);
                    // A draw whose entry yields no stacks, because of an unknown id or bad NBT,
                    // still uses up one of the itemCount draws.
                    if (!stacks.isEmpty()) {
                        loot.addAll(stacks);
                    }
                    break;
                }
            }
        }

        // Covers the case where every draw produced nothing or no draws were made.
        if (loot.isEmpty()) {
            loot.add(new ItemStack(Items.field_151044_h, 1));
        }

        return loot;
    }

    /**
     * Builds one template stack for the entry and copies it into as many stacks as the count
     * needs; returns an empty list when the id is not in the item registry or the NBT does not
     * parse.
     */
    private static List<ItemStack> createItemStacks(LootEntry entry, Random random, LootTier tier) {
        List<ItemStack> stacks = new ArrayList<>();

        // Use the Item registry to create a prototype stack, then optionally apply NBT
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.itemId));
        if (item == null) {
            LOGGER.warn("Unknown item ID in config: {}", entry.itemId);
            return stacks;
        }

        // The template has size 1 and carries entry.metadata; the real sizes are set later on its
        // copies.
        ItemStack template = new ItemStack(item, 1, entry.metadata);

        // apply NBT if present
        if (entry.nbtJson != null) {
            try {
                NBTTagCompound tag = JsonToNBT.func_180713_a(entry.nbtJson);
                template.func_77982_d(tag); // sets the tag on the stack
            } catch (NBTException ex) {
                LOGGER.warn("Invalid NBT in loot entry {}|{}: {}", entry.itemId, entry.nbtJson, ex.getMessage());
                // If NBT is malformed, skip this entry
                return stacks;
            }
        }

        int remaining = entry.count;
        // The per-stack limit read from the template is clamped to at least 1 so that each pass
        // removes something and the loop ends; a count of 100 with a limit of 64 gives stacks of
        // 64 and 36.
        int maxStack = Math.max(1, template.func_77976_d());

        while (remaining > 0) {
            int stackSize = Math.min(remaining, maxStack);
            ItemStack stack = template.func_77946_l(); // copy (preserves NBT)
            stack.func_190920_e(stackSize);

            // Each stack rolls its own level, uniform over the tier's inclusive range (RARE gives
            // 10 + nextInt(13), so 10 to 22), and a stack is only touched when the entry is marked
            // enchanted and stack.func_77956_u() returns true.
            if (entry.enchanted && stack.func_77956_u()) {
                int min = tier.minEnchantLevel;
                int max = tier.maxEnchantLevel;
                int level = min + random.nextInt((max - min) + 1);
                EnchantmentHelper.func_77504_a(random, stack, level, true);
            }

            stacks.add(stack);
            remaining -= stackSize;
        }

        return stacks;
    }

    /**
     * Inclusive enchantment level ranges per bag tier; each min is below its max, so the nextInt
     * bound in createItemStacks stays positive.
     */
    private enum LootTier {
        UNCOMMON(5, 15),
        RARE(10, 22),
        EPIC(18, 30),
        LEGENDARY(28, 40);

        private final int minEnchantLevel;
        private final int maxEnchantLevel;

        LootTier(int minEnchantLevel, int maxEnchantLevel) {
            this.minEnchantLevel = minEnchantLevel;
            this.maxEnchantLevel = maxEnchantLevel;
        }
    }
}
