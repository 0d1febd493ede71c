// Stand-in for the game's Entity: its world, dimension, position and registry id.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public int field_71093_bK;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    final ResourceLocation id;

    public Entity(World world, ResourceLocation id) {
        this.field_70170_p = world;
        this.id = id;
    }

    /**
     * Only records the stack; the game spawns an item entity.
     */
    public void func_70099_a(ItemStack stack, float offsetY) {
        field_70170_p.droppedItems.add(stack);
    }
}
