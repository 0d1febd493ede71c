// Stand-in for Forge's ForgeRegistries: the item and recipe registries.
package net.minecraftforge.fml.common.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class ForgeRegistries {
    public static IForgeRegistry<Item> ITEMS;
    public static IForgeRegistry<IRecipe> RECIPES;

    static {
        reset();
    }

    /**
     * Empties both registries; the items start with the vanilla ones, which the game registers before any mod.
     */
    public static void reset() {
        ITEMS = new Registry<>();
        ITEMS.registerAll(Items.VANILLA.toArray(new Item[0]));
        RECIPES = new Registry<>();
    }

    private static class Registry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        @Override
        @SafeVarargs
        public final void registerAll(V... values) {
            for (V value : values) {
                // An entry whose name is null is stored under the null key here, while Forge
                // refuses to register an entry without a name.
                entries.put(value.getRegistryName(), value);
            }
        }

        @Override
        public V getValue(ResourceLocation key) {
            return entries.get(key);
        }

        @Override
        public Iterator<V> iterator() {
            return entries.values().iterator();
        }
    }
}
