// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final NonNullList<ItemStack> items   = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Merges into stacks of the same item up to the max stack size, then fills empty slots. What
     * fits is taken from the stack; false when some of it is left there.
     */
    public boolean add(ItemStack stack) {
        // Unlike the game, this never merges into the offhand or tries the selected slot first.
        if (stack.isEmpty()) return false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                boolean fits = pass == 0 ? !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) : slot.isEmpty();
                if (!fits) continue;
                int move = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                if (move <= 0) continue;
                if (slot.isEmpty()) items.set(i, stack.copyWithCount(move));
                else slot.grow(move);
                stack.shrink(move);
            }
        }
        return stack.isEmpty();
    }

    public void setChanged() {}
}
