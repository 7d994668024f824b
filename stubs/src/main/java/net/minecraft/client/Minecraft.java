// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * One client a player, each in a window of 427 x 240 GUI pixels (the game's default window at GUI
 * scale 2). getInstance() is the client the console shows: the one whose screen opened last and is
 * still open.
 */
public class Minecraft {

    public static final int GUI_WIDTH  = 427;
    public static final int GUI_HEIGHT = 240;

    private static final Map<ServerPlayer, Minecraft> CLIENTS = new HashMap<>();
    private static final List<Minecraft> OPEN = new ArrayList<>();
    private static Minecraft current = new Minecraft();

    public final Font font = new Font();
    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    @Nullable public Screen screen;

    public static Minecraft getInstance() { return current; }

    /** The client of that player, connected on first use. */
    public static Minecraft clientOf(ServerPlayer serverPlayer) {
        return CLIENTS.computeIfAbsent(serverPlayer, p -> {
            Minecraft mc = new Minecraft();
            mc.player = new LocalPlayer(p);
            mc.level  = (ClientLevel) mc.player.level();
            return mc;
        });
    }

    /** The player logs out: the client's screen closes and the client goes. */
    public static void disconnect(ServerPlayer serverPlayer) {
        Minecraft mc = CLIENTS.remove(serverPlayer);
        if (mc != null && mc.screen != null) mc.setScreen(null);
    }

    /** A new world: no clients. */
    public static void reset() {
        CLIENTS.clear();
        OPEN.clear();
        current = new Minecraft();
    }

    /**
     * The game turns a null screen into the title screen when no world is loaded, or the death
     * screen when the player is dead; here null only closes.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        OPEN.remove(this);
        String who = "[" + (player == null ? "?" : player.getName().getString()) + "] ";
        if (screen == null) {
            System.out.println(who + "screen closed");
            if (current == this && !OPEN.isEmpty()) current = OPEN.get(OPEN.size() - 1);
        } else {
            OPEN.add(this);
            current = this;
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
            System.out.println(who + "screen opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        }
    }

    /** The client's side of a menu the server opened for this client's player. */
    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        current = this;
        MenuScreens.create(type, this, containerId, title, extraData);
    }
}
