/*
 * Boots a new world and then looks up every registered entry by id. The checks cover the board
 * block and its item, the transceiver item, the block entity type, both menu types, the creative
 * tab and its contents, the payload types in each direction, and the client screens. A missing
 * register call or a renamed id fails here.
 */
package com.yourname.renrisquestpost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.renrisquestpost.block.RenrisQuestPostBlock;
import com.yourname.renrisquestpost.item.TransceiverItem;
import com.yourname.renrisquestpost.network.packet.SubmitRenrisQuestPostPacket;
import com.yourname.renrisquestpost.network.packet.SyncTransceiverQuestsPacket;
import com.yourname.renrisquestpost.network.packet.TransceiverDeliverPacket;
import com.yourname.renrisquestpost.network.packet.TransceiverQuestPacket;
import com.yourname.renrisquestpost.registry.ModBlockEntities;
import com.yourname.renrisquestpost.registry.ModCreativeTabs;
import com.yourname.renrisquestpost.registry.ModItems;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {

    /**
     * Builds ids in the mod's namespace, so "transceiver" becomes renrisquestpost:transceiver,
     * matching the namespace the deferred registers use.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("renrisquestpost", path);
    }

    @Test
    void bootRegistersEveryPartOfTheMod() {
        // The startup output must list the mod as loaded before any registry is inspected.
        assertTrue(Game.start().contains("Loaded mods: [renrisquestpost]"));

        RenrisQuestPostBlock block = assertInstanceOf(RenrisQuestPostBlock.class, BuiltInRegistries.BLOCK.get(id("renriquestpost")));
        // The board's item shares the id "renriquestpost" with the block and must place that same
        // block.
        BlockItem boardItem = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("renriquestpost")));
        assertEquals(block, boardItem.getBlock());
        assertInstanceOf(TransceiverItem.class, BuiltInRegistries.ITEM.get(id("transceiver")));
        // The block entity type and both menu types must be the exact objects the registry holders
        // return.
        assertEquals(ModBlockEntities.RENRIQUESTPOST.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("renriquestpost")));
        assertEquals(ModMenuTypes.RENRIQUESTPOST_MENU.get(), BuiltInRegistries.MENU.get(id("renriquestpost")));
        assertEquals(ModMenuTypes.TRANSCEIVER_MENU.get(), BuiltInRegistries.MENU.get(id("transceiver")));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("renriquestpost_tab"));
        assertEquals(ModCreativeTabs.RENRIQUESTPOST_TAB.get(), tab);
        assertEquals("Renris Quest Post", tab.getDisplayName().getString());
        // List equality fixes the tab's order: the board item first, then the transceiver. Extra
        // or duplicate entries also fail it.
        assertEquals(List.of(boardItem, ModItems.TRANSCEIVER.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // The sets must match exactly: three client-to-server payloads and one server-to-client
        // payload. Adding a payload type means updating them.
        assertEquals(Set.of(SubmitRenrisQuestPostPacket.TYPE, TransceiverQuestPacket.TYPE, TransceiverDeliverPacket.TYPE),
                PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(SyncTransceiverQuestsPacket.TYPE), PayloadRegistrar.TO_CLIENT.keySet());
        // A screen must be bound for each menu type on the client.
        assertTrue(MenuScreens.hasScreen(ModMenuTypes.RENRIQUESTPOST_MENU.get()));
        assertTrue(MenuScreens.hasScreen(ModMenuTypes.TRANSCEIVER_MENU.get()));
    }
}
