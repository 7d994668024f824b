/*
 * Carries a quest post request from the client to the server: a board position, a slot index, an
 * item id string and an amount, encoded in that order by the stream codec. On receipt the handler
 * queues its work, then stops with a red chat message or silently on any failed check: a
 * non-server player, an unknown item id, a slot index outside 0 to 2, an unloaded chunk or wrong
 * block entity, a full board, or a refused write. Otherwise it builds a quest whose poster UUID
 * and name come from the sending player, not from the packet. The quest goes into the first empty
 * slot the board reports, the sender gets a green confirmation and every player sees a yellow
 * announcement naming the item and amount.
 */
package com.yourname.renrisquestpost.network.packet;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

// ─────────────────────────────────────────────────────────────────────────────
// 交信機からサーバーへ依頼投稿を送るパケット
//
// 【役割】
//  サーバーが実際の投稿処理とチャットブロードキャストを担う
//
// 【投稿者UUIDはサーバーが決める】
//  パケットにはUUIDを含めず、サーバー側で player.getUUID() を使う。
// ─────────────────────────────────────────────────────────────────────────────
public record TransceiverQuestPacket(
        BlockPos boardPos,
        int      slotIndex,
        String   deliveryItemId,
        int      requiredAmount
) implements CustomPacketPayload {

    /**
     * Identifier for this payload's channel; type() hands it back so the network layer can route a
     * decoded record to handle.
     */
    public static final Type<TransceiverQuestPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("renrisquestpost", "transceiver_quest"));

    /**
     * The writer and reader must use the same field order and types (position, int slot, UTF
     * string, int amount); reordering one side without the other misreads every later field.
     */
    public static final StreamCodec<FriendlyByteBuf, TransceiverQuestPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeBlockPos(pkt.boardPos);
                        buf.writeInt(pkt.slotIndex);
                        buf.writeUtf(pkt.deliveryItemId);
                        buf.writeInt(pkt.requiredAmount);
                    },
                    buf -> new TransceiverQuestPacket(
                            buf.readBlockPos(),
                            buf.readInt(),
                            buf.readUtf(),
                            buf.readInt()
                    )
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TransceiverQuestPacket pkt, IPayloadContext ctx) {
        // The checks and all world access run inside enqueueWork, which schedules them on the main
        // game thread.
        ctx.enqueueWork(() -> {
            // Only a server-side player can post; in any other context the request is dropped
            // without a message.
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            // deliveryItemIdのバリデーション（不正なIDを弾く）
            ResourceLocation loc = ResourceLocation.tryParse(pkt.deliveryItemId);
            // tryParse returns null for malformed text, and containsKey catches well-formed ids
            // that have no registered item; either way the sender gets a red message echoing the
            // raw id and the board is never touched.
            if (loc == null || !BuiltInRegistries.ITEM.containsKey(loc)) {
                player.sendSystemMessage(
                        Component.literal("\u30a2\u30a4\u30c6\u30e0ID\u304c\u7121\u52b9\u3067\u3059: " + pkt.deliveryItemId)
                                .withStyle(ChatFormatting.RED));
                return;
            }

            // slotIndexのバリデーション（書き換え攻撃対策・必須）
            if (pkt.slotIndex < 0 || pkt.slotIndex >= 3) return;

            // BlockEntityの取得（Chunkがロード済みでない場合は投稿台が見つからない扱い）
            BlockEntity be = player.level().isLoaded(pkt.boardPos)
                    ? player.level().getBlockEntity(pkt.boardPos)
                    : null;
            // A missing block, a different block entity type, or an unloaded chunk (be left null)
            // all end up here.
            if (!(be instanceof RenrisQuestPostBlockEntity questPost)) {
                player.sendSystemMessage(
                        Component.literal("\u6295\u7a3f\u53f0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002")
                                .withStyle(ChatFormatting.RED));
                return;
            }

            // The slot written to is whatever findEmptySlot returns; a negative value is taken to
            // mean the board has no free slot.
            int slot = questPost.findEmptySlot();
            if (slot < 0) {
                player.sendSystemMessage(
                        Component.literal("\u6295\u7a3f\u53f0\u306e\u67a0\u304c\u3044\u3063\u3071\u3044\u3067\u3059\u3002")
                                .withStyle(ChatFormatting.RED));
                return;
            }

            // サーバー側で投稿者UUIDを決定する（改ざん防止）
            PlayerQuestData quest = new PlayerQuestData(
                    player.getUUID(),       // ← サーバーが決定（クライアント値は使わない）
                    player.getName().getString(),
                    pkt.deliveryItemId,
                    Math.max(1, Math.min(64, pkt.requiredAmount))   // 1〜64でクランプ
            );

            // setQuest returns false when it refuses the write; the sender then gets a red message
            // and no announcement goes out.
            boolean success = questPost.setQuest(slot, quest);
            if (!success) {
                player.sendSystemMessage(
                        Component.literal("\u6295\u7a3f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002")
                                .withStyle(ChatFormatting.RED));
                return;
            }

            // 投稿者へのフィードバック
            player.sendSystemMessage(
                    Component.literal("\u4f9d\u983c\u3092\u8cbc\u308a\u51fa\u3057\u307e\u3057\u305f\uff01")
                            .withStyle(ChatFormatting.GREEN));

            // 全プレイヤーへのブロードキャスト
            Component name     = BuiltInRegistries.ITEM.get(loc).getDescription();
            // The amount comes from quest.getRequiredAmount(), so the clamped value is shown: a
            // request for 100 is announced as ×64, and one for 0 as ×1.
            Component announce = Component.literal(player.getName().getString() + "\u3055\u3093\u304c")
                    .withStyle(ChatFormatting.YELLOW)
                    .append(Component.literal("\u300c").withStyle(ChatFormatting.WHITE))
                    .append(name.copy().withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(" \u00d7" + quest.getRequiredAmount() + "\u300d")
                            .withStyle(ChatFormatting.WHITE))
                    .append(Component.literal("\u3092\u6b32\u3057\u304c\u3063\u3066\u3044\u307e\u3059\uff01")
                            .withStyle(ChatFormatting.YELLOW));

            // The false flag sends it as a normal chat line rather than an action-bar overlay, to
            // every player in the server's player list.
            player.getServer().getPlayerList()
                    .broadcastSystemMessage(announce, false);
        });
    }
}
