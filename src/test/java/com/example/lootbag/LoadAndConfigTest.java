/*
 * Checks what a mod load does with the config. A load with no file writes bountybags.cfg with
 * every category and default, registers the four bags and sets the mod instance and proxy. An
 * edited value is read back and an out-of-range one is clamped. Legacy keys under general are
 * taken out of it, and some of their values are carried elsewhere. Each test has its own @TempDir,
 * and the assertions read both BountyBagsConfig's static fields and the file the mod saved.
 */
package com.example.lootbag;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadAndConfigTest {
    @TempDir
    Path dir;

    /**
     * Reads back the file the mod itself saved, decoded as UTF-8; Files.readAllBytes throws if no
     * load has written it.
     */
    private String savedConfig() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("bountybags.cfg")), StandardCharsets.UTF_8);
    }

    @Test
    void loadWritesDefaultConfigAndRegistersBags() throws Exception {
        TestGame.load(dir, null, false);

        String config = savedConfig();
        // Category headers are the lines ending in " {", and cutting the last two characters
        // leaves the name, so "general {" becomes "general"; list openers such as "S:items <" are
        // not counted.
        List<String> categories = Arrays.stream(config.split("\\R")).filter(line -> line.endsWith(" {"))
                .map(line -> line.substring(0, line.length() - 2)).collect(Collectors.toList());
        // A list comparison, so the saved file must hold exactly these categories in exactly this
        // order.
        assertEquals(Arrays.asList("general", "regular_mob_drops", "boss_mob_drops", "nether_bonuses", "end_bonuses",
                "mob_types", "individual_mob_multipliers", "luck_effects", "recycling", "uncommon_loot", "rare_loot",
                "epic_loot", "legendary_loot"), categories);
        assertTrue(config.contains("I:bagStackSize=16"));
        assertTrue(config.contains("D:uncommonChance=0.06"));
        assertTrue(config.contains("        minecraft:coal:16:40"));
        for (String bag : new String[] {"uncommon_loot_bag", "rare_loot_bag", "epic_loot_bag", "legendary_loot_bag"}) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("bountybags", bag)), bag);
        }
        assertNotNull(LootBagMod.INSTANCE);
        assertSame(CommonProxy.class, LootBagMod.proxy.getClass());
    }

    @Test
    void editedValueIsReadAndOutOfRangeValueClamped() throws Exception {
        TestGame.load(dir, "general {\n    I:bagStackSize=32\n}\n", false);
        assertEquals(32, BountyBagsConfig.BAG_STACK_SIZE);

        // Rewrites the saved file with 100. The field then reads 64 while the file keeps 100, so
        // the clamp bounds the loaded value and leaves the text as written.
        TestGame.load(dir, savedConfig().replace("bagStackSize=32", "bagStackSize=100"), false);
        assertEquals(64, BountyBagsConfig.BAG_STACK_SIZE);
        assertTrue(savedConfig().contains("I:bagStackSize=100"));
    }

    @Test
    void legacyGeneralKeysAreMigrated() throws Exception {
        TestGame.load(dir, "general {\n    B:useCustomLoot=false\n    D:rareChance=0.05\n"
                + "    D:netherRareMultiplier=0.5\n    S:uncommonLootItems <\n"
                + "        minecraft:enchanted_golden_apple:1:2\n     >\n}\n", false);

        // Of the legacy keys, rareChance carries its 0.05 over and netherRareMultiplier stays at
        // 1.0 rather than taking 0.5. useCustomLoot ends true despite being written false, and the
        // entry enchanted_golden_apple:1:2 comes out as golden_apple:1:1:2.
        assertEquals(0.05, BountyBagsConfig.RARE_CHANCE, 1e-6);
        assertEquals(1.0, BountyBagsConfig.NETHER_RARE_MULTIPLIER, 1e-6);
        assertArrayEquals(new String[] {"minecraft:golden_apple:1:1:2"}, BountyBagsConfig.UNCOMMON_LOOT_ITEMS);
        assertTrue(BountyBagsConfig.USE_CUSTOM_LOOT);
        String config = savedConfig();
        // The general block is taken up to the regular_mob_drops header, which the first test
        // shows comes right after it.
        String general = config.substring(config.indexOf("general {"), config.indexOf("regular_mob_drops {"));
        assertTrue(general.contains("B:useCustomLoot=true"));
        assertFalse(general.contains("rareChance") || general.contains("netherRareMultiplier")
                || general.contains("uncommonLootItems"));
        assertTrue(config.substring(config.indexOf("uncommon_loot {")).contains("minecraft:golden_apple:1:1:2"));
    }
}
