// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public void putInt(String key, int value)          { values.put(key, value); }
    public void putLong(String key, long value)        { values.put(key, value); }
    public void putString(String key, String value)    { values.put(key, value); }
    public void putBoolean(String key, boolean value)  { values.put(key, (byte) (value ? 1 : 0)); }
    public Tag put(String key, Tag value)              { values.put(key, value); return value; }

    /** As in the game: the key holds a value of that type id (99: any number). */
    public boolean contains(String key, int type) {
        if (!values.containsKey(key)) return false;
        byte id = Tag.idOf(values.get(key));
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_LONG);
    }

    public int getInt(String key)         { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key)       { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public String getString(String key)   { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /** The list under that key when its elements are of that type id, else an empty list. */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override public String toString() { return values.toString(); }
}
