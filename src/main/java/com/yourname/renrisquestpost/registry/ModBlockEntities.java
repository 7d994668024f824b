/*
 * Registers the block entity type for the quest post block under the mod's namespace and ties its
 * constructor to that block, so the block's entity can be created and looked up in the world. The
 * type is built lazily inside the supplier, which reads the block's holder only when the registry
 * runs it.
 */
package com.yourname.renrisquestpost.registry;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// BlockEntity型の登録クラス
// BlockはあってもBlockEntityTypeを登録しないとworld.getBlockEntity()が機能しない
public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "renrisquestpost");

    /**
     * build(null) passes no data-fixer type for this block entity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RenrisQuestPostBlockEntity>> RENRIQUESTPOST =
            BLOCK_ENTITIES.register("renriquestpost",
                    () -> BlockEntityType.Builder.of(
                            RenrisQuestPostBlockEntity::new,
                            ModBlocks.RENRIQUESTPOST.get()
                    ).build(null));
}
