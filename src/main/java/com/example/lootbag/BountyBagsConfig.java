/*
 * Reads the mod's settings through a Forge Configuration, publishes them as static fields, moves
 * values from an older layout in which they lived in the general category, and tidies the saved
 * file. init builds the Configuration and calls sync, which reads each setting in turn. The
 * regular drop chances, Nether and End multipliers, per-mob multipliers, mob lists and loot lists
 * all go through legacy helpers. These copy an old general value into the new category only when
 * the new key is absent. After all reads, sync forces custom loot on if old loot keys exist, sets
 * key order, deletes the old general keys and saves. It then rewrites the file text so that
 * categories follow a fixed order. All state is static and shared, so the fields hold Java
 * defaults until init has run.
 */
package com.example.lootbag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads and caches the mod's configuration values.
 */
public final class BountyBagsConfig {

    /**
     * Used only to report a failed layout rewrite of the saved file.
     */
    private static final Logger LOGGER = LogManager.getLogger(BountyBagsConfig.class);

    /**
     * The public values below are written only by sync and hold Java defaults (false, 0, null)
     * until init has run.
     */
    public static boolean ENABLE_DROPS;
    public static boolean ENABLE_NETHER_BONUS;
    public static boolean ENABLE_END_BONUS;
    public static boolean ENABLE_BOSS_SPECIAL_RATES;
    public static boolean USE_CUSTOM_LOOT;
    public static boolean USE_ALL_AGGRESSIVE_MOBS;
    public static boolean ENABLE_DEBUG_LOGGING;
    public static int BAG_STACK_SIZE;

    /**
     * Luck and recycling settings. The double fields here are filled through Forge's float getter,
     * so they carry float precision; for example, the default 0.08f widens to about 0.0799999982.
     */
    public static boolean ENABLE_LUCK_TIER_UPGRADE;
    public static double LUCK_TIER_UPGRADE_CHANCE;
    public static int LUCK_MAX_TIER_UPGRADES;
    public static boolean ENABLE_LUCK_DIMINISHING_RETURNS;
    public static double LUCK_DIMINISHING_RETURNS;
    public static boolean ENABLE_BAG_RECYCLING;
    public static int UNCOMMON_TO_RARE_RATIO;
    public static int RARE_TO_EPIC_RATIO;
    public static int EPIC_TO_LEGENDARY_RATIO;

    /**
     * The four regular chances are migrated from general through getFloatWithLegacy. The two boss
     * chances are read directly from boss_mob_drops with no legacy lookup.
     */
    public static double LEGENDARY_CHANCE;
    public static double EPIC_CHANCE;
    public static double RARE_CHANCE;
    public static double UNCOMMON_CHANCE;
    public static double BOSS_LEGENDARY_CHANCE;
    public static double BOSS_EPIC_CHANCE;

    /**
     * Dimension multipliers are read with the range 1.0 to 10.0, so a stored value never lowers a
     * rate below its base.
     */
    public static double NETHER_LEGENDARY_MULTIPLIER;
    public static double NETHER_EPIC_MULTIPLIER;
    public static double NETHER_RARE_MULTIPLIER;

    public static double END_LEGENDARY_MULTIPLIER;
    public static double END_EPIC_MULTIPLIER;
    public static double END_RARE_MULTIPLIER;

    /**
     * Entity registry names as plain strings; a list taken from the old general key is copied
     * unchanged.
     */
    public static String[] ALLOWED_MOB_TYPES;
    public static String[] BOSS_MOB_TYPES;

    /**
     * Per-mob multipliers use the range 0.0 to 10.0, so unlike the dimension multipliers they may
     * be 0.
     */
    public static double ZOMBIE_DROP_MULTIPLIER;
    public static double SKELETON_DROP_MULTIPLIER;
    public static double CREEPER_DROP_MULTIPLIER;
    public static double SPIDER_DROP_MULTIPLIER;
    public static double ENDERMAN_DROP_MULTIPLIER;

    /**
     * Each tier reads minItems, maxItems and items from its own category, so the same key names
     * repeat across four categories without clashing.
     */
    public static int UNCOMMON_MIN_ITEMS;
    public static int UNCOMMON_MAX_ITEMS;
    public static String[] UNCOMMON_LOOT_ITEMS;

    public static int RARE_MIN_ITEMS;
    public static int RARE_MAX_ITEMS;
    public static String[] RARE_LOOT_ITEMS;

    public static int EPIC_MIN_ITEMS;
    public static int EPIC_MAX_ITEMS;
    public static String[] EPIC_LOOT_ITEMS;

    public static int LEGENDARY_MIN_ITEMS;
    public static int LEGENDARY_MAX_ITEMS;
    public static String[] LEGENDARY_LOOT_ITEMS;

