// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.nbt;

public interface Tag {

    byte TAG_BYTE     = 1;
    byte TAG_INT      = 3;
    byte TAG_LONG     = 4;
    byte TAG_STRING   = 8;
    byte TAG_LIST     = 9;
    byte TAG_COMPOUND = 10;
    int  TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** The type id of a value held in a compound or list. */
    static byte idOf(Object value) {
        if (value instanceof Tag t)     return t.getId();
        if (value instanceof Byte)      return TAG_BYTE;
        if (value instanceof Integer)   return TAG_INT;
        if (value instanceof Long)      return TAG_LONG;
        return TAG_STRING;
    }
}
