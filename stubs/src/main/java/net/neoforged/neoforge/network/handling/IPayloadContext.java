// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    /** The sender on the server, the receiving client's player on a client. */
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