    /**
     * True when general still held any of the four old loot list keys at the moment sync checked,
     * which is before those keys are deleted.
     */
    public static boolean HAS_LEGACY_CONFIGURED_LOOT;

    /**
     * Set by init; sync and every helper that reads or writes settings dereference it, so init
     * must come first.
     */
    private static Configuration config;
    /**
     * Category order for the rewritten file. Categories found in the file but not listed here are
     * placed after these, in the order they appear in the file.
     */
    private static final List<String> CONFIG_CATEGORY_ORDER = Arrays.asList(
        "general",
        "regular_mob_drops",
        "boss_mob_drops",
        "nether_bonuses",
        "end_bonuses",
        "mob_types",
        "individual_mob_multipliers",
        "luck_effects",
        "recycling",
        "uncommon_loot",
        "rare_loot",
        "epic_loot",
        "legendary_loot"
    );
    /**
     * Keys deleted from general after migration. The first 21 are read as legacy sources by sync.
     * The four dragon and wither keys are never read into a field, only removed.
     */
    private static final String[] LEGACY_GENERAL_KEYS = {
        "allowedMobTypes",
        "bossMobTypes",
        "zombieDropMultiplier",
        "skeletonDropMultiplier",
        "creeperDropMultiplier",
        "spiderDropMultiplier",
        "endermanDropMultiplier",
        "legendaryChance",
        "epicChance",
        "rareChance",
        "uncommonChance",
        "netherLegendaryMultiplier",
        "netherEpicMultiplier",
        "netherRareMultiplier",
        "endLegendaryMultiplier",
        "endEpicMultiplier",
        "endRareMultiplier",
        "uncommonLootItems",
        "rareLootItems",
        "epicLootItems",
        "legendaryLootItems",
        "dragonDropChance",
        "witherDropChance",
        "dragonLootItems",
        "witherLootItems"
    };

    /**
     * Default written into mob_types when neither the new key nor the old general key exists.
     */
    private static final String[] DEFAULT_ALLOWED_MOBS = {
        "minecraft:zombie",
        "minecraft:skeleton",
        "minecraft:creeper",
        "minecraft:spider",
        "minecraft:cave_spider",
        "minecraft:enderman",
        "minecraft:blaze",
        "minecraft:ghast",
        "minecraft:witch",
        "minecraft:vindication_illager",
        "minecraft:evocation_illager",
        "minecraft:husk",
        "minecraft:stray",
        "minecraft:zombie_pigman",
        "minecraft:wither_skeleton",
        "minecraft:guardian",
        "minecraft:elder_guardian",
        "minecraft:shulker",
        "minecraft:vex",
        "minecraft:slime",
        "minecraft:magma_cube"
    };

    private static final String[] DEFAULT_BOSS_MOBS = {
        "minecraft:ender_dragon",
        "minecraft:wither"
    };

    /**
     * Default loot lists in the format given by LOOT_ENTRY_COMMENT. For example,
     * minecraft:coal:16:40 is count 16 and weight 40, while a five-field entry such as
     * minecraft:golden_apple:1:1:6 uses the meta form with meta 1, count 1 and weight 6.
     */
    private static final String[] DEFAULT_UNCOMMON_LOOT = {
        "minecraft:coal:16:40",
        "minecraft:iron_ingot:4:15",
        "minecraft:gold_ingot:3:12",
        "minecraft:cooked_beef:6:18",
        "minecraft:wooden_sword:1:6:enchanted",
        "minecraft:leather_helmet:1:5:enchanted",
        "minecraft:leather_chestplate:1:4:enchanted",
        "minecraft:leather_leggings:1:3:enchanted",
        "minecraft:leather_boots:1:3:enchanted",
        "minecraft:stone_sword:1:2:enchanted"
    };

    private static final String[] DEFAULT_RARE_LOOT = {
        "minecraft:iron_sword:1:25:enchanted",
        "minecraft:iron_pickaxe:1:20:enchanted",
        "minecraft:iron_axe:1:18:enchanted",
        "minecraft:bow:1:15:enchanted",
        "minecraft:iron_chestplate:1:12:enchanted",
        "minecraft:iron_helmet:1:10:enchanted",
        "minecraft:iron_leggings:1:8:enchanted",
        "minecraft:iron_boots:1:8:enchanted",
        "minecraft:shield:1:6:enchanted",
        "minecraft:diamond:1:3",
        "minecraft:diamond_helmet:1:2:enchanted",
        "minecraft:diamond_chestplate:1:1:enchanted"
    };

    private static final String[] DEFAULT_EPIC_LOOT = {
        "minecraft:diamond_sword:1:20:enchanted",
        "minecraft:diamond_pickaxe:1:18:enchanted",
        "minecraft:diamond_axe:1:16:enchanted",
        "minecraft:diamond_shovel:1:14:enchanted",
        "minecraft:diamond_hoe:1:12:enchanted",
        "minecraft:diamond_chestplate:1:15:enchanted",
        "minecraft:diamond_helmet:1:12:enchanted",
        "minecraft:diamond_leggings:1:10:enchanted",
        "minecraft:diamond_boots:1:10:enchanted",
        "minecraft:golden_apple:1:1:6",
        "minecraft:ender_chest:1:5",
        "minecraft:totem_of_undying:1:4"
    };

