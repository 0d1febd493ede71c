// Stand-in for the game's EntityPlayer: a player with an inventory, held items, luck and status messages.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    /**
     * The player's luck attribute.
     */
    public float luck;
    /**
     * The status messages that the player was shown, in order.
     */
    public final List<String> statusMessages = new ArrayList<>();
    private ItemStack heldItem = ItemStack.field_190927_a;

    public EntityPlayer(World world) {
        super(world, null);
    }

    /**
     * Both hands share one stack here, unlike the game.
     */
    public ItemStack func_184586_b(EnumHand hand) {
        return heldItem;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        heldItem = stack;
    }

    public float func_184817_da() {
        return luck;
    }

    public void func_71019_a(ItemStack stack, boolean traceItem) {
        field_70170_p.droppedItems.add(stack);
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        statusMessages.add(message.func_150260_c());
    }
}
