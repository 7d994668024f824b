package com.yourname.renrisquestpost.event;

import com.yourname.renrisquestpost.gui.RenrisQuestPostMenu;
import com.yourname.renrisquestpost.gui.RenrisQuestPostScreen;
import com.yourname.renrisquestpost.gui.TransceiverMenu;
import com.yourname.renrisquestpost.gui.TransceiverScreen;
import com.yourname.renrisquestpost.registry.ModMenuTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only subscriber, so screen classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "renrisquestpost", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Links each menu type to its screen. The casts hold only as long as each menu type really
        // creates the matching menu class.
        event.register(
                ModMenuTypes.RENRIQUESTPOST_MENU.get(),
                (menu, playerInv, title) -> new RenrisQuestPostScreen((RenrisQuestPostMenu) menu, playerInv, title)
        );

        event.register(
                ModMenuTypes.TRANSCEIVER_MENU.get(),
                (menu, playerInv, title) -> new TransceiverScreen((TransceiverMenu) menu, playerInv, title)
        );
    }
}
