// Stand-in for Forge's ShapelessOreRecipe: matches a grid that holds exactly its input items, in any slots.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack result;
    private final List<Object> inputs;
    private ResourceLocation registryName;

    public ShapelessOreRecipe(ResourceLocation group, ItemStack result, Object... inputs) {
        this.result = result;
        this.inputs = Arrays.asList(inputs);
    }

    public IRecipe setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        List<Object> missing = new ArrayList<>(inputs);
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack stack = grid.func_70301_a(i);
            // An input matches only if it equals the stack's item, so ItemStack inputs and
            // ore-dictionary names never match here, unlike Forge, which accepts both.
            if (!stack.func_190926_b() && !missing.remove(stack.func_77973_b())) {
                return false;
            }
        }
        return missing.isEmpty();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return result.func_77946_l();
    }
}
