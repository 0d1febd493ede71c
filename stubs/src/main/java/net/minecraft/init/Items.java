// Stand-in for the game's Items: the vanilla items that the mod's loot lists and loot tables name.
package net.minecraft.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;

public class Items {
    /**
     * Every vanilla item here; the item registry starts with these.
     */
    public static final List<Item> VANILLA = new ArrayList<>();
    public static final Item field_151044_h = vanilla("coal", 64, false);

    static {
        for (String name : ("iron_ingot gold_ingot cooked_beef diamond golden_apple ender_chest nether_star beacon"
                + " dragon_egg").split(" ")) {
            vanilla(name, 64, false);
        }
        for (String name : "elytra potion totem_of_undying".split(" ")) {
            vanilla(name, 1, false);
        }
        for (String name : ("wooden_sword stone_sword iron_sword diamond_sword iron_pickaxe diamond_pickaxe"
                + " iron_axe diamond_axe diamond_shovel diamond_hoe bow shield leather_helmet leather_chestplate"
                + " leather_leggings leather_boots iron_helmet iron_chestplate iron_leggings iron_boots diamond_helmet"
                + " diamond_chestplate diamond_leggings diamond_boots").split(" ")) {
            // Every tool, weapon and armour piece gets max damage 100 here; in the game,
            // durability differs by item.
            vanilla(name, 1, true);
        }
    }

    private static Item vanilla(String name, int maxStackSize, boolean damageable) {
        Item item = new Item().setRegistryName("minecraft", name).func_77625_d(maxStackSize)
                .func_77656_e(damageable ? 100 : 0);
        VANILLA.add(item);
        return item;
    }
}
