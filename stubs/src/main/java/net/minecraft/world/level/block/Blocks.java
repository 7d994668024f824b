// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {

    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.withDefaultNamespace("air"), new Block(BlockBehaviour.Properties.of()));
}
