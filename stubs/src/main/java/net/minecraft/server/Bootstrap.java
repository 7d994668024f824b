// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {

    /** Fills the built-in registries with the vanilla blocks and items, once. */
    public static void bootStrap() {
        // Fills nothing itself; it only checks that both AIR fields are set.
        if (Blocks.AIR == null || Items.AIR == null) throw new IllegalStateException("Registries not filled");
    }
}
