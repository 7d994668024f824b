// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry in registration order; the first value is the default that get answers for an unknown id. */
public class MappedRegistry<T> implements Registry<T> {

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId  = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids   = new HashMap<>();
    private final Map<TagKey<T>, Set<T>>   tags  = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    void add(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        ids.put(value, id);
    }

    @SafeVarargs
    public final void bindTag(TagKey<T> tag, T... values) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(Set.of(values));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public ResourceLocation getKey(T value)         { return ids.get(value); }
    @Override public Iterator<T> iterator()                   { return byId.values().iterator(); }

    /**
     * Unlike the game's MappedRegistry, which gives null for an unknown id, this stub gives the
     * first registered value for any unknown or null id in every registry. It gives null only
     * while the registry is empty.
     */
    @Override
    public T get(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || byId.isEmpty() ? value : byId.values().iterator().next();
    }
}
