// Stand-in for the game's LootContext: what a table is rolled for; the plain tables here read none of it.
package net.minecraft.world.storage.loot;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.WorldServer;

public class LootContext {
    public static class Builder {
        public Builder(WorldServer world) {
        }

        public Builder func_186470_a(Entity entity) {
            return this;
        }

        public Builder func_186472_a(EntityPlayer player) {
            return this;
        }

        public Builder func_186469_a(float luck) {
            return this;
        }

        public LootContext func_186471_a() {
            return new LootContext();
        }
    }
}
