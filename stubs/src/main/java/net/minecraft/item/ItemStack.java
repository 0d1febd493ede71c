// Stand-in for the game's ItemStack: an item with a count, metadata, an NBT tag and an enchantment level.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private final int meta;
    private int count;
    private NBTTagCompound tag;
    /**
     * The level that the stack was enchanted at; 0 while it is not enchanted.
     */
    public int enchantmentLevel;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.meta = meta;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return count;
    }

    public int func_77960_j() {
        return meta;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    public boolean func_190926_b() {
        return item == null || count <= 0;
    }

    public void func_190917_f(int amount) {
        count += amount;
    }

    public void func_190918_g(int amount) {
        count -= amount;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public int func_77976_d() {
        return item.getItemStackLimit(this);
    }

    public boolean func_77956_u() {
        return item.isEnchantable(this) && count == 1 && enchantmentLevel == 0;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, count, meta);
        // The copy shares this tag object, unlike the game's ItemStack, whose copy gets its own
        // copy of the tag.
        copy.tag = tag;
        copy.enchantmentLevel = enchantmentLevel;
        return copy;
    }

    @Override
    public String toString() {
        // The game's ItemStack prints the count, "x", the unlocalized name, "@" and the metadata
        // instead.
        return count + " " + item.getRegistryName() + (meta != 0 ? ":" + meta : "") + (tag != null ? " " + tag : "")
                + (enchantmentLevel > 0 ? " enchanted at level " + enchantmentLevel : "");
    }
}
