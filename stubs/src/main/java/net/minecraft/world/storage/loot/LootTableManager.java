// Stand-in for the game's LootTableManager: loads assets/<domain>/loot_tables/<path>.json from the classpath.
package net.minecraft.world.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

public class LootTableManager {
    /**
     * A table that is not there is empty.
     */
    public LootTable func_186521_a(ResourceLocation name) {
        // Only the classpath is read here, while the game first tries the world's loot_tables
        // folder and logs bad JSON as an empty table instead of throwing.
        InputStream in = LootTableManager.class.getResourceAsStream(
                "/assets/" + name.func_110624_b() + "/loot_tables/" + name.func_110623_a() + ".json");
        if (in == null) {
            return new LootTable(new JsonObject());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new LootTable(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
