package com.yourname.renrisquestpost.event;

import com.yourname.renrisquestpost.gui.RenrisQuestPostScreen;
import com.yourname.renrisquestpost.gui.TransceiverScreen;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only subscriber, so screen classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "renrisquestpost", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Links each menu type to its screen. Constructor references, because javac cannot infer the
        // screen type from an implicitly typed lambda here.
        event.register(
                ModMenuTypes.RENRIQUESTPOST_MENU.get(),
                RenrisQuestPostScreen::new
        );

        event.register(
                ModMenuTypes.TRANSCEIVER_MENU.get(),
                TransceiverScreen::new
        );
    }
}
