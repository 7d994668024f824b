/*
 * Holds up to three player quests on a quest board and keeps the server, nearby clients and every
 * online player in step with them. On the server the board enters the registry when it loads and
 * leaves it when its chunk unloads or the entity is removed. Slot changes mark the entity dirty,
 * update the block's quest count state, send a block update carrying the saved slot data, and
 * broadcast unfinished quests from all registered boards to all players. Slots persist as an NBT
 * list with one entry per slot.
 */
package com.yourname.renrisquestpost.blockentity;

import com.yourname.renrisquestpost.RenrisQuestPostRegistry;
import com.yourname.renrisquestpost.block.RenrisQuestPostBlock;
import com.yourname.renrisquestpost.gui.RenrisQuestPostMenu;
import com.yourname.renrisquestpost.network.packet.SyncTransceiverQuestsPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;
import com.yourname.renrisquestpost.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

public class RenrisQuestPostBlockEntity extends BlockEntity {

    /**
     * The board has exactly three slots, and a null entry means the slot is empty. Only indices 0
     * to 2 are valid.
     */
    private final PlayerQuestData[] slots = new PlayerQuestData[3];

    public RenrisQuestPostBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RENRIQUESTPOST.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only server instances register, so the registry and the broadcast built from it contain
        // server data only.
        if (level != null && !level.isClientSide) {
            RenrisQuestPostRegistry.register(level.dimension(), worldPosition, this);
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // Boards in unloaded chunks leave the registry, so broadcasts gather quests only from
        // loaded boards.
        if (level != null && !level.isClientSide) {
            RenrisQuestPostRegistry.unregister(level.dimension(), worldPosition);
        }
    }

    /** 壊されたときも一覧から外す */
    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide) {
            RenrisQuestPostRegistry.unregister(level.dimension(), worldPosition);
        }
    }

    /**
     * This tick does nothing; all state changes go through the slot methods below.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, RenrisQuestPostBlockEntity be) {}

    // ─────────────────────────────────────────────────────────────
    //  槽位 API
    // ─────────────────────────────────────────────────────────────

    /** 找到第一个空槽位索引，无空位返回 -1 */
    public int findEmptySlot() {
        // The scan runs in index order, so for slots [A, null, null] it returns 1, and for a full
        // board it returns -1.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) return i;
        }
        return -1;
    }

    /** 在指定槽位放置任务数据 */
    public boolean setQuest(int slotIndex, PlayerQuestData quest) {
        if (slotIndex < 0 || slotIndex >= slots.length) return false;
        // An occupied slot is never overwritten; clearSlot must run first.
        if (slots[slotIndex] != null) return false;
        slots[slotIndex] = quest;
        setChanged();
        refreshBlockState();
        syncToClient();
        broadcastQuestSync();
        return true;
    }

    /** 获取所有ready且未完成的委托 */
    public List<PlayerQuestData> getPostableQuests() {
        List<PlayerQuestData> result = new ArrayList<>();
        for (PlayerQuestData d : slots) {
            if (d != null && !d.isCompleted() && d.isReadyToPost()) result.add(d);
        }
        return result;
    }

    /** 获取所有槽位状态（包含空槽） */
    public PlayerQuestData[] getSlots() {
        // This returns the backing array, not a copy. Writes through it skip setChanged and every
        // sync step.
        return slots;
    }

    /** 标记某任务已完成 */
    public boolean markCompleted(String questId) {
        for (PlayerQuestData d : slots) {
            // Only the first slot with this id is marked. The quest stays in its slot, so the
            // occupied count does not change and the block state is not refreshed.
            if (d != null && d.getQuestId().equals(questId)) {
                d.markCompleted();
                setChanged();
                syncToClient();
                broadcastQuestSync();
                return true;
            }
        }
        return false;
    }

    /** 清空指定槽位 */
    public boolean clearSlot(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.length) return false;
        // Clearing a slot that is already empty still returns true and still sends every sync.
        slots[slotIndex] = null;
        setChanged();
        refreshBlockState();
        syncToClient();
        broadcastQuestSync();
        return true;
    }

    // ─────────────────────────────────────────────────────────────
    //  内部工具
    // ─────────────────────────────────────────────────────────────

    private void broadcastQuestSync() {
        if (level == null || level.isClientSide) return;
        if (!(level instanceof ServerLevel sl)) return;
        List<PlayerQuestData> all = new ArrayList<>();
        // Quests are gathered from every registered board in all dimensions, not only this one,
        // and the same full list goes to every online player.
        for (RenrisQuestPostBlockEntity be : RenrisQuestPostRegistry.getAll()) {
            for (PlayerQuestData q : be.getSlots()) {
                // Completed quests stay in their slots but are left out of the broadcast.
                if (q != null && !q.isCompleted()) all.add(q);
            }
        }
        SyncTransceiverQuestsPacket pkt = new SyncTransceiverQuestsPacket(all);
        for (ServerPlayer player : sl.getServer().getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, pkt);
        }
    }

    private void refreshBlockState() {
        if (level == null || level.isClientSide) return;
        int count = 0;
        // The count includes every occupied slot, completed or not, so the block state receives a
        // value from 0 to 3.
        for (PlayerQuestData d : slots) { if (d != null) count++; }
        RenrisQuestPostBlock.updateQuestCount(level, worldPosition, getBlockState(), count);
    }

    public MenuProvider getMenuProvider(int slotIndex, String heldItemId) {
        // The position, slot index and held item id are fixed when this provider is created, and
        // the menu is built later from those captured values.
        BlockPos capturedPos = this.worldPosition;
        return new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("依頼掲示板　投稿台");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
                return new RenrisQuestPostMenu(id, inv, capturedPos, slotIndex, heldItemId);
            }
        };
    }

    // ─────────────────────────────────────────────────────────────
    //  序列化
    // ─────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (int i = 0; i < slots.length; i++) {
            CompoundTag entry = new CompoundTag();
            // Every slot gets an entry, and empty slots are written with HasData false, so each
            // index is still recorded when its data is absent.
            entry.putInt("SlotIndex", i);
            entry.putBoolean("HasData", slots[i] != null);
            if (slots[i] != null) entry.put("Data", slots[i].toNBT());
            list.add(entry);
        }
        tag.put("PlayerQuestSlots", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // All slots are reset first, so a slot with no entry in the tag loads as empty instead of
        // keeping its old data.
        for (int i = 0; i < slots.length; i++) slots[i] = null;
        if (!tag.contains("PlayerQuestSlots", Tag.TAG_LIST)) return;
        ListTag list = tag.getList("PlayerQuestSlots", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int idx = entry.getInt("SlotIndex");
            // Entries with an index outside 0 to 2, or without HasData, are skipped. If two
            // entries share an index, the later one wins.
            if (idx >= 0 && idx < slots.length && entry.getBoolean("HasData")) {
                slots[idx] = PlayerQuestData.fromNBT(entry.getCompound("Data"));
            }
        }
    }

    private void syncToClient() {
        if (level != null && !level.isClientSide) {
            // On the server, a block update makes clients tracking this chunk receive the packet
            // from getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag uses the same format as the save, so clients receive the same
        // PlayerQuestSlots list that is written to disk.
        return saveWithoutMetadata(registries);
    }
}