    private static final String[] DEFAULT_LEGENDARY_LOOT = {
        "minecraft:diamond_sword:1:20:enchanted",
        "minecraft:diamond_pickaxe:1:18:enchanted",
        "minecraft:diamond_axe:1:16:enchanted",
        "minecraft:diamond_chestplate:1:15:enchanted",
        "minecraft:diamond_helmet:1:12:enchanted",
        "minecraft:diamond_leggings:1:10:enchanted",
        "minecraft:diamond_boots:1:10:enchanted",
        "minecraft:elytra:1:8",
        "minecraft:nether_star:1:6",
        "minecraft:beacon:1:4",
        "minecraft:totem_of_undying:1:4",
        "minecraft:golden_apple:1:1:3",
        "minecraft:dragon_egg:1:1"
    };

    /**
     * Shared comment attached to all four tier items properties.
     */
    private static final String LOOT_ENTRY_COMMENT = "Loot entries. Format: modid:item:count:weight[:enchanted] or modid:item:meta:count:weight[:enchanted]. Optional item NBT can be appended as |{...}.";

    private BountyBagsConfig() {
    }

    /**
     * Forge's Configuration constructor loads the file, and sync then reads every value from that
     * in-memory copy.
     */
    public static void init(File configFile) {
        config = new Configuration(configFile);
        sync();
    }

