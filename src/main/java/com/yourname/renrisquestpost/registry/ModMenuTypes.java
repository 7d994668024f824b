/*
 * Registers two menu types under the mod's namespace, one for the quest post screen and one for
 * the transceiver screen. Both use IMenuTypeExtension.create, whose factory also receives a
 * buffer, so data the server sends when a menu opens can be read by the client-side constructor.
 */
package com.yourname.renrisquestpost.registry;

import com.yourname.renrisquestpost.gui.RenrisQuestPostMenu;
import com.yourname.renrisquestpost.gui.TransceiverMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// GUI（コンテナ）の種類を登録するクラス
// Block・Item・BlockEntityと同じくDeferredRegisterで登録する
public class ModMenuTypes {

    /**
     * The entries below are added to this register and exist only once it is attached to the mod
     * event bus.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "renrisquestpost");

    // IMenuTypeExtension.create() を使うことでクライアント側はRegistryFriendlyByteBufから初期データを受け取れる
    public static final DeferredHolder<MenuType<?>, MenuType<RenrisQuestPostMenu>> RENRIQUESTPOST_MENU =
            MENUS.register("renriquestpost",
                    () -> IMenuTypeExtension.create(RenrisQuestPostMenu::new));

    // 交信機GUI用のMenuType登録
    public static final DeferredHolder<MenuType<?>, MenuType<TransceiverMenu>> TRANSCEIVER_MENU =
            MENUS.register("transceiver",
                    () -> IMenuTypeExtension.create(TransceiverMenu::new));
}
