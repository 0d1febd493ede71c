// Stand-in for the game's LootTable: weighted item picks from each pool, with set_count.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class LootTable {
    private final JsonObject json;

    public LootTable(JsonObject json) {
        this.json = json;
    }

    public List<ItemStack> func_186462_a(Random random, LootContext context) {
        List<ItemStack> loot = new ArrayList<>();
        if (!json.has("pools")) {
            return loot;
        }
        for (JsonElement poolElement : json.getAsJsonArray("pools")) {
            JsonObject pool = poolElement.getAsJsonObject();
            int totalWeight = 0;
            for (JsonElement entry : pool.getAsJsonArray("entries")) {
                // Each entry counts only its weight here, while the game's table uses weight plus
                // quality times luck.
                totalWeight += weight(entry.getAsJsonObject());
            }
            for (int rolls = range(pool.get("rolls"), random); rolls > 0 && totalWeight > 0; rolls--) {
                int roll = random.nextInt(totalWeight);
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    roll -= weight(entry);
                    if (roll < 0) {
                        // Every entry is read as an item and no conditions or bonus_rolls are
                        // checked here, unlike the game, which also has empty and loot_table
                        // entries.
                        Item item = ForgeRegistries.ITEMS.getValue(
                                new ResourceLocation(entry.get("name").getAsString()));
                        if (item != null) {
                            loot.add(new ItemStack(item, count(entry, random)));
                        }
                        break;
                    }
                }
            }
        }
        return loot;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static int count(JsonObject entry, Random random) {
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                // Functions other than set_count are skipped here.
                if (function.getAsJsonObject().get("function").getAsString().endsWith("set_count")) {
                    count = range(function.getAsJsonObject().get("count"), random);
                }
            }
        }
        return count;
    }

    /**
     * A number, or {min, max} for a uniform pick between them, both included.
     */
    private static int range(JsonElement value, Random random) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        int min = value.getAsJsonObject().get("min").getAsInt();
        return min + random.nextInt(value.getAsJsonObject().get("max").getAsInt() - min + 1);
    }
}