    /**
     * Calling sync again works on the in-memory Configuration rather than a fresh read of the
     * file. By then the old general keys are already gone, so no migration repeats.
     */
    public static void sync() {
        // These names are used both for reads and for the layout step. They must match
        // CONFIG_CATEGORY_ORDER for the file rewrite to place their blocks first.
        final String general = "general";
        final String luck = "luck_effects";
        final String recycling = "recycling";
        final String regularDrops = "regular_mob_drops";
        final String bossDrops = "boss_mob_drops";
        final String netherBonuses = "nether_bonuses";
        final String endBonuses = "end_bonuses";
        final String mobTypes = "mob_types";
        final String mobMultipliers = "individual_mob_multipliers";
        final String uncommonLoot = "uncommon_loot";
        final String rareLoot = "rare_loot";
        final String epicLoot = "epic_loot";
        final String legendaryLoot = "legendary_loot";

        // Each Forge getter creates a missing property with its default and comment, so a first
        // run writes out the full set of keys.
        ENABLE_DROPS = config.getBoolean(
            "enableDrops",
            general,
            true,
            "Whether bounty bags can drop from mobs."
        );
        ENABLE_NETHER_BONUS = config.getBoolean(
            "enableNetherBonus",
            general,
            true,
            "Whether Nether mobs get higher drop rates."
        );
        ENABLE_END_BONUS = config.getBoolean(
            "enableEndBonus",
            general,
            true,
            "Whether End mobs get higher drop rates."
        );
        ENABLE_BOSS_SPECIAL_RATES = config.getBoolean(
            "enableBossSpecialRates",
            general,
            true,
            "Whether bosses use separate drop rates."
        );
        USE_CUSTOM_LOOT = config.getBoolean(
            "useCustomLoot",
            general,
            true,
            "Use custom loot lists instead of loot tables."
        );
        USE_ALL_AGGRESSIVE_MOBS = config.getBoolean(
            "useAllAggressiveMobs",
            general,
            true,
            "Allow all hostile mobs to drop bags."
        );
        ENABLE_DEBUG_LOGGING = config.getBoolean(
            "enableDebugLogging",
            general,
            false,
            "Enable detailed logging."
        );
        // The ranged getter clamps a stored value into 1..64, so a saved 100 reads as 64.
        BAG_STACK_SIZE = config.getInt(
            "bagStackSize",
            general,
            16,
            1,
            64,
            "Maximum stack size for bounty bags."
        );

        ENABLE_LUCK_TIER_UPGRADE = config.getBoolean(
            "enableLuckTierUpgrade",
            luck,
            true,
            "Enable luck-based bag upgrades."
        );
        // Stored as a float in the file but kept in a double field.
        LUCK_TIER_UPGRADE_CHANCE = config.getFloat(
            "luckTierUpgradeChance",
            luck,
            0.08f,
            0.0f,
            1.0f,
            "Base upgrade chance per luck point."
        );
        LUCK_MAX_TIER_UPGRADES = config.getInt(
            "luckMaxTierUpgrades",
            luck,
            1,
            1,
            3,
            "Maximum upgrades per opened bag."
        );
        ENABLE_LUCK_DIMINISHING_RETURNS = config.getBoolean(
            "enableLuckDiminishingReturns",
            luck,
            true,
            "Reduce chance after each success."
        );
        LUCK_DIMINISHING_RETURNS = config.getFloat(
            "luckDiminishingReturns",
            luck,
            0.5f,
            0.0f,
            0.99f,
            "Diminishing returns factor."
        );

        ENABLE_BAG_RECYCLING = config.getBoolean(
            "enableBagRecycling",
            recycling,
            true,
            "Enable bag upgrade crafting recipes."
        );
        UNCOMMON_TO_RARE_RATIO = config.getInt(
            "uncommonToRareRatio",
            recycling,
            9,
            1,
            16,
            "Uncommon bags per rare bag."
        );
        RARE_TO_EPIC_RATIO = config.getInt(
            "rareToEpicRatio",
            recycling,
            9,
            1,
            16,
            "Rare bags per epic bag."
        );
        EPIC_TO_LEGENDARY_RATIO = config.getInt(
            "epicToLegendaryRatio",
            recycling,
            9,
            1,
            16,
            "Epic bags per legendary bag."
        );

        // From here on, many values fall back to an identically named key in general. The key
        // names are the same in both layouts; only the category differs.
        LEGENDARY_CHANCE = getFloatWithLegacy(
            regularDrops,
            "legendaryChance",
            0.003f,
            0.0f,
            1.0f,
            "Legendary drop chance.",
            general,
            "legendaryChance"
        );
        EPIC_CHANCE = getFloatWithLegacy(
            regularDrops,
            "epicChance",
            0.01f,
            0.0f,
            1.0f,
            "Epic drop chance.",
            general,
            "epicChance"
        );
        RARE_CHANCE = getFloatWithLegacy(
            regularDrops,
            "rareChance",
            0.02f,
            0.0f,
            1.0f,
            "Rare drop chance.",
            general,
            "rareChance"
        );
        UNCOMMON_CHANCE = getFloatWithLegacy(
            regularDrops,
            "uncommonChance",
            0.06f,
            0.0f,
            1.0f,
            "Uncommon drop chance.",
            general,
            "uncommonChance"
        );
        // Boss chances have no counterpart in the old general layout, so they use the plain ranged
        // getter.
        BOSS_LEGENDARY_CHANCE = config.getFloat(
            "bossLegendaryChance",
            bossDrops,
            0.75f,
            0.0f,
            1.0f,
            "Legendary boss drop chance."
        );
        BOSS_EPIC_CHANCE = config.getFloat(
            "bossEpicChance",
            bossDrops,
            0.5f,
            0.0f,
            1.0f,
            "Epic boss drop chance."
        );

        NETHER_LEGENDARY_MULTIPLIER = getFloatWithLegacy(
            netherBonuses,
            "netherLegendaryMultiplier",
            2.0f,
            1.0f,
            10.0f,
            "Legendary Nether multiplier.",
            general,
            "netherLegendaryMultiplier"
        );
        NETHER_EPIC_MULTIPLIER = getFloatWithLegacy(
            netherBonuses,
            "netherEpicMultiplier",
            2.0f,
            1.0f,
            10.0f,
            "Epic Nether multiplier.",
            general,
            "netherEpicMultiplier"
        );
        NETHER_RARE_MULTIPLIER = getFloatWithLegacy(
            netherBonuses,
            "netherRareMultiplier",
            1.25f,
            1.0f,
            10.0f,
            "Rare Nether multiplier.",
            general,
            "netherRareMultiplier"
        );
        END_LEGENDARY_MULTIPLIER = getFloatWithLegacy(
            endBonuses,
            "endLegendaryMultiplier",
            2.5f,
            1.0f,
            10.0f,
            "Legendary End multiplier.",
            general,
            "endLegendaryMultiplier"
        );
        END_EPIC_MULTIPLIER = getFloatWithLegacy(
            endBonuses,
            "endEpicMultiplier",
            2.5f,
            1.0f,
            10.0f,
            "Epic End multiplier.",
            general,
            "endEpicMultiplier"
        );
        END_RARE_MULTIPLIER = getFloatWithLegacy(
            endBonuses,
            "endRareMultiplier",
            1.4f,
            1.0f,
            10.0f,
            "Rare End multiplier.",
            general,
            "endRareMultiplier"
        );

        // Mob lists go through the list helper, which migrates the old list as a whole rather than
        // merging entries.
        ALLOWED_MOB_TYPES = getStringListWithLegacy(
            mobTypes,
            "allowedMobTypes",
            DEFAULT_ALLOWED_MOBS,
            "Entity registry names allowed to drop bags.",
            general,
            "allowedMobTypes"
        );
        BOSS_MOB_TYPES = getStringListWithLegacy(
            mobTypes,
            "bossMobTypes",
            DEFAULT_BOSS_MOBS,
            "Entity registry names treated as bosses.",
            general,
            "bossMobTypes"
        );

        ZOMBIE_DROP_MULTIPLIER = getFloatWithLegacy(
            mobMultipliers,
            "zombieDropMultiplier",
            1.0f,
            0.0f,
            10.0f,
            "Zombie multiplier.",
            general,
            "zombieDropMultiplier"
        );
        SKELETON_DROP_MULTIPLIER = getFloatWithLegacy(
            mobMultipliers,
            "skeletonDropMultiplier",
            1.0f,
            0.0f,
            10.0f,
            "Skeleton multiplier.",
            general,
            "skeletonDropMultiplier"
        );
        CREEPER_DROP_MULTIPLIER = getFloatWithLegacy(
            mobMultipliers,
            "creeperDropMultiplier",
            1.2f,
            0.0f,
            10.0f,
            "Creeper multiplier.",
            general,
            "creeperDropMultiplier"
        );
        SPIDER_DROP_MULTIPLIER = getFloatWithLegacy(
            mobMultipliers,
            "spiderDropMultiplier",
            0.8f,
            0.0f,
            10.0f,
            "Spider multiplier.",
            general,
            "spiderDropMultiplier"
        );
        ENDERMAN_DROP_MULTIPLIER = getFloatWithLegacy(
            mobMultipliers,
            "endermanDropMultiplier",
            1.25f,
            0.0f,
            10.0f,
            "Enderman multiplier.",
            general,
            "endermanDropMultiplier"
        );

        // minItems and maxItems are separate ranged reads: min is limited to 1..10 and max to
        // 1..15.
        UNCOMMON_MIN_ITEMS = config.getInt(
            "minItems",
            uncommonLoot,
            1,
            1,
            10,
            "Minimum uncommon loot rolls."
        );
        UNCOMMON_MAX_ITEMS = config.getInt(
            "maxItems",
            uncommonLoot,
            2,
            1,
            15,
            "Maximum uncommon loot rolls."
        );
        // Loot lists are first migrated and then passed through normalizeLootEntries, which may
        // rewrite entries and store the rewritten list back in the property.
        UNCOMMON_LOOT_ITEMS = getNormalizedLootEntries(
            uncommonLoot,
            "items",
            DEFAULT_UNCOMMON_LOOT,
            LOOT_ENTRY_COMMENT,
            general,
            "uncommonLootItems"
        );

        RARE_MIN_ITEMS = config.getInt(
            "minItems",
            rareLoot,
            1,
            1,
            10,
            "Minimum rare loot rolls."
        );
        RARE_MAX_ITEMS = config.getInt(
            "maxItems",
            rareLoot,
            2,
            1,
            15,
            "Maximum rare loot rolls."
        );
        RARE_LOOT_ITEMS = getNormalizedLootEntries(
            rareLoot,
            "items",
            DEFAULT_RARE_LOOT,
            LOOT_ENTRY_COMMENT,
            general,
            "rareLootItems"
        );

        EPIC_MIN_ITEMS = config.getInt(
            "minItems",
            epicLoot,
            1,
            1,
            10,
            "Minimum epic loot rolls."
        );
        EPIC_MAX_ITEMS = config.getInt(
            "maxItems",
            epicLoot,
            2,
            1,
            15,
            "Maximum epic loot rolls."
        );
        EPIC_LOOT_ITEMS = getNormalizedLootEntries(
            epicLoot,
            "items",
            DEFAULT_EPIC_LOOT,
            LOOT_ENTRY_COMMENT,
            general,
            "epicLootItems"
        );

        LEGENDARY_MIN_ITEMS = config.getInt(
            "minItems",
            legendaryLoot,
            1,
            1,
            10,
            "Minimum legendary loot rolls."
        );
        LEGENDARY_MAX_ITEMS = config.getInt(
            "maxItems",
            legendaryLoot,
            2,
            1,
            15,
            "Maximum legendary loot rolls."
        );
        LEGENDARY_LOOT_ITEMS = getNormalizedLootEntries(
            legendaryLoot,
            "items",
            DEFAULT_LEGENDARY_LOOT,
            LOOT_ENTRY_COMMENT,
            general,
            "legendaryLootItems"
        );

        // This must run before removeLegacyGeneralProperties. After that call, these keys are gone
        // and the flag would always be false.
        HAS_LEGACY_CONFIGURED_LOOT = hasProperty(general, "uncommonLootItems")
            || hasProperty(general, "rareLootItems")
            || hasProperty(general, "epicLootItems")
            || hasProperty(general, "legendaryLootItems");
        if (HAS_LEGACY_CONFIGURED_LOOT) {
            USE_CUSTOM_LOOT = true;
            // The property exists because getBoolean above created it. setValue makes the saved
            // file show true as well, not only the static field.
            config.getCategory(general).get("useCustomLoot").setValue(true);
        }

        // Fixes the order of keys inside each category as save writes them. Category order is
        // handled later by the text pass.
        configureCategoryLayout(
            general,
            luck,
            recycling,
            regularDrops,
            bossDrops,
            netherBonuses,
            endBonuses,
            mobTypes,
            mobMultipliers,
            uncommonLoot,
            rareLoot,
            epicLoot,
            legendaryLoot
        );
        // Runs after every legacy read and the loot flag check, so those lookups still find the
        // old keys. It runs before save, so the old keys are not written back.
        removeLegacyGeneralProperties();

        // save writes the file in Forge's own layout. The text pass that follows reorders
        // categories in that written file, so it must come after save.
        config.save();
        normalizeSavedConfigLayout();
    }

