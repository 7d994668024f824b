// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The client's copy of a player; connection stands for the link to its player on the server. */
public class LocalPlayer extends Player {

    public final ServerPlayer connection;

    public LocalPlayer(ServerPlayer connection) {
        super(new ClientLevel(connection.level().dimension()), connection.getName().getString());
        this.connection = connection;
        setPos(connection.getX(), connection.getY(), connection.getZ());
    }

    /** Tells the server the menu is closed. */
    public void closeContainer() {
        // The game sets menus back to inventoryMenu, not null.
        connection.containerMenu = null;
        containerMenu = null;
    }
}
