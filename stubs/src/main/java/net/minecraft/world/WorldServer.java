// Stand-in for the game's WorldServer: a server world with its loot tables and the particle bursts sent in it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.storage.loot.LootTableManager;

public class WorldServer extends World {
    private final LootTableManager lootTableManager = new LootTableManager();
    /**
     * The particle bursts, as "count type".
     */
    public final List<String> particles = new ArrayList<>();

    public WorldServer() {
        super(false);
    }

    public LootTableManager func_184146_ak() {
        return lootTableManager;
    }

    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
            double offsetX, double offsetY, double offsetZ, double speed, int... parameters) {
        // This only records the burst, while the game sends particle packets.
        particles.add(count + " " + type);
    }
}
