// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client.gui;

/** A fixed advance of 6 GUI pixels a character on every machine; § codes take no room. */
public class Font {

    public static final int ADVANCE = 6;

    public int width(String text) { return strip(text).length() * ADVANCE; }

    public static String strip(String text) { return text.replaceAll("§.", ""); }
}
