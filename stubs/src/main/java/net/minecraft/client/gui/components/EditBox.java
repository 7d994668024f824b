// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** A one-line text box; the cursor stays at the end. */
public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable private Consumer<String> responder;
    @Nullable private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength)              { this.maxLength = maxLength; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setHint(Component hint)                  { this.hint = hint; }
    public void setVisible(boolean visible)              { this.visible = visible; }
    public String getValue()                             { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /**
     * The game's box also requires it to be editable before it takes input.
     */
    private boolean canConsumeInput() { return visible && isFocused(); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, and it deletes the last character; the game's box also moves
        // the cursor, deletes forward, selects and uses the clipboard, so typing always appends
        // here.
        if (!canConsumeInput() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '§') return false;
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        boolean showHint = value.isEmpty() && !isFocused() && hint != null;
        g.drawString(font, showHint ? hint.getString() : value + (isFocused() ? "_" : ""), getX() + 4, getY() + (height - 8) / 2,
                showHint ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}