    /**
     * Reads a float from category and key. If that key did not exist before this call but the
     * legacy key does, the legacy value replaces it: it is clamped to min..max and stored in the
     * new property. Example: an old general netherRareMultiplier of 0.5 with range 1..10 becomes
     * 1.0. If the new key already existed, the old one is ignored.
     */
    private static float getFloatWithLegacy(
        String category,
        String key,
        float defaultValue,
        float minValue,
        float maxValue,
        String comment,
        String legacyCategory,
        String legacyKey
    ) {
        // Checked before getFloat because getFloat creates the property with its default. Checked
        // afterwards, it would always be true and migration would never run.
        boolean hasCurrent = hasProperty(category, key);
        float value = config.getFloat(key, category, defaultValue, minValue, maxValue, comment);
        if (!hasCurrent && hasProperty(legacyCategory, legacyKey)) {
            Property legacy = config.getCategory(legacyCategory).get(legacyKey);
            // getDouble returns the raw stored number, falling back to the default if it does not
            // parse. The range is applied here, because this path skips the ranged getter.
            value = clamp((float) legacy.getDouble(defaultValue), minValue, maxValue);
            // Stores the migrated value under the new category so that save writes it there.
            config.getCategory(category).get(key).setValue(value);
        }
        return value;
    }

    /**
     * List version of getFloatWithLegacy. The old list replaces the default as a whole, with no
     * check of its contents.
     */
    private static String[] getStringListWithLegacy(
        String category,
        String key,
        String[] defaultValues,
        String comment,
        String legacyCategory,
        String legacyKey
    ) {
        // Same ordering reason as in getFloatWithLegacy: getStringList creates the property, so
        // the check must come first.
        boolean hasCurrent = hasProperty(category, key);
        String[] values = config.getStringList(key, category, defaultValues, comment);
        if (!hasCurrent && hasProperty(legacyCategory, legacyKey)) {
            values = config.getCategory(legacyCategory).get(legacyKey).getStringList();
            config.getCategory(category).get(key).setValues(values);
        }
        return values;
    }

