// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translate) {
        this.text      = text;
        this.translate = translate;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    /** Styles are not drawn by the stand-in: the text stays as it is. */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    /**
     * Ignored here; the game sets the text colour.
     */
    public MutableComponent withColor(int color) { return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translate ? Language.getInstance().getOrDefault(text) : text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, translate);
        copy.siblings.addAll(siblings);
        return copy;
    }
}
