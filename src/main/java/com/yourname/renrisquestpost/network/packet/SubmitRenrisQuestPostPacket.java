/*
 * Carries a client request to post a delivery quest into one slot of a quest post. The codec
 * writes the position, slot index, item id string and amount in that order. The handler runs on
 * the game thread and drops requests with an unknown item id, a slot outside 0 to 2, an
 * out-of-reach position or a block that is not a quest post. It then clamps the amount, stores the
 * quest and broadcasts an announcement to every player, but only if the slot write succeeded.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server
 * クライアント GUI がサーバーに投稿リクエストを送る
 */
public record SubmitRenrisQuestPostPacket(
        BlockPos boardPos,
        int      slotIndex,
        String   deliveryItemId,  // ResourceLocation.toString()
        int      requiredAmount
) implements CustomPacketPayload {

    public static final Type<SubmitRenrisQuestPostPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("renrisquestpost", "submit_renriquestpost"));

    /**
     * Encoder and decoder must list the fields in the same order and types, or every field after a
     * mismatch is misread.
     */
    public static final StreamCodec<FriendlyByteBuf, SubmitRenrisQuestPostPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeBlockPos(pkt.boardPos());
                        buf.writeInt(pkt.slotIndex());
                        buf.writeUtf(pkt.deliveryItemId());
                        buf.writeInt(pkt.requiredAmount());
                    },
                    buf -> new SubmitRenrisQuestPostPacket(
                            buf.readBlockPos(),
                            buf.readInt(),
                            buf.readUtf(),
                            buf.readInt()
                    )
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SubmitRenrisQuestPostPacket pkt, IPayloadContext ctx) {
        // enqueueWork defers the body to the main server thread, so the world and block entity are
        // touched there rather than on the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            // 納品アイテムIDの検証
            ResourceLocation itemLoc = ResourceLocation.tryParse(pkt.deliveryItemId());
            // tryParse gives null for a malformed string, and a well-formed id for no registered
            // item fails the registry check. Only this rejection tells the player; the later ones
            // return silently.
            if (itemLoc == null || !BuiltInRegistries.ITEM.containsKey(itemLoc)) {
                player.sendSystemMessage(
                        Component.literal("納品アイテムIDが無効です: " + pkt.deliveryItemId())
                                .withStyle(ChatFormatting.RED));
                return;
            }
            // Valid slots are 0, 1 and 2. Any other index is ignored without a message.
            if (pkt.slotIndex() < 0 || pkt.slotIndex() >= 3) return;
            // 手の届かない投稿台には書き込まない（開いた画面と同じく、届く範囲に 4 ブロックの余裕）
            if (!player.canInteractWithBlock(pkt.boardPos(), 4.0)) return;

            BlockEntity be = player.level().getBlockEntity(pkt.boardPos());
            // The position may hold a different block by now; then nothing is written.
            if (!(be instanceof RenrisQuestPostBlockEntity questPost)) return;

            // 依頼データを生成してスロットに格納
            PlayerQuestData quest = new PlayerQuestData(
                    player.getUUID(),
                    player.getName().getString(),
                    pkt.deliveryItemId(),
                    Math.max(1, Math.min(64, pkt.requiredAmount())));

            // The amount stored above is clamped, so a request of 0 posts 1 and a request of 200
            // posts 64. A false result from setQuest is reported as the slot already being used,
            // and no announcement follows.
            if (!questPost.setQuest(pkt.slotIndex(), quest)) {
                player.sendSystemMessage(
                        Component.literal("その枠はすでに使われています。")
                                .withStyle(ChatFormatting.RED));
                return;
            }

            player.sendSystemMessage(
                    Component.literal("依頼を貼り出しました！").withStyle(ChatFormatting.GREEN));

            // 全プレイヤーに通知（アイテム名はクライアント言語で解決される）
            Item mcItem = BuiltInRegistries.ITEM.get(itemLoc);
            // This registry lookup finds the item, because the same id passed the containsKey
            // check above.
            Component itemName =
                    mcItem.getDescription();

            // The amount shown is the clamped value read back from the quest, not the raw number
            // from the packet.
            Component announce = Component.literal(player.getName().getString() + "さんが")
                    .withStyle(ChatFormatting.YELLOW)
                    .append(Component.literal("「").withStyle(ChatFormatting.WHITE))
                    .append(itemName.copy().withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(" ×" + quest.getRequiredAmount() + "」")
                            .withStyle(ChatFormatting.WHITE))
                    .append(Component.literal("を欲しがっています！")
                            .withStyle(ChatFormatting.YELLOW));

            // The false flag sends the message to chat rather than the action bar.
            player.getServer().getPlayerList().broadcastSystemMessage(announce, false);
        });
    }
}
