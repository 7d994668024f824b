/*
 * Defines the quest board block. Its block state stores how many request slots are filled, and its
 * block entity stores the requests themselves. A right-click on the server asks the block entity
 * for the first empty slot. If none is free, the player gets a red chat message; otherwise the
 * post menu opens, with the position, slot index and held item id written into the opening buffer.
 * updateQuestCount lets callers rewrite only the count in the state and leaves the block entity
 * untouched.
 */
package com.yourname.renrisquestpost.block;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * 投稿台ブロック
 *
 * QUEST_COUNT（0〜3）に埋まっている枠の数を持つ。
 * 右クリックで最初の空き枠の投稿画面を開く。
 */
public class RenrisQuestPostBlock extends Block implements EntityBlock {

    /**
     * The range 0 to 3 matches the board's three slots; setValue rejects any other count, so
     * callers must keep count within it.
     */
    public static final IntegerProperty QUEST_COUNT = IntegerProperty.create("quest_count", 0, 3);

    public RenrisQuestPostBlock(Properties properties) {
        super(properties);
        // A freshly placed board starts with no filled slots.
        registerDefaultState(stateDefinition.any().setValue(QUEST_COUNT, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(QUEST_COUNT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RenrisQuestPostBlockEntity(pos, state);
    }

    /** 埋まっている枠の数をブロックステートに反映する（ブロックエンティティはそのまま） */
    public static void updateQuestCount(Level level, BlockPos pos, BlockState state, int count) {
        // UPDATE_ALL notifies neighbours and sends the new state to clients, so the shown model
        // follows the count.
        level.setBlock(pos, state.setValue(QUEST_COUNT, count), Block.UPDATE_ALL);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // Menus open only on the server; the client and the case with no board block entity both
        // fall through to sidedSuccess without opening anything.
        if (!level.isClientSide
                && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof RenrisQuestPostBlockEntity questPost) {
            int slot = questPost.findEmptySlot();
            // A negative index means all three slots are taken.
            if (slot < 0) {
                serverPlayer.sendSystemMessage(
                        Component.literal("この投稿台は満杯です。").withStyle(ChatFormatting.RED));
                // Returning early here consumes the click without opening a screen.
                return InteractionResult.CONSUME;
            }
            // 手に持っているアイテムのID（空なら ""）を投稿画面に渡す
            ItemStack held = serverPlayer.getMainHandItem();
            // For example, holding a diamond gives "minecraft:diamond", and an empty main hand
            // gives "".
            String heldItemId = held.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
            // RenrisQuestPostMenu の読み取り順: 位置、枠、アイテムID
            serverPlayer.openMenu(questPost.getMenuProvider(slot, heldItemId), buf -> {
                buf.writeBlockPos(pos);
                buf.writeInt(slot);
                buf.writeUtf(heldItemId);
            });
        }
        // On the client this reports success; on the server, including a successful open, it
        // consumes the click.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
