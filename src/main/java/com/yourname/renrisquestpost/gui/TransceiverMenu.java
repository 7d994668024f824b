/*
 * Slotless container menu that carries a board position and a slot index to the client for a
 * transceiver screen. The buffer constructor reads them in the order position, then int, so the
 * opening side must write them in that order. The menu stays valid while a transceiver is anywhere
 * in the player's main inventory or offhand.
 */
package com.yourname.renrisquestpost.gui;

import com.yourname.renrisquestpost.item.TransceiverItem;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class TransceiverMenu extends AbstractContainerMenu {

    // Sent to client: nearest board position and chosen slot
    private final BlockPos nearestBoardPos;
    private final int nearestSlotIndex;

    // Server-side constructor
    public TransceiverMenu(int containerId, Inventory inv, BlockPos pos, int slot) {
        super(ModMenuTypes.TRANSCEIVER_MENU.get(), containerId);
        this.nearestBoardPos = pos;
        this.nearestSlotIndex = slot;
    }

    public TransceiverMenu(int containerId, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Reads the position before the int, so swapping the write order on the sending side would
        // garble both values.
        this(containerId, inv, buf.readBlockPos(), buf.readInt());
    }

    public BlockPos getNearestBoardPos() { return nearestBoardPos; }
    public int getNearestSlotIndex() { return nearestSlotIndex; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) {
        // Valid as long as a transceiver is in the main inventory or the offhand
        return player.getInventory().items.stream()
            .anyMatch(s -> s.getItem() instanceof TransceiverItem)
            || player.getOffhandItem().getItem() instanceof TransceiverItem;
    }
}
