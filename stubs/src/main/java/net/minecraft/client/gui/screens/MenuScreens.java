// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
    }

    public static boolean hasScreen(MenuType<?> type) { return SCREENS.containsKey(type); }

    /** The client's menu from the server's extra data, then its screen. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId,
                                                                Component title, RegistryFriendlyByteBuf extraData) {
        ScreenConstructor<T, ?> factory = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // When no screen is registered, the game only logs a warning and opens nothing; this stub
        // throws instead.
        if (factory == null) throw new IllegalStateException("Failed to create screen for menu type: " + type);
        T menu = type.create(containerId, minecraft.player.getInventory(), extraData);
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory playerInventory, Component title);
    }
}
