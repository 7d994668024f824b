/*
 * Client screen for composing a delivery request: the player picks an item by searching display
 * names, by registry ID, by a fixed set of item tags, or by the held item, sets a count, sees a
 * reward XP preview, and sends the choice to the server. Widgets are created in init at offsets
 * from leftPos/topPos, while the custom drawing in render/renderBg and the hit tests in
 * mouseClicked recompute the same coordinates by hand, so a layout change must be made in every
 * place that uses those numbers. The shared state is mode, selectedId, amount, searchResults and
 * tagSelected. setMode, the search box responder and tag-pill clicks rebuild searchResults,
 * result-row clicks set selectedId, and onPost reads selectedId and amount.
 */
package com.yourname.renrisquestpost.gui;

import com.yourname.renrisquestpost.network.packet.SubmitRenrisQuestPostPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class RenrisQuestPostScreen extends AbstractContainerScreen<RenrisQuestPostMenu> {

    /**
     * Assigned to imageWidth/imageHeight so the base screen centers the panel through
     * leftPos/topPos; offsets below such as the list width GUI_W - 16 and the post button at GUI_H
     * - 26 derive from them.
     */
    private static final int GUI_W = 300;
    private static final int GUI_H = 240;

    // ── Color (ARGB) ──────────────────────────────────────────────────────────
    private static final int C_BG          = 0xFF3B3327;
    private static final int C_PANEL       = 0xFF574839;
    private static final int C_SEP         = 0xFF7A6A58;
    private static final int C_GOLD        = 0xFFFFD060;
    private static final int C_TEXT        = 0xFFE8DDD0;
    private static final int C_MUTED       = 0xFF8A7A6A;
    private static final int C_INPUT       = 0xFF1C1A17;
    private static final int C_ROW_SEL     = 0xFF2A3A50;
    /**
     * C_ROW_HOV doubles as the odd-row stripe in the result list and as the border of non-current
     * slots, so changing it changes all three.
     */
    private static final int C_ROW_HOV     = 0xFF3A3228;
    private static final int C_ROW_NRM     = 0xFF282420;
    private static final int C_MODE_ON     = 0xFF6A5C4E;
    private static final int C_MODE_OFF    = 0xFF433C35;
    private static final int C_XP_BAR      = 0xFF587028;
    private static final int C_BTN_POST    = 0xFF557A2A;
    private static final int C_BTN_TXT     = 0xFFD4F08A;

    // ── Mode ──────────────────────────────────────────────────────────────────
    private enum SearchMode { NAME, TAG, ID, HELD }
    /**
     * drawModeButtons pairs SearchMode.values()[i] with the i-th button rectangle, so the enum
     * order NAME, TAG, ID, HELD must match the left-to-right button order.
     */
    private SearchMode mode = SearchMode.NAME;

    // ── State ────────────────────────────────────────────────────────────────
    private String selectedId = "";
    /**
     * Kept within 1..64 because every change goes through setAmount.
     */
    private int amount = 1;
    /**
     * Reset to -1 at the start of each render and then set to the index of the result row under
     * the cursor while the list is drawn.
     */
    private int hoveredRow = -1;
    /**
     * Capped at 64 by runSearch and at 32 by the no-tag default view, but uncapped for selected
     * tags; only the first five entries are drawn or clickable.
     */
    private List<Item> searchResults = new ArrayList<>();

    // ── Widgets ──────────────────────────────────────────────────────────────
    private EditBox searchBox;
    private Button btnName, btnTag, btnId, btnHeld;
    private Button btnMinus, btnPlus, btnPlus8, btnMax, btnPost;

    // Common tag list
    private static final String[] TAG_NAMES = {
        "c:gems", "c:ingots", "c:ores", "c:logs", "minecraft:arrows"
    };
    /**
     * Parallel to TAG_NAMES by index; drawing and click loops index TAG_NAMES, TAG_LABELS and
     * tagSelected with the same i, so all three must stay the same length.
     */
    private static final String[] TAG_LABELS = {
        "宝石", "インゴット", "鉱石", "原木", "矢"
    };
    /**
     * Starts all false, so tag mode first shows the default list; the toggles persist across mode
     * switches.
     */
    private final boolean[] tagSelected = new boolean[TAG_NAMES.length];

    public RenrisQuestPostScreen(RenrisQuestPostMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Set before the base init runs so leftPos becomes (width - 300) / 2 and topPos (height -
        // 240) / 2.
        this.imageWidth = GUI_W;
        this.imageHeight = GUI_H;
        this.inventoryLabelY = 250; // moved below the panel
        this.titleLabelY = 250;
    }

    @Override
    protected void init() {
        super.init();
        int lx = leftPos;
        int ty = topPos;

        // ── Mode buttons ──────────────────────────────────────────────────────
        int mby = ty + 36;
        btnName = addRenderableWidget(Button.builder(Component.literal("名前"), b -> setMode(SearchMode.NAME))
            .bounds(lx + 8, mby, 40, 14).build());
        btnTag  = addRenderableWidget(Button.builder(Component.literal("タグ"), b -> setMode(SearchMode.TAG))
            .bounds(lx + 50, mby, 40, 14).build());
        btnId   = addRenderableWidget(Button.builder(Component.literal("ID"), b -> setMode(SearchMode.ID))
            .bounds(lx + 92, mby, 40, 14).build());
        btnHeld = addRenderableWidget(Button.builder(Component.literal("持ち物"), b -> setMode(SearchMode.HELD))
            .bounds(lx + 134, mby, 50, 14).build());

        // ── Search box ────────────────────────────────────────────────────────
        searchBox = new EditBox(font, lx + 8, ty + 52, 180, 14, Component.literal("search"));
        searchBox.setMaxLength(64);
        // Every edit calls runSearch, which rescans the whole item registry.
        searchBox.setResponder(this::onSearchChanged);
        searchBox.setHint(Component.literal("§7diamond, sword...").withColor(0xFF6B6055));
        addWidget(searchBox);

        // ── Amount buttons ────────────────────────────────────────────────────
        int aby = ty + 162;
        btnMinus = addRenderableWidget(Button.builder(Component.literal("-"), b -> changeAmount(-1))
            .bounds(lx + 8, aby, 18, 14).build());
        btnPlus  = addRenderableWidget(Button.builder(Component.literal("+"), b -> changeAmount(1))
            .bounds(lx + 50, aby, 18, 14).build());
        btnPlus8 = addRenderableWidget(Button.builder(Component.literal("+8"), b -> changeAmount(8))
            .bounds(lx + 70, aby, 24, 14).build());
        // Jumps straight to the upper clamp of 64.
        btnMax   = addRenderableWidget(Button.builder(Component.literal("最大"), b -> setAmount(64))
            .bounds(lx + 96, aby, 28, 14).build());

        // ── Post button ───────────────────────────────────────────────────────
        btnPost = addRenderableWidget(Button.builder(Component.literal("依頼を貼り出す"), b -> onPost())
            .bounds(lx + 8, ty + GUI_H - 26, GUI_W - 16, 18).build());

        // Pre-select held item
        String heldItemId = menu.getHeldItemId();
        // An empty ID is treated as nothing held, leaving selectedId empty so posting does nothing
        // until a row is clicked.
        if (!heldItemId.isEmpty()) {
            selectedId = heldItemId;
        }

        // Called last because it needs searchBox; with an empty query every item matches, so the
        // list starts with the first 64 registry items.
        setMode(SearchMode.NAME);
    }

    private void setMode(SearchMode m) {
        mode = m;
        boolean isHeld = (m == SearchMode.HELD);
        boolean isTag  = (m == SearchMode.TAG);

        // Show/hide widgets based on mode
        searchBox.setVisible(!isHeld && !isTag);
        // Dropping focus keeps keyPressed and charTyped from feeding keys to the box while it is
        // hidden in tag or held mode.
        searchBox.setFocused(false);

        if (m == SearchMode.NAME) {
            searchBox.setHint(Component.literal("§7アイテム名で検索"));
            runSearch(searchBox.getValue());
        } else if (m == SearchMode.ID) {
            searchBox.setHint(Component.literal("§7minecraft:diamond"));
            runSearch(searchBox.getValue());
        } else if (m == SearchMode.TAG) {
            buildTagResults();
        } else {
            // HELD: use held item
            String heldId = menu.getHeldItemId();
            // With nothing held, the previous selection and results stay untouched; the list is
            // not drawn in this mode anyway.
            if (!heldId.isEmpty()) {
                this.selectedId = heldId;
                searchResults.clear();
                ResourceLocation loc = ResourceLocation.tryParse(heldId);
                if (loc != null && BuiltInRegistries.ITEM.containsKey(loc)) {
                    searchResults.add(BuiltInRegistries.ITEM.get(loc));
                }
            }
        }
    }

    private void onSearchChanged(String value) {
        runSearch(value);
    }

    /**
     * Case-insensitive substring match on the trimmed query, e.g. " Dia " becomes "dia", which in
     * NAME mode matches a hover name "Diamond" or a path "diamond_sword", and in ID mode matches
     * "minecraft:diamond". In TAG or HELD mode neither branch runs, so the list ends empty. Air is
     * skipped, and the scan stops at 64 matches in registry order.
     */
    private void runSearch(String query) {
        searchResults.clear();
        String q = query.toLowerCase().trim();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key == null || key.getPath().equals("air")) continue;

            boolean match = false;
            if (mode == SearchMode.NAME) {
                String name = item.getDefaultInstance().getHoverName().getString().toLowerCase();
                match = q.isEmpty() || name.contains(q) || key.getPath().contains(q);
            } else if (mode == SearchMode.ID) {
                match = q.isEmpty() || key.toString().contains(q);
            }
            if (match) searchResults.add(item);
            if (searchResults.size() >= 64) break;
        }
    }

    /**
     * With no tag toggled, shows the first 32 non-air registry items; otherwise builds the union
     * of the selected tags, in tag order and then registry order.
     */
    private void buildTagResults() {
        searchResults.clear();
        boolean anySelected = false;
        for (boolean b : tagSelected) if (b) { anySelected = true; break; }
        if (!anySelected) {
            // Show some defaults when nothing selected
            for (Item item : BuiltInRegistries.ITEM) {
                ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
                if (key == null || key.getPath().equals("air")) continue;
                searchResults.add(item);
                if (searchResults.size() >= 32) break;
            }
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded level it returns with the list already cleared, so the empty-list
        // message shows.
        if (mc.level == null) return;
        var registry = mc.level.registryAccess();
        for (int ti = 0; ti < TAG_NAMES.length; ti++) {
            if (!tagSelected[ti]) continue;
            ResourceLocation tagId = ResourceLocation.tryParse(TAG_NAMES[ti]);
            if (tagId == null) continue;
            TagKey<Item> tagKey = TagKey.create(Registries.ITEM, tagId);
            for (Item item : BuiltInRegistries.ITEM) {
                // The contains check keeps an item that belongs to several selected tags from
                // being listed twice.
                if (item.getDefaultInstance().is(tagKey) && !searchResults.contains(item)) {
                    searchResults.add(item);
                }
            }
        }
    }

    private void changeAmount(int delta) {
        setAmount(amount + delta);
    }

    private void setAmount(int v) {
        // Clamps to 1..64, e.g. 60 + 8 = 68 becomes 64, and 1 - 1 = 0 becomes 1.
        amount = Math.max(1, Math.min(64, v));
    }

    private void onPost() {
        // Without a selection nothing is sent and the screen stays open.
        if (selectedId.isEmpty()) return;
        PacketDistributor.sendToServer(new SubmitRenrisQuestPostPacket(
            menu.getBlockPos(), menu.getSlotIndex(), selectedId, amount));
        onClose();
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void render(GuiGraphics g, int mx, int my, float delta) {
        super.render(g, mx, my, delta);
        hoveredRow = -1;

        drawSearchArea(g, mx, my);
        drawResultList(g, mx, my);
        drawAmountRow(g, mx, my);
        drawXpPreview(g);
        searchBox.render(g, mx, my, delta);
    }

    @Override
    protected void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int lx = leftPos, ty = topPos;

        // Main background
        g.fill(lx, ty, lx + GUI_W, ty + GUI_H, C_BG);
        // Header
        g.fill(lx, ty, lx + GUI_W, ty + 14, C_PANEL);
        g.fill(lx, ty + 14, lx + GUI_W, ty + 15, C_SEP);
        g.drawCenteredString(font, "§e依頼掲示板　投稿台", lx + GUI_W / 2, ty + 3, C_GOLD);

        // Slot selector row
        drawSlotBar(g, lx, ty);
        // Mode highlights go behind the mode buttons, which are drawn after renderBg
        drawModeButtons(g, mx, my);

        // Separator
        g.fill(lx + 4, ty + 156, lx + GUI_W - 4, ty + 157, C_SEP);
    }

    /**
     * Draws three fixed slots centered in the panel: totalW = 3 * 18 + 2 * 6 = 66, so sx = lx +
     * (300 - 66) / 2 = lx + 117, and the slots sit at +117, +141 and +165. Only the slot at
     * menu.getSlotIndex() is highlighted. It is display only: mouseClicked has no slot hit test.
     */
    private void drawSlotBar(GuiGraphics g, int lx, int ty) {
        int sy = ty + 16;
        int slotSize = 18;
        int gap = 6;
        int totalW = 3 * slotSize + 2 * gap;
        int sx = lx + (GUI_W - totalW) / 2;

        for (int i = 0; i < 3; i++) {
            int x = sx + i * (slotSize + gap);
            boolean isCurrent = (i == menu.getSlotIndex());
            int border = isCurrent ? 0xFF7AB6F0 : C_ROW_HOV;
            int fill = isCurrent ? C_ROW_SEL : C_INPUT;

            g.fill(x, sy, x + slotSize, sy + slotSize, border);
            g.fill(x + 1, sy + 1, x + slotSize - 1, sy + slotSize - 1, fill);
            g.drawString(font, String.valueOf(i + 1), x + 3, sy + 3, 0xFF5C4E40, false);
            if (isCurrent) {
                g.drawCenteredString(font, "§b✎", x + slotSize / 2, sy + 5, 0xFF7AB6F0);
            }
        }
    }

    /**
     * The {x, width} pairs must equal the bounds given to the mode buttons in init, or the
     * highlight drifts off its button.
     */
    private void drawModeButtons(GuiGraphics g, int mx, int my) {
        int lx = leftPos, ty = topPos;
        int mby = ty + 36;
        // Highlight active mode button
        int[][] modes = {{lx + 8, 40}, {lx + 50, 40}, {lx + 92, 40}, {lx + 134, 50}};
        SearchMode[] modeVals = SearchMode.values();
        for (int i = 0; i < modeVals.length; i++) {
            int bg = (mode == modeVals[i]) ? C_MODE_ON : C_MODE_OFF;
            g.fill(modes[i][0], mby, modes[i][0] + modes[i][1], mby + 14, bg);
        }
    }

    private void drawSearchArea(GuiGraphics g, int mx, int my) {
        int lx = leftPos, ty = topPos;

        if (mode == SearchMode.TAG) {
            // Tag pill buttons
            int tx = lx + 8, tagY = ty + 52;
            for (int i = 0; i < TAG_NAMES.length; i++) {
                // Each pill is its label width plus 10, and the next starts 4 px after it;
                // mouseClicked repeats this arithmetic, so both loops must stay in step.
                int pillW = font.width(TAG_LABELS[i]) + 10;
                int pillBg = tagSelected[i] ? 0xFF4A1A7A : 0xFF3A2A50;
                int pillBorder = tagSelected[i] ? 0xFF8A5ACA : 0xFF6A4A9A;
                g.fill(tx, tagY, tx + pillW, tagY + 12, pillBorder);
                g.fill(tx + 1, tagY + 1, tx + pillW - 1, tagY + 11, pillBg);
                g.drawString(font, TAG_LABELS[i], tx + 5, tagY + 2,
                    tagSelected[i] ? 0xFFE8D0FF : 0xFFC8A8FF, false);
                tx += pillW + 4;
            }
        } else if (mode == SearchMode.HELD) {
            // Held item preview
            int py = ty + 52;
            String heldId = menu.getHeldItemId();
            g.fill(lx + 8, py, lx + GUI_W - 8, py + 30, C_INPUT);
            if (heldId.isEmpty()) {
                g.drawString(font, "§7手に何も持っていません", lx + 12, py + 10, C_MUTED, false);
            } else {
                ResourceLocation loc = ResourceLocation.tryParse(heldId);
                if (loc != null && BuiltInRegistries.ITEM.containsKey(loc)) {
                    Item item = BuiltInRegistries.ITEM.get(loc);
                    ItemStack stack = new ItemStack(item);
                    g.renderItem(stack, lx + 12, py + 7);
                    g.drawString(font, stack.getHoverName().getString(), lx + 32, py + 7, C_TEXT, false);
                    g.drawString(font, "§7" + heldId, lx + 32, py + 17, C_MUTED, false);
                }
            }
            g.drawString(font, "§7別のアイテムを持ち替えて再度開くと切替わります", lx + 8, ty + 86, C_MUTED, false);
        } else {
            // Search box background
            g.fill(lx + 8, ty + 51, lx + 190, ty + 67, C_SEP);
            g.fill(lx + 9, ty + 52, lx + 189, ty + 66, C_INPUT);
        }
    }

    /**
     * Rows span ty + 68 to ty + 150 at 14 px each, so maxRows = 82 / 14 = 5 and only results 0 to
     * 4 appear. A row's color gives priority to selected, then hovered, then an alternating
     * stripe. Selection is compared by ID string, so it survives rebuilding the list.
     */
    private void drawResultList(GuiGraphics g, int mx, int my) {
        if (mode == SearchMode.HELD) return;

        int lx = leftPos, ty = topPos;
        int listTop = ty + 68;
        int listH = 82;
        int rowH = 14;
        int maxRows = listH / rowH;

        // Background
        g.fill(lx + 8, listTop, lx + GUI_W - 8, listTop + listH, C_INPUT);

        int end = Math.min(searchResults.size(), maxRows);
        for (int i = 0; i < end; i++) {
            Item item = searchResults.get(i);
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key == null) continue;
            String itemId = key.toString();

            int ry = listTop + i * rowH;
            boolean isHov = mx >= lx + 8 && mx < lx + GUI_W - 8 && my >= ry && my < ry + rowH;
            boolean isSel = itemId.equals(selectedId);

            int bg = isSel ? C_ROW_SEL : (isHov ? C_ROW_HOV : (i % 2 == 0 ? C_ROW_NRM : C_ROW_HOV));
            g.fill(lx + 8, ry, lx + GUI_W - 8, ry + rowH, bg);

            ItemStack stack = new ItemStack(item);
            g.renderItem(stack, lx + 10, ry - 1);
            String label = stack.getHoverName().getString();
            g.drawString(font, label, lx + 26, ry + 3, isSel ? 0xFFA8D4FF : C_TEXT, false);

            if (isHov) hoveredRow = i;
        }

        if (searchResults.isEmpty()) {
            g.drawCenteredString(font, "§7見つかりません",
                lx + GUI_W / 2, listTop + listH / 2 - 4, C_MUTED);
        }
    }

    private void drawAmountRow(GuiGraphics g, int mx, int my) {
        int lx = leftPos, ty = topPos;
        int aby = ty + 162;

        // Amount display box
        g.fill(lx + 28, aby, lx + 50, aby + 14, C_INPUT);
        g.drawCenteredString(font, String.valueOf(amount), lx + 39, aby + 3, C_TEXT);
        g.drawString(font, "§7納品数", lx + 130, aby + 3, C_MUTED, false);

        // Selected item ID
        if (!selectedId.isEmpty()) {
            // IDs longer than 30 characters keep their last 27 after "...", e.g. a 35-character ID
            // loses its first 8.
            String shortId = selectedId.length() > 30 ? "..." + selectedId.substring(selectedId.length() - 27) : selectedId;
            g.drawString(font, "§7" + shortId, lx + 8, ty + 178, C_MUTED, false);
        }
    }

    /**
     * Recomputed every frame: the bar is 276 px wide and filled in proportion xp / MAX_REWARD_XP,
     * e.g. a ratio of 0.5 fills 138 px.
     */
    private void drawXpPreview(GuiGraphics g) {
        if (selectedId.isEmpty()) return;
        int lx = leftPos, ty = topPos;
        int xpy = ty + 188;

        int xp = PlayerQuestData.calculateRewardXp(selectedId, amount);
        float ratio = (float) xp / PlayerQuestData.MAX_REWARD_XP;
        int barW = GUI_W - 24;

        g.fill(lx + 8, xpy, lx + 8 + barW, xpy + 8, C_INPUT);
        g.fill(lx + 8, xpy, lx + 8 + (int)(barW * ratio), xpy + 8, C_XP_BAR);
        g.drawString(font, "§a報酬 " + xp + " XP", lx + 8, xpy + 10, 0xFFA8E04A, false);
        g.drawString(font, buildBreakdown(selectedId, amount), lx + 90, xpy + 10, C_MUTED, false);
    }

    /**
     * The quantity tiers (32+ gives 20, 16+ gives 10, 8+ gives 5) are written here rather than
     * read from PlayerQuestData; base is xp / 10 minus the bonus, capped at 80, e.g. qty 16 with
     * xp 250 gives base 25 - 10 = 15.
     */
    private String buildBreakdown(String itemId, int qty) {
        int xp = PlayerQuestData.calculateRewardXp(itemId, qty);
        int bonus = qty >= 32 ? 20 : qty >= 16 ? 10 : qty >= 8 ? 5 : 0;
        int base = Math.min(xp / 10 - bonus, 80);
        return "§7(base+" + base + " 数量+" + bonus + ")";
    }

    // ── Input ─────────────────────────────────────────────────────────────────
    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Pills and result rows are hit-tested before super, so a click on them is consumed and
        // never reaches the base screen's widgets.
        int lx = leftPos, ty = topPos;

        // Tag pill clicks
        if (mode == SearchMode.TAG) {
            int tx = lx + 8, tagY = ty + 52;
            for (int i = 0; i < TAG_NAMES.length; i++) {
                int pillW = font.width(TAG_LABELS[i]) + 10;
                if (mx >= tx && mx < tx + pillW && my >= tagY && my < tagY + 12) {
                    tagSelected[i] = !tagSelected[i];
                    buildTagResults();
                    return true;
                }
                tx += pillW + 4;
            }
        }

        // Result list click
        if (mode != SearchMode.HELD) {
            int listTop = ty + 68, rowH = 14;
            // Must equal drawResultList's maxRows (82 / 14 = 5), or clicks could select rows that
            // are not drawn.
            int maxRows = 82 / rowH;
            if (mx >= lx + 8 && mx < lx + GUI_W - 8) {
                for (int i = 0; i < Math.min(searchResults.size(), maxRows); i++) {
                    int ry = listTop + i * rowH;
                    if (my >= ry && my < ry + rowH) {
                        ResourceLocation key = BuiltInRegistries.ITEM.getKey(searchResults.get(i));
                        if (key != null) selectedId = key.toString();
                        return true;
                    }
                }
            }
        }

        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the box has focus, every key but Escape stays with it, so typing does not also
        // trigger screen key bindings (the inventory key E would close the screen).
        if (searchBox.isFocused()) {
            if (searchBox.keyPressed(keyCode, scanCode, modifiers)) return true;
            // Escape falls through to the base handler, which closes the screen.
            if (keyCode != GLFW.GLFW_KEY_ESCAPE) return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (searchBox.isFocused()) {
            // Characters the focused box rejects still reach the base handler.
            if (searchBox.charTyped(c, modifiers)) return true;
        }
        return super.charTyped(c, modifiers);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Title is drawn in renderBg
    }
}
