/*
 * Keeps a lookup of live quest board block entities per dimension, so server code can reach every
 * board at once. Both map levels are concurrent maps. getAll with no argument copies all
 * dimensions into a new list, while the per-dimension form returns a live view.
 */
package com.yourname.renrisquestpost;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Server-side index of loaded quest boards, keyed by dimension and then by position; it is filled
 * and emptied only by the block entity's load, unload and removal hooks.
 */
public class RenrisQuestPostRegistry {

    /**
     * The outer key is the dimension and the inner key is the board position, so each position
     * holds at most one entry.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, RenrisQuestPostBlockEntity>> REGISTRY = new ConcurrentHashMap<>();

    public static void register(ResourceKey<Level> dimension, BlockPos pos, RenrisQuestPostBlockEntity be) {
        // The inner map is created when a dimension gets its first board; registering the same
        // position again replaces the earlier entity.
        REGISTRY.computeIfAbsent(dimension, k -> new ConcurrentHashMap<>()).put(pos, be);
    }

    public static void unregister(ResourceKey<Level> dimension, BlockPos pos) {
        Map<BlockPos, RenrisQuestPostBlockEntity> dim = REGISTRY.get(dimension);
        // An unknown dimension or position is ignored, so calls from both unload and removal for
        // the same board do nothing the second time.
        if (dim != null) dim.remove(pos);
    }

    public static void clear() {
        REGISTRY.clear();
    }

    /** 获取所有公示板（全维度） */
    public static Iterable<RenrisQuestPostBlockEntity> getAll() {
        // The result is a new list, so callers can iterate it while boards register or unregister.
        return REGISTRY.values().stream()
                .flatMap(m -> m.values().stream())
                .toList();
    }

    /** 获取指定维度的公示板 */
    public static Iterable<RenrisQuestPostBlockEntity> getAll(ResourceKey<Level> dimension) {
        Map<BlockPos, RenrisQuestPostBlockEntity> dim = REGISTRY.get(dimension);
        // This is a read-only live view, so boards added or removed later show up during
        // iteration; a dimension that was never registered yields an empty list.
        return dim != null ? Collections.unmodifiableCollection(dim.values()) : Collections.emptyList();
    }
}
