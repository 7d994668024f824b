/*
 * Sends a snapshot of quests from server to client. The whole list travels as one NBT compound
 * holding a "quests" list with each quest's own NBT. On receipt, the game thread replaces the
 * static TransceiverScreen.pendingQuests with the uncompleted entries.
 */
package com.yourname.renrisquestpost.network.packet;

import com.yourname.renrisquestpost.gui.TransceiverScreen;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S→C: 未完了の依頼リストをクライアントの pendingQuests に同期する。
 */
public record SyncTransceiverQuestsPacket(List<PlayerQuestData> quests)
        implements CustomPacketPayload {

    public static final Type<SyncTransceiverQuestsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(
                    "renrisquestpost", "sync_transceiver_quests"));

    public static final StreamCodec<FriendlyByteBuf, SyncTransceiverQuestsPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        CompoundTag root = new CompoundTag();
                        ListTag list = new ListTag();
                        for (PlayerQuestData q : pkt.quests()) {
                            list.add(q.toNBT());
                        }
                        root.put("quests", list);
                        // The entire list goes in a single NBT tag, so the packet grows with the
                        // number of quests sent.
                        buf.writeNbt(root);
                    },
                    buf -> {
                        CompoundTag root = buf.readNbt();
                        List<PlayerQuestData> quests = new ArrayList<>();
                        // A missing root or key yields an empty list, not an error.
                        if (root != null && root.contains("quests", Tag.TAG_LIST)) {
                            // getList returns an empty list when the elements are not compounds,
                            // so a malformed list also decodes to no quests.
                            ListTag list = root.getList("quests", Tag.TAG_COMPOUND);
                            for (int i = 0; i < list.size(); i++) {
                                quests.add(PlayerQuestData.fromNBT(list.getCompound(i)));
                            }
                        }
                        return new SyncTransceiverQuestsPacket(quests);
                    });

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SyncTransceiverQuestsPacket pkt, IPayloadContext ctx) {
        // Completed quests are filtered out again on the receiving side. The result is wrapped in
        // a new ArrayList because Stream.toList is unmodifiable. Each packet overwrites the
        // previous list wholesale.
        ctx.enqueueWork(() ->
                TransceiverScreen.pendingQuests = new ArrayList<>(pkt.quests().stream()
                        .filter(q -> !q.isCompleted())
                        .toList()));
    }
}