    /**
     * Migrates a loot list and then normalizes its entries. The returned array is what the tier
     * field keeps.
     */
    private static String[] getNormalizedLootEntries(
        String category,
        String key,
        String[] defaultValues,
        String comment,
        String legacyCategory,
        String legacyKey
    ) {
        String[] values = getStringListWithLegacy(
            category,
            key,
            defaultValues,
            comment,
            legacyCategory,
            legacyKey
        );
        return normalizeLootEntries(category, key, values);
    }

    private static void configureCategoryLayout(
        String general,
        String luck,
        String recycling,
        String regularDrops,
        String bossDrops,
        String netherBonuses,
        String endBonuses,
        String mobTypes,
        String mobMultipliers,
        String uncommonLoot,
        String rareLoot,
        String epicLoot,
        String legendaryLoot
    ) {
        // Property order within general as written by save. Settings read earlier in sync can
        // appear in a different order in the file.
        config.setCategoryPropertyOrder(general, Arrays.asList(
            "enableDrops",
            "enableBossSpecialRates",
            "enableNetherBonus",
            "enableEndBonus",
            "useAllAggressiveMobs",
            "useCustomLoot",
            "enableDebugLogging",
            "bagStackSize"
        ));
        config.setCategoryPropertyOrder(regularDrops, Arrays.asList(
            "uncommonChance",
            "rareChance",
            "epicChance",
            "legendaryChance"
        ));
        config.setCategoryPropertyOrder(bossDrops, Arrays.asList(
            "bossEpicChance",
            "bossLegendaryChance"
        ));
        config.setCategoryPropertyOrder(netherBonuses, Arrays.asList(
            "netherRareMultiplier",
            "netherEpicMultiplier",
            "netherLegendaryMultiplier"
        ));
        config.setCategoryPropertyOrder(endBonuses, Arrays.asList(
            "endRareMultiplier",
            "endEpicMultiplier",
            "endLegendaryMultiplier"
        ));
        config.setCategoryPropertyOrder(mobTypes, Arrays.asList(
            "allowedMobTypes",
            "bossMobTypes"
        ));
        config.setCategoryPropertyOrder(mobMultipliers, Arrays.asList(
            "zombieDropMultiplier",
            "skeletonDropMultiplier",
            "creeperDropMultiplier",
            "spiderDropMultiplier",
            "endermanDropMultiplier"
        ));
        config.setCategoryPropertyOrder(luck, Arrays.asList(
            "enableLuckTierUpgrade",
            "luckTierUpgradeChance",
            "luckMaxTierUpgrades",
            "enableLuckDiminishingReturns",
            "luckDiminishingReturns"
        ));
        config.setCategoryPropertyOrder(recycling, Arrays.asList(
            "enableBagRecycling",
            "uncommonToRareRatio",
            "rareToEpicRatio",
            "epicToLegendaryRatio"
        ));
        config.setCategoryPropertyOrder(uncommonLoot, Arrays.asList(
            "minItems",
            "maxItems",
            "items"
        ));
        config.setCategoryPropertyOrder(rareLoot, Arrays.asList(
            "minItems",
            "maxItems",
            "items"
        ));
        config.setCategoryPropertyOrder(epicLoot, Arrays.asList(
            "minItems",
            "maxItems",
            "items"
        ));
        config.setCategoryPropertyOrder(legendaryLoot, Arrays.asList(
            "minItems",
            "maxItems",
            "items"
        ));
    }

