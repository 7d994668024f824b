// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

/**
 * The one client. It plays the player whose screen it last opened, in a window of 427 x 240 GUI
 * pixels (the game's default window at GUI scale 2).
 */
public class Minecraft {

    public static final int GUI_WIDTH  = 427;
    public static final int GUI_HEIGHT = 240;

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    @Nullable public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        String who = player == null ? "?" : player.getName().getString();
        if (screen == null) {
            System.out.println("[" + who + "] screen closed");
        } else {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
            System.out.println("[" + who + "] screen opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    /** The client's side of a menu the server opened for this player. */
    public void handleOpenScreen(ServerPlayer to, MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        player = new LocalPlayer(to);
        level  = (ClientLevel) player.level();
        MenuScreens.create(type, this, containerId, title, extraData);
    }

    /** Logs out: no player, level or screen. */
    public void clearLevel() {
        screen = null;
        player = null;
        level  = null;
    }
}
