/*
 * Registers the mod's two items: a block item that places the quest post block, and a transceiver
 * item whose properties stop it from stacking. Both are created through suppliers that run during
 * item registration, and the block item's supplier reads the block holder at that point.
 */
package com.yourname.renrisquestpost.registry;

import com.yourname.renrisquestpost.item.TransceiverItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

// DeferredRegisterでアイテムをNeoForgeに登録するクラス
// ゲーム内のアイテムIDは "renrisquestpost:renriquestpost" になる
public class ModItems {

    /**
     * Both items below are added to this register under the mod's namespace.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("renrisquestpost");

    // 投稿台ブロックを設置するためのBlockItemを登録
    public static final DeferredItem<BlockItem> RENRIQUESTPOST_ITEM =
            ITEMS.register("renriquestpost",
                    () -> new BlockItem(ModBlocks.RENRIQUESTPOST.get(), new Item.Properties()));

    // 交信機アイテム
    // stacksTo(1) — スタック不可
    public static final DeferredItem<TransceiverItem> TRANSCEIVER =
            ITEMS.register("transceiver",
                    () -> new TransceiverItem(new Item.Properties().stacksTo(1)));
}
