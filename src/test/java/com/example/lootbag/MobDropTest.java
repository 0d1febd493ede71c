/*
 * Checks which bag, if any, drops when an entity dies. Each test writes drop chances into the
 * config, creates entities through EntityList in a chosen dimension and posts a LivingDeathEvent
 * on the Forge event bus, then reads the world's dropped stacks. Chances of 0.0 and 1.0, or values
 * multiplied up to 1.0, make every outcome certain, so results are compared exactly despite the
 * random roll.
 */
package com.example.lootbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobDropTest {
    @TempDir
    Path dir;
    /**
     * Set by load; kill reads its world, so each test loads before killing.
     */
    private TestGame game;

    private void load(String config) throws Exception {
        game = TestGame.load(dir, config, false);
    }

    /**
     * Kills count entities of that id in that dimension and gives the paths of the bags that dropped.
     */
    private List<String> kill(String id, int count, int dimension) {
        // Several kill calls can follow one load, so earlier drops are cleared to keep each result
        // to its own deaths.
        game.world.droppedItems.clear();
        for (int i = 0; i < count; i++) {
            // EntityList gives an IMob for the ids it lists as hostile and a plain Entity
            // otherwise, as for a cow.
            Entity entity = EntityList.func_188429_b(new ResourceLocation(id), game.world);
            // The dimension is set before the event is posted: 0, -1 and 1 are the overworld,
            // nether and end.
            entity.field_71093_bK = dimension;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
        }
        return game.world.droppedItems.stream().map(stack -> stack.func_77973_b().getRegistryName().func_110623_a())
                .collect(Collectors.toList());
    }

    /**
     * The regular_mob_drops category with the four chances.
     */
    private static String chances(double legendary, double epic, double rare, double uncommon) {
        // Arguments run legendary, epic, rare, uncommon, matching the key order; chances(0.0, 0.0,
        // 1.0, 0.0) sets only rareChance to 1.0.
        return "regular_mob_drops {\n    D:legendaryChance=" + legendary + "\n    D:epicChance=" + epic
                + "\n    D:rareChance=" + rare + "\n    D:uncommonChance=" + uncommon + "\n}\n";
    }

    @Test
    void hostileMobDropsTheBagOfItsTier() throws Exception {
        load(chances(0.0, 0.0, 1.0, 0.0));
        assertEquals(Collections.nCopies(3, "rare_loot_bag"), kill("minecraft:zombie", 3, 0));
    }

    @Test
    void onlyMobsOrTheAllowListDrop() throws Exception {
        load(chances(0.0, 0.0, 0.0, 1.0));
        // A cow is no IMob, so even a certain uncommon chance drops nothing.
        assertEquals(Collections.emptyList(), kill("minecraft:cow", 3, 0));

        // With useAllAggressiveMobs off, being hostile is not enough. Silverfish drops nothing,
        // while both illagers still drop and the dragon takes the boss legendary chance.
        load("general {\n    B:useAllAggressiveMobs=false\n}\n" + chances(0.0, 0.0, 0.0, 1.0)
                + "boss_mob_drops {\n    D:bossLegendaryChance=1.0\n}\n");
        assertEquals(Collections.singletonList("uncommon_loot_bag"), kill("minecraft:vindication_illager", 1, 0));
        assertEquals(Collections.singletonList("uncommon_loot_bag"), kill("minecraft:evocation_illager", 1, 0));
        assertEquals(Collections.emptyList(), kill("minecraft:silverfish", 3, 0));
        assertEquals(Collections.singletonList("legendary_loot_bag"), kill("minecraft:ender_dragon", 1, 0));
    }

    @Test
    void bossUsesBossRatesOnly() throws Exception {
        // Certain regular rare and uncommon chances still give the dragon nothing when its boss
        // legendary and epic chances are zero.
        load(chances(0.0, 0.0, 1.0, 1.0)
                + "boss_mob_drops {\n    D:bossLegendaryChance=0.0\n    D:bossEpicChance=0.0\n}\n");
        assertEquals(Collections.emptyList(), kill("minecraft:ender_dragon", 5, 0));
    }

    @Test
    void disabledDropsAndZeroMobMultiplierDropNothing() throws Exception {
        load("general {\n    B:enableDrops=false\n}\n" + chances(0.0, 0.0, 0.0, 1.0));
        assertEquals(Collections.emptyList(), kill("minecraft:skeleton", 3, 0));

        // The multiplier acts per mob: a zero for zombies stops their drops while skeletons keep
        // dropping every time.
        load(chances(0.0, 0.0, 0.0, 1.0)
                + "individual_mob_multipliers {\n    D:zombieDropMultiplier=0.0\n}\n");
        assertEquals(Collections.emptyList(), kill("minecraft:zombie", 3, 0));
        assertEquals(Collections.nCopies(3, "uncommon_loot_bag"), kill("minecraft:skeleton", 3, 0));
    }

    @Test
    void dimensionsApplyTheirOwnMultipliers() throws Exception {
        // A chance of 0.5 doubled is certain; the other dimension's default multiplier leaves it to chance.
        load(chances(0.0, 0.0, 0.5, 0.0) + "nether_bonuses {\n    D:netherRareMultiplier=2.0\n}\n");
        assertEquals(Collections.nCopies(20, "rare_loot_bag"), kill("minecraft:blaze", 20, -1));

        load(chances(0.0, 0.5, 0.0, 0.0) + "end_bonuses {\n    D:endEpicMultiplier=2.0\n}\n");
        // In the end, dimension 1, endEpicMultiplier applies. At a plain 0.5, twenty drops in a
        // row would have a chance of 0.5^20, about one in a million.
        assertEquals(Collections.nCopies(20, "epic_loot_bag"), kill("minecraft:blaze", 20, 1));
    }

    @Test
    void debugLoggingReportsEachDeath() throws Exception {
        load("general {\n    B:enableDebugLogging=true\n}\n" + chances(0.0, 0.0, 0.0, 1.0));
        // Collection starts from this call, so it must come before the kill; the logger is named
        // by MODID.
        List<String> logged = TestGame.logged(LootBagMod.MODID);
        kill("minecraft:zombie", 1, -1);

        assertEquals(1, logged.size());
        // The roll is random, so it is matched as 0 and a point followed by digits; the failure
        // message shows the actual line.
        assertTrue(logged.get(0).matches("minecraft:zombie died in dimension -1: chances legendary 0.0, epic 0.0,"
                + " rare 0.0, uncommon 1.0; roll 0\\.\\d+; drop bountybags:uncommon_loot_bag"), logged.get(0));
    }
}
