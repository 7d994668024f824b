// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item  = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem()     { return isEmpty() ? Items.AIR : item; }
    public int getCount()     { return isEmpty() ? 0 : count; }
    public boolean isEmpty()  { return item == null || item == Items.AIR || count <= 0; }

    public void setCount(int count) { this.count = count; }
    public void grow(int n)         { count += n; }
    public void shrink(int n)       { count -= n; }

    public int getMaxStackSize()    { return getItem().getDefaultMaxStackSize(); }
    /**
     * Reads only the item's own rarity here, whereas the game raises an enchanted stack's rarity,
     * common and uncommon to rare and rare to epic.
     */
    public Rarity getRarity()       { return getItem().getRarity(); }
    public Component getHoverName() { return getItem().getDescription(); }

    public boolean is(TagKey<Item> tag) {
        return ((MappedRegistry<Item>) BuiltInRegistries.ITEM).isInTag(tag, getItem());
    }

    public ItemStack copy()                  { return copyWithCount(count); }
    public ItemStack copyWithCount(int n)    { return isEmpty() ? EMPTY : new ItemStack(item, n); }

    /** The stand-in's items carry no components, so the same item is enough. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.isEmpty() == b.isEmpty();
    }

    @Override public String toString() { return getCount() + " x " + getHoverName().getString(); }
}
