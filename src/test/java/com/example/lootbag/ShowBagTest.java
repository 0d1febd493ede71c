/*
 * Checks how the bags present themselves after a load. It covers each bag's display name, rarity,
 * tooltip and configured stack size, and the creative tab's translated label and icon. On a client
 * load it also checks each bag's registered model location and that its model JSON and texture are
 * on the classpath.
 */
package com.example.lootbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.client.model.ModelLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShowBagTest {
    /**
     * Built when the class initializes, before any test loads the mod. The model lookups key on
     * these objects, so they rely on each load keeping the same Item objects.
     */
    private static final List<Item> BAGS = Arrays.asList(ItemRegistry.UNCOMMON_LOOT_BAG, ItemRegistry.RARE_LOOT_BAG,
            ItemRegistry.EPIC_LOOT_BAG, ItemRegistry.LEGENDARY_LOOT_BAG);

    @TempDir
    Path dir;

    @Test
    void bagsShowTheirNamesRaritiesTooltipAndTab() throws Exception {
        TestGame.load(dir, "general {\n    I:bagStackSize=20\n}\n", false);

        List<String> names = Arrays.asList("Uncommon Bounty Bag", "Rare Bounty Bag", "Epic Bounty Bag",
                "Legendary Bounty Bag");
        List<EnumRarity> rarities = Arrays.asList(EnumRarity.UNCOMMON, EnumRarity.RARE, EnumRarity.EPIC,
                EnumRarity.EPIC);
        for (int i = 0; i < BAGS.size(); i++) {
            ItemStack stack = new ItemStack(BAGS.get(i));
            List<String> tooltip = new ArrayList<>();
            BAGS.get(i).func_77624_a(stack, null, tooltip, null);
            assertEquals(names.get(i), BAGS.get(i).func_77653_i(stack));
            assertEquals(rarities.get(i), BAGS.get(i).func_77613_e(stack));
            assertEquals(Collections.singletonList("\u00a77Right-click to open"), tooltip);
            assertEquals(20, stack.func_77976_d());
        }
        assertEquals("Bounty Bags", I18n.func_74838_a(BountyBagsCreativeTab.BOUNTY_BAGS.func_78013_b()));
        assertEquals(ItemRegistry.UNCOMMON_LOOT_BAG, BountyBagsCreativeTab.BOUNTY_BAGS.func_78016_d().func_77973_b());
    }

    @Test
    void clientRegistersEachBagModel() throws Exception {
        TestGame.load(dir, null, true);

        for (Item bag : BAGS) {
            String path = bag.getRegistryName().func_110623_a();
            // String.valueOf turns a missing entry into "null", so a failure shows it; the
            // expected form is modid:path#inventory.
            assertEquals("bountybags:" + path + "#inventory", String.valueOf(ModelLoader.LOCATIONS.get(bag)));
            assertNotNull(getClass().getResource("/assets/bountybags/models/item/" + path + ".json"));
            assertNotNull(getClass().getResource("/assets/bountybags/textures/items/" + path + ".png"));
        }
    }
}
