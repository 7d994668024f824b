package com.yourname.renrisquestpost.gui;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu with no slots; it only carries the board position, the slot being posted to and the held
 * item id from server to client.
 */
public class RenrisQuestPostMenu extends AbstractContainerMenu {

    /**
     * Set once at creation. The screen reads them only through the getters.
     */
    private final BlockPos blockPos;
    private final int      slotIndex;
    private final String   heldItemId;

    // Server-side constructor
    public RenrisQuestPostMenu(int containerId, Inventory inv, BlockPos pos, int slotIndex, String heldItemId) {
        super(ModMenuTypes.RENRIQUESTPOST_MENU.get(), containerId);
        this.blockPos   = pos;
        this.slotIndex  = slotIndex;
        this.heldItemId = heldItemId;
    }

    /**
     * Client-side constructor. It rebuilds the same three values from the buffer the block wrote
     * when opening the menu.
     */
    public RenrisQuestPostMenu(int containerId, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Read order must match the block's write order: position, slot, held item id.
        this(containerId, inv, buf.readBlockPos(), buf.readInt(), buf.readUtf());
    }

    public BlockPos getBlockPos()  { return blockPos; }
    public int getSlotIndex()      { return slotIndex; }
    public String getHeldItemId()  { return heldItemId; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    /**
     * There is no distance check. A different board placed at the same position also keeps the
     * menu valid.
     */
    @Override
    public boolean stillValid(Player player) {
        // Valid as long as the board still stands at that position
        return player.level().getBlockEntity(blockPos) instanceof RenrisQuestPostBlockEntity;
    }
}
