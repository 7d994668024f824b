// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {

    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    public boolean add(Tag tag) {
        // A mismatched type gives false here; the game throws UnsupportedOperationException.
        if (!list.isEmpty() && tag.getId() != getElementType()) return false;
        return list.add(tag);
    }

    public int size()         { return list.size(); }
    public boolean isEmpty()  { return list.isEmpty(); }
    public int getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.list.add(t.copy()));
        return copy;
    }

    @Override public String toString() { return list.toString(); }
}
