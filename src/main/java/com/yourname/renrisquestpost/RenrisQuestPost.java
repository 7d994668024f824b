/*
 * Mod entry point: the constructor receives the mod event bus and attaches each deferred register
 * to it, for blocks, items, block entities, menus and creative tabs, so their entries get created
 * when registration runs. It then registers the network class on the same bus so its
 * payload-handler registration is picked up.
 */
package com.yourname.renrisquestpost;

import com.yourname.renrisquestpost.registry.ModBlockEntities;
import com.yourname.renrisquestpost.registry.ModBlocks;
import com.yourname.renrisquestpost.registry.ModCreativeTabs;
import com.yourname.renrisquestpost.registry.ModItems;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

// Modのエントリークラス
// 各DeferredRegisterとパケット登録をModイベントバスに登録する
@Mod("renrisquestpost")
public class RenrisQuestPost {

    /**
     * Runs once when the mod loads; a register left out here leaves its entries absent, which
     * LoadingTest would report as a failed lookup.
     */
    public RenrisQuestPost(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        // ModNetwork の @SubscribeEvent（RegisterPayloadHandlersEvent）を受け取る
        modEventBus.register(ModNetwork.class);
    }
}
