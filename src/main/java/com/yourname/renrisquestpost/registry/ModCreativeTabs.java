/*
 * Registers one creative-mode tab for the mod, titled by a translation key and shown with the
 * quest post block item as its icon. The tab holds the quest post block item and the transceiver
 * item, added in that order, and they appear in the tab in that order.
 */
package com.yourname.renrisquestpost.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * クリエイティブタブ
 *
 * タブには以下を登録:
 *   - 投稿台 (renrisquestpost:renriquestpost)
 *   - 交信機 (renrisquestpost:transceiver)
 */
public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "renrisquestpost");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RENRIQUESTPOST_TAB =
            CREATIVE_TABS.register("renriquestpost_tab", () ->
                    CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.renrisquestpost"))
                            .icon(() -> new ItemStack(ModItems.RENRIQUESTPOST_ITEM.get()))
                            .displayItems((params, output) -> {
                                // 投稿台
                                output.accept(ModItems.RENRIQUESTPOST_ITEM.get());
                                // 交信機
                                output.accept(ModItems.TRANSCEIVER.get());
                            })
                            .build());
}
