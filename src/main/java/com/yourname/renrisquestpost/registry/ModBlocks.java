/*
 * Holds the deferred register for the mod's blocks and registers the board under the path
 * "renriquestpost" with default properties. The holder can be read only after the register is
 * attached to the mod event bus and registration has run.
 */
package com.yourname.renrisquestpost.registry;

import com.yourname.renrisquestpost.block.RenrisQuestPostBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// ブロックの登録クラス
// ゲーム内のブロックIDは "renrisquestpost:renriquestpost" になる
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "renrisquestpost");

    // 投稿台ブロック
    public static final DeferredHolder<Block, RenrisQuestPostBlock> RENRIQUESTPOST =
            BLOCKS.register("renriquestpost",
                    () -> new RenrisQuestPostBlock(BlockBehaviour.Properties.of()));
}
