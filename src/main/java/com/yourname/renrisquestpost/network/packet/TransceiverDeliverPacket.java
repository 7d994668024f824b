/*
 * Handles a client request to fulfil a posted quest by its id. The handler searches all registered
 * posts for the first slot whose quest id matches. It rejects completed quests and the deliverer's
 * own. It then checks that the deliverer's main inventory holds enough of the exact item,
 * including components, before removing that many. After removal it marks completion, clears the
 * slot and awards XP. The delivered items go into the poster's inventory if they are online and
 * alive; otherwise they drop above the post.
 */
package com.yourname.renrisquestpost.network.packet;

import com.yourname.renrisquestpost.RenrisQuestPostRegistry;
import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Transceiver GUI からの依頼受注パケット（Client → Server）
 *
 * 受注＝即座に納品完了とする簡略フローを採用。
 */
public record TransceiverDeliverPacket(
        BlockPos boardPos,
        String   questId
) implements CustomPacketPayload {

    public static final Type<TransceiverDeliverPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(
                    "renrisquestpost", "transceiver_deliver"));

    public static final StreamCodec<FriendlyByteBuf, TransceiverDeliverPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        buf.writeBlockPos(pkt.boardPos());
                        buf.writeUtf(pkt.questId());
                    },
                    buf -> new TransceiverDeliverPacket(buf.readBlockPos(), buf.readUtf()));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(TransceiverDeliverPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Only a server-side player can deliver; anything else is ignored.
            if (!(ctx.player() instanceof ServerPlayer deliverer)) return;
            if (!(deliverer.level() instanceof ServerLevel serverLevel)) return;

            // ── 依頼IDで全登録投稿台を検索 ──────────────────────────────
            RenrisQuestPostBlockEntity questPost = null;
            PlayerQuestData            quest     = null;
            int                        slotIdx   = -1;

            // The first matching slot wins. The inner break plus the outer check stop both loops
            // once found.
            for (RenrisQuestPostBlockEntity be : RenrisQuestPostRegistry.getAll()) {
                PlayerQuestData[] slots = be.getSlots();
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] != null && slots[i].getQuestId().equals(pkt.questId())) {
                        questPost = be;
                        quest     = slots[i];
                        slotIdx   = i;
                        break;
                    }
                }
                if (quest != null) break;
            }

            if (questPost == null) {
                deliverer.sendSystemMessage(
                        Component.literal("投稿台が見つかりません。").withStyle(ChatFormatting.RED));
                return;
            }
            // A quest still sitting in a slot but already completed is refused here too.
            if (quest == null || quest.isCompleted()) {
                deliverer.sendSystemMessage(
                        Component.literal("依頼が見つからないか、すでに完了しています。").withStyle(ChatFormatting.RED));
                return;
            }
            // 自分の依頼には納品できない（アイテムが戻り XP だけが増えるため）
            if (quest.isPostedBy(deliverer.getUUID())) {
                deliverer.sendSystemMessage(
                        Component.literal("自分の依頼には納品できません。").withStyle(ChatFormatting.RED));
                return;
            }

            // ── 納品アイテムの存在確認 ───────────────────────────────────
            ItemStack deliveryStack = quest.resolveDeliveryStack();
            // An empty stack means the stored item id no longer resolves to an item.
            if (deliveryStack.isEmpty()) {
                deliverer.sendSystemMessage(
                        Component.literal("納品アイテムが存在しません。").withStyle(ChatFormatting.RED));
                return;
            }

            // ── インベントリから必要数を消費 ────────────────────────────
            int needed = quest.getRequiredAmount();
            // Only the main inventory list is counted, not armor or offhand. For example, stacks
            // of 40 and 30 count as 70, which satisfies a need of 64.
            int found  = countItemInInventory(deliverer, deliveryStack);

            if (found < needed) {
                deliverer.sendSystemMessage(
                        Component.literal("アイテムが足りません（" + found + "/" + needed + "）")
                                .withStyle(ChatFormatting.RED));
                return;
            }

            // The count check above guarantees this never runs short.
            consumeItemFromInventory(deliverer, deliveryStack, needed);

            // ── 依頼完了処理 ────────────────────────────────────────────
            quest.markCompleted();
            // The quest is marked, then the post records the completion, and only then is the slot
            // emptied.
            questPost.markCompleted(quest.getQuestId());
            questPost.clearSlot(slotIdx);

            // 受注者に報酬XP
            deliverer.giveExperiencePoints(quest.getRewardXp());

            String delivererName = deliverer.getName().getString();
            String itemName      = deliveryStack.getHoverName().getString();

            // ── 依頼者に納品アイテムを渡す ──────────────────────────────
            ItemStack toDeliver = deliveryStack.copyWithCount(needed);
            // getPlayer returns null when the poster is not online, which sends the items to the
            // post instead.
            ServerPlayer poster = serverLevel.getServer()
                    .getPlayerList().getPlayer(quest.getPosterUUID());

            if (poster != null && poster.isAlive()) {
                // add() takes what fits out of toDeliver, so only the rest is dropped
                boolean added = poster.getInventory().add(toDeliver);
                // On false, toDeliver now holds only the leftover. spawnItem copies it, so the
                // dropped stack is that remainder.
                if (!added) {
                    spawnItem(serverLevel, poster.getX(), poster.getY(), poster.getZ(), toDeliver);
                    poster.sendSystemMessage(
                            Component.literal("インベントリが満杯のため、アイテムを足元にドロップしました。")
                                    .withStyle(ChatFormatting.YELLOW));
                }
                poster.sendSystemMessage(
                        Component.literal(delivererName + " が「" + itemName + " ×" + needed + "」を持ってきてくれました！")
                                .withStyle(ChatFormatting.GOLD));
            } else {
                // Offsets of 0.5 and 1.0 place the drop centred on top of the post block.
                // The board's own level: it may stand in another dimension than the deliverer.
                BlockPos boardPos = questPost.getBlockPos();
                spawnItem((ServerLevel) questPost.getLevel(),
                        boardPos.getX() + 0.5, boardPos.getY() + 1.0, boardPos.getZ() + 0.5,
                        toDeliver);
                deliverer.sendSystemMessage(
                        Component.literal("依頼者（" + quest.getPosterName() + "）はオフラインのため、"
                                + "アイテムを投稿台の上にドロップしました。")
                                .withStyle(ChatFormatting.YELLOW));
            }

            deliverer.sendSystemMessage(
                    Component.literal("納品完了！ +" + quest.getRewardXp() + " XP 獲得")
                            .withStyle(ChatFormatting.GREEN));
        });
    }

    /**
     * The entity gets its own copy of the stack and the standard pickup delay before it is added
     * to the level.
     */
    private static void spawnItem(ServerLevel level, double x, double y, double z, ItemStack stack) {
        ItemEntity entity =
                new ItemEntity(level, x, y, z, stack.copy());
        entity.setDefaultPickUpDelay();
        level.addFreshEntity(entity);
    }

    /**
     * Sums counts across all main-inventory stacks matching both item and components.
     */
    private static int countItemInInventory(ServerPlayer player, ItemStack template) {
        int count = 0;
        for (ItemStack s : player.getInventory().items) {
            if (ItemStack.isSameItemSameComponents(s, template)) count += s.getCount();
        }
        return count;
    }

    private static void consumeItemFromInventory(ServerPlayer player, ItemStack template, int amount) {
        int remaining = amount;
        NonNullList<ItemStack> items = player.getInventory().items;
        // Earlier slots are drained first. Needing 64 from stacks of 40 then 30 empties the first
        // and shrinks the second by 24, leaving 6.
        for (int i = 0; i < items.size() && remaining > 0; i++) {
            ItemStack s = items.get(i);
            if (!ItemStack.isSameItemSameComponents(s, template)) continue;
            int take = Math.min(s.getCount(), remaining);
            s.shrink(take);
            remaining -= take;
        }
        // The stacks were shrunk in place, so the inventory is flagged changed afterwards.
        player.getInventory().setChanged();
    }
}