    /**
     * Deletes each listed key from general if present and leaves any other general key in place.
     * Returns early when there is no general category.
     */
    private static void removeLegacyGeneralProperties() {
        if (!config.hasCategory("general")) {
            return;
        }

        ConfigCategory general = config.getCategory("general");
        for (String key : LEGACY_GENERAL_KEYS) {
            if (general.containsKey(key)) {
                general.remove(key);
            }
        }
    }

    private static boolean hasProperty(String categoryName, String key) {
        // Checks for the key without creating anything, unlike the Forge getters. hasCategory is
        // tested first so that getCategory does not create an empty category as a side effect.
        return config.hasCategory(categoryName) && config.getCategory(categoryName).containsKey(key);
    }

    /**
     * Works on a copy, so the caller's array is left as it was. The property is rewritten only
     * when some entry changed and the property exists, so an unchanged list causes no write.
     */
    private static String[] normalizeLootEntries(String category, String key, String[] values) {
        String[] normalized = Arrays.copyOf(values, values.length);
        boolean changed = false;

        for (int i = 0; i < normalized.length; i++) {
            String upgraded = normalizeLootEntry(normalized[i]);
            // A null entry comes back as an empty string, which counts as a change.
            if (!upgraded.equals(normalized[i])) {
                normalized[i] = upgraded;
                changed = true;
            }
        }

        if (changed && hasProperty(category, key)) {
            config.getCategory(category).get(key).setValues(normalized);
        }

        return normalized;
    }

    private static String normalizeLootEntry(String entry) {
        if (entry == null) {
            return "";
        }

        // Splits at the first '|' only, so any NBT text after it, including further '|'
        // characters, stays in the suffix untouched.
        String[] split = entry.split("\\|", 2);
        String base = split[0].trim();
        String suffix = split.length > 1 ? "|" + split[1] : "";
        String[] parts = base.split(":");
        // Fewer than four colon fields is shorter than the minimal modid:item:count:weight form,
        // so the entry is returned as given.
        if (parts.length < 4) {
            return entry;
        }

        // Rewrite enchanted_golden_apple entries as golden_apple with meta 1
        if ("minecraft".equals(parts[0]) && "enchanted_golden_apple".equals(parts[1])) {
            // Example: minecraft:enchanted_golden_apple:1:3 becomes minecraft:golden_apple:1:1:3,
            // with meta 1 inserted ahead of count 1 and weight 3. Fields after the second, such as
            // :enchanted, are appended unchanged, and so is the '|' suffix.
            StringBuilder upgraded = new StringBuilder("minecraft:golden_apple:1");
            for (int i = 2; i < parts.length; i++) {
                upgraded.append(':').append(parts[i]);
            }
            upgraded.append(suffix);
            return upgraded.toString();
        }

        // Any other entry is returned exactly as given and untrimmed. Only the golden apple
        // rewrite trims the base, so only that case counts as a change.
        return entry;
    }

    private static float clamp(float value, float min, float max) {
        // Example: clamp(12, 1, 10) gives 10, and clamp(0.5, 1, 10) gives 1.
        return Math.max(min, Math.min(max, value));
    }

