// Stand-in for the game's EntityList: makes entities by id; the vanilla hostile ids make IMobs.
package net.minecraft.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.monster.IMob;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityList {
    private static final List<String> HOSTILE = Arrays.asList(("zombie skeleton creeper spider cave_spider enderman"
            + " blaze ghast witch vindication_illager evocation_illager illusion_illager husk stray zombie_pigman"
            + " wither_skeleton guardian elder_guardian shulker vex slime magma_cube silverfish endermite"
            + " zombie_villager ender_dragon wither").split(" "));

    public static ResourceLocation func_191301_a(Entity entity) {
        return entity.id;
    }

    /**
     * Unlike the game, which gives null for an unknown id, any id here yields an Entity.
     */
    public static Entity func_188429_b(ResourceLocation id, World world) {
        if ("minecraft".equals(id.func_110624_b()) && HOSTILE.contains(id.func_110623_a())) {
            return new Monster(world, id);
        }
        return new Entity(world, id);
    }

    private static class Monster extends Entity implements IMob {
        Monster(World world, ResourceLocation id) {
            super(world, id);
        }
    }
}
