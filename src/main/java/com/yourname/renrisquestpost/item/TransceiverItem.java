/*
 * Lets a player on the server open the transceiver menu from anywhere while syncing every open
 * quest to them. One pass over RenrisQuestPostRegistry does two jobs: it gathers each uncompleted
 * quest from every registered post, and it picks the nearest post in the player's dimension that
 * still has an empty slot as the target for a new quest. The quest list is sent to the client
 * first, then the menu opens. The chosen position and slot go both to the server-side
 * TransceiverMenu and into the open-menu buffer for the client.
 */
package com.yourname.renrisquestpost.item;

import com.yourname.renrisquestpost.RenrisQuestPostRegistry;
import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.gui.TransceiverMenu;
import com.yourname.renrisquestpost.network.packet.SyncTransceiverQuestsPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class TransceiverItem extends Item {

    public TransceiverItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The client only reports success; all collection and menu opening happens on the server.
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        // 全登録済み投稿台から未完了の依頼をまとめて収集
        List<PlayerQuestData> allQuests = new ArrayList<>();
        // 最も近い空きスロットのある投稿台を新規依頼の投稿先に
        BlockPos[] nearestPos = {serverPlayer.blockPosition()};
        // If no post qualifies, these defaults stay: the player's own position and slot 0 are
        // handed to the menu.
        int[]      nearestSlot = {0};
        double[]   bestDist   = {Double.MAX_VALUE};

        for (RenrisQuestPostBlockEntity be : RenrisQuestPostRegistry.getAll()) {
            for (PlayerQuestData q : be.getSlots()) {
                if (q != null && !q.isCompleted()) allQuests.add(q);
            }
            // Quest collection above runs before these skips, so posts with no level or in another
            // dimension still contribute quests but can never be the target.
            if (be.getLevel() == null) continue;
            if (!be.getLevel().dimension().equals(serverPlayer.level().dimension())) continue;
            int slot = be.findEmptySlot();
            if (slot < 0) continue;
            // Squared distance is enough for comparison. Being 3 blocks off in x and 4 in z gives
            // 25. The strict < keeps the earlier post in registry order on a tie.
            double dist = serverPlayer.blockPosition().distSqr(be.getBlockPos());
            if (dist < bestDist[0]) {
                bestDist[0]   = dist;
                nearestPos[0] = be.getBlockPos();
                nearestSlot[0] = slot;
            }
        }

        // 未完了の依頼リストをクライアントに同期
        PacketDistributor.sendToPlayer(serverPlayer,
                new SyncTransceiverQuestsPacket(allQuests));

        // Copied into finals so the anonymous MenuProvider and the buffer lambda can capture them.
        final BlockPos finalPos  = nearestPos[0];
        final int      finalSlot = nearestSlot[0];

        serverPlayer.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("トランシーバー");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new TransceiverMenu(id, inv, finalPos, finalSlot);
            }
        }, buf -> {
            // Written as position then int; the client must read the extra data in this same
            // order.
            buf.writeBlockPos(finalPos);
            buf.writeInt(finalSlot);
        });

        return InteractionResultHolder.consume(stack);
    }
}