    // Rewrites the saved file so top-level categories follow CONFIG_CATEGORY_ORDER
    private static void normalizeSavedConfigLayout() {
        // Works on the file text that save just wrote, not on the Configuration object. Returns
        // when there is no regular file to read.
        File configFile = config.getConfigFile();
        if (configFile == null || !configFile.isFile()) {
            return;
        }

        try {
            List<String> lines = Files.readAllLines(configFile.toPath(), StandardCharsets.UTF_8);
            // LinkedHashMap keeps blocks in the order found, which sets the final order of
            // categories that CONFIG_CATEGORY_ORDER does not list.
            Map<String, List<String>> blocks = new LinkedHashMap<>();
            List<String> headerLines = new ArrayList<>();
            // Lines before the first category form the header. Once a category has been seen,
            // lines outside blocks are no longer collected.
            boolean inHeader = true;

            int index = 0;
            while (index < lines.size()) {
                String line = lines.get(index);
                if (isTopLevelCategoryStart(line)) {
                    inHeader = false;
                    String categoryName = extractCategoryName(line);
                    List<String> block = new ArrayList<>();
                    // Depth counts lines ending in '{' against lines that are exactly '}'. The
                    // block ends when the category's own closing brace brings depth back to 0.
                    // Example: 'general {' gives 1, a nested 'sub {' gives 2, its '}' returns to
                    // 1, and the final '}' reaches 0.
                    int depth = 0;

                    while (index < lines.size()) {
                        String currentLine = lines.get(index++);
                        block.add(currentLine);
                        String trimmed = currentLine.trim();
                        if (trimmed.endsWith("{")) {
                            depth++;
                        } else if ("}".equals(trimmed)) {
                            depth--;
                            if (depth == 0) {
                                break;
                            }
                        }
                    }

                    // Blank lines after a block are dropped, because the writer below puts exactly
                    // one blank line between blocks.
                    while (index < lines.size() && lines.get(index).trim().isEmpty()) {
                        index++;
                    }

                    // A repeated category name replaces the earlier block's lines but keeps its
                    // first position in the map.
                    blocks.put(categoryName, block);
                    continue;
                }

                if (inHeader) {
                    headerLines.add(line);
                }
                index++;
            }

            // If no category was found there is nothing to reorder, so the file is left alone.
            if (blocks.isEmpty()) {
                return;
            }

            // Lines are joined with the platform separator. If the file uses other separators, the
            // comparison below sees a difference and rewrites the file.
            String newline = System.lineSeparator();
            StringBuilder updatedContent = new StringBuilder();
            for (String headerLine : headerLines) {
                updatedContent.append(headerLine).append(newline);
            }
            // Adds one blank line after a non-empty header unless the header already ends with
            // one.
            if (!headerLines.isEmpty() && !headerLines.get(headerLines.size() - 1).trim().isEmpty()) {
                updatedContent.append(newline);
            }

            // Known categories come first in CONFIG_CATEGORY_ORDER order, then all others in file
            // order. Example: a file holding mob_types, custom, general is written as general,
            // mob_types, custom.
            List<String> rendered = new ArrayList<>();
            for (String categoryName : CONFIG_CATEGORY_ORDER) {
                if (blocks.containsKey(categoryName)) {
                    rendered.add(categoryName);
                }
            }
            for (String categoryName : blocks.keySet()) {
                if (!rendered.contains(categoryName)) {
                    rendered.add(categoryName);
                }
            }

            // Each block is followed by one blank line except the last, so the text ends right
            // after the final closing brace and its separator.
            for (int i = 0; i < rendered.size(); i++) {
                for (String blockLine : blocks.get(rendered.get(i))) {
                    updatedContent.append(blockLine).append(newline);
                }
                if (i < rendered.size() - 1) {
                    updatedContent.append(newline);
                }
            }

            // Rereads the whole file and writes only when the text differs, so a file already in
            // order is not touched.
            String currentContent = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
            String normalizedContent = updatedContent.toString();
            if (!currentContent.equals(normalizedContent)) {
                Files.write(configFile.toPath(), normalizedContent.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException exception) {
            // The failure is logged with the file name and not rethrown, so sync still returns
            // normally.
            LOGGER.warn("Failed to normalize config layout: {}", configFile.getName(), exception);
        }
    }

    /**
     * A top-level category header has no leading or trailing whitespace, ends with '{', has a
     * space after a non-empty name and is not a comment. Example: 'general {' matches, while the
     * indented '    sub {' and '# note {' do not.
     */
    private static boolean isTopLevelCategoryStart(String line) {
        String trimmed = line.trim();
        return line.equals(trimmed)
            && trimmed.endsWith("{")
            && trimmed.indexOf(' ') > 0
            && !trimmed.startsWith("#");
    }

    private static String extractCategoryName(String line) {
        // Takes the text before the first space, so 'regular_mob_drops {' gives regular_mob_drops.
        // isTopLevelCategoryStart ensures that space exists past index 0.
        return line.substring(0, line.indexOf(' ')).trim();
    }
}
