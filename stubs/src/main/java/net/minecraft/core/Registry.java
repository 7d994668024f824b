// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.core;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {

    ResourceKey<? extends Registry<T>> key();

    boolean containsKey(ResourceLocation id);

    /** The value under that id, or the registry's default (air) when there is none. */
    @Nullable
    T get(@Nullable ResourceLocation id);

    @Nullable
    ResourceLocation getKey(T value);

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).add(id, value);
        return value;
    }
}
