/*
 * Client-side screen for a transceiver menu with two tabs: one for posting a new item-request
 * quest and one for delivering to a pending quest. On the quest tab, the search box re-filters the
 * item registry as the user types, and a clicked row stores that item's registry id. The amount
 * buttons clamp a count, and the post button sends a TransceiverQuestPacket with the menu's
 * nearest board position and slot. On the deliver tab, rows come from the static pendingQuests
 * list, and the deliver button sends a TransceiverDeliverPacket for the chosen quest. Both send
 * buttons close the screen after sending; the same hard-coded pixel geometry is used for drawing
 * and for mouse hit tests.
 */
package com.yourname.renrisquestpost.gui;

import com.yourname.renrisquestpost.network.packet.TransceiverDeliverPacket;
import com.yourname.renrisquestpost.network.packet.TransceiverQuestPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class TransceiverScreen extends AbstractContainerScreen<TransceiverMenu> {

    /**
     * Shared static list read by the deliver tab and onDeliver; this screen only reads it, so its
     * contents come from elsewhere and may change between frames.
     */
    public static List<PlayerQuestData> pendingQuests = new ArrayList<>();

    private static final int GUI_W = 300;
    private static final int GUI_H = 230;

    /**
     * Colours are ARGB with full alpha; the list rows, tabs and XP bar pick among these.
     */
    private static final int C_BG     = 0xFF3B3327;
    private static final int C_SEP    = 0xFF7A6A58;
    private static final int C_GOLD   = 0xFFFFD060;
    private static final int C_TEXT   = 0xFFE8DDD0;
    private static final int C_MUTE   = 0xFF8A7A6A;
    private static final int C_INP    = 0xFF1C1A17;
    private static final int C_SEL    = 0xFF2A3A50;
    private static final int C_HOV    = 0xFF3A3228;
    private static final int C_NRM    = 0xFF282420;
    private static final int C_TAB_ON = 0xFF6A5C4E;
    private static final int C_TAB_OFF= 0xFF433C35;
    private static final int C_XP     = 0xFF587028;

    private enum Tab { QUEST, DELIVER }
    private Tab tab = Tab.QUEST;

    private EditBox searchBox;
    /**
     * Holds at most 48 matches (see runSearch), of which only the first five are drawn or
     * clickable.
     */
    private List<Item> searchResults = new ArrayList<>();
    /**
     * Registry id string of the chosen item; empty means nothing is chosen, which blocks posting
     * and hides the reward and id lines.
     */
    private String selectedId = "";
    /**
     * Always kept within 1..64 by setAmount.
     */
    private int amount = 1;
    /**
     * Index into pendingQuests, not a quest id; -1 means no selection.
     */
    private int selectedQuestIdx = -1;

    private Button btnPost;
    private Button btnDeliver;
    private Button btnMinus;
    private Button btnPlus;
    private Button btnPlus8;
    private Button btnMax;

    public TransceiverScreen(TransceiverMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = GUI_W;
        this.imageHeight = GUI_H;
        // Both vanilla labels are placed below the 230-pixel panel, and renderLabels is overridden
        // empty as well.
        this.inventoryLabelY = 240;
        this.titleLabelY     = 240;
    }

    @Override
    protected void init() {
        super.init();
        int lx = leftPos;
        int ty = topPos;

        searchBox = new EditBox(font, lx + 8, ty + 50, 184, 14, Component.literal("search"));
        searchBox.setMaxLength(64);
        // Each edit of the box rebuilds searchResults immediately.
        searchBox.setResponder(this::runSearch);
        searchBox.setHint(Component.literal("§7アイテム名・ID"));
        // Registered with addWidget rather than addRenderableWidget, so render draws it by hand,
        // and only on the quest tab.
        addWidget(searchBox);

        int aby = ty + 148;
        btnMinus = addRenderableWidget(Button.builder(Component.literal("-"), b -> changeAmount(-1))
                .bounds(lx + 8, aby, 18, 14).build());
        btnPlus  = addRenderableWidget(Button.builder(Component.literal("+"), b -> changeAmount(1))
                .bounds(lx + 50, aby, 18, 14).build());
        btnPlus8 = addRenderableWidget(Button.builder(Component.literal("+8"), b -> changeAmount(8))
                .bounds(lx + 70, aby, 24, 14).build());
        btnMax   = addRenderableWidget(Button.builder(Component.literal("最大"), b -> setAmount(64))
                .bounds(lx + 96, aby, 28, 14).build());

        // The post and deliver buttons share the same bounds; switchTab keeps exactly one of them
        // visible.
        btnPost = addRenderableWidget(Button.builder(
                Component.literal("依頼を貼り出す"), b -> onPost())
                .bounds(lx + 8, ty + GUI_H - 26, GUI_W - 16, 18).build());

        btnDeliver = addRenderableWidget(Button.builder(
                Component.literal("納品する"), b -> onDeliver())
                .bounds(lx + 8, ty + GUI_H - 26, GUI_W - 16, 18).build());

        // Must run after every button above exists, since switchTab sets their visibility.
        switchTab(Tab.QUEST);
        // Fills the list with the first 48 registry items so the quest tab is not empty before
        // typing.
        runSearch("");
    }

    private void switchTab(Tab t) {
        tab = t;
        boolean q = t == Tab.QUEST;
        searchBox.setVisible(q);
        btnMinus.visible = q;
        btnPlus.visible  = q;
        btnPlus8.visible = q;
        btnMax.visible   = q;
        btnPost.visible    = q;
        btnDeliver.visible = !q;
    }

    private void runSearch(String query) {
        searchResults.clear();
        String lq = query.toLowerCase().trim();
        // Walks the whole item registry in registry order, matching either the lowercased display
        // name or the full "namespace:path" id. For example, "Iron" becomes "iron" and matches
        // "minecraft:iron_ingot" by id.
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            // Skips items with no key and any item whose path is "air".
            if (key == null || key.getPath().equals("air")) continue;
            String name = item.getDefaultInstance().getHoverName().getString().toLowerCase();
            if (lq.isEmpty() || name.contains(lq) || key.toString().contains(lq)) {
                searchResults.add(item);
            }
            // Stops the scan once 48 matches are collected, so later registry entries are never
            // considered.
            if (searchResults.size() >= 48) break;
        }
    }

    private void changeAmount(int d) { setAmount(amount + d); }
    /**
     * Clamps to 1..64: 60 plus 8 gives 68, which is stored as 64, and 1 minus 1 gives 0, which is
     * stored as 1.
     */
    private void setAmount(int v) { amount = Math.max(1, Math.min(64, v)); }

    private void onPost() {
        if (selectedId.isEmpty()) return;
        BlockPos bp = menu.getNearestBoardPos();
        int slot    = menu.getNearestSlotIndex();
        // Sends the selected id as a string together with the clamped amount; the board position
        // and slot come from the menu at click time.
        PacketDistributor.sendToServer(
                new TransceiverQuestPacket(bp, slot, selectedId, amount));
        onClose();
    }

    private void onDeliver() {
        // The range check covers both the -1 "none" state and a stored index that the shared list
        // has since outgrown.
        if (selectedQuestIdx < 0 || selectedQuestIdx >= pendingQuests.size()) return;
        PlayerQuestData q = pendingQuests.get(selectedQuestIdx);
        BlockPos bp = menu.getNearestBoardPos();
        PacketDistributor.sendToServer(
                new TransceiverDeliverPacket(bp, q.getQuestId()));
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float delta) {
        // The base render draws renderBg and the buttons first, so the tabs, lists and search box
        // are painted over them.
        super.render(g, mx, my, delta);
        drawTabs(g, mx, my);
        if (tab == Tab.QUEST) drawQuestTab(g, mx, my);
        else drawDeliverTab(g, mx, my);
        if (tab == Tab.QUEST) searchBox.render(g, mx, my, delta);
    }

    @Override protected void renderLabels(GuiGraphics g, int mx, int my) {}

    @Override
    protected void renderBg(GuiGraphics g, float delta, int mx, int my) {
        int lx = leftPos;
        int ty = topPos;
        // The background starts 18 pixels down, leaving the tab strip above it unfilled; the next
        // fill draws a one-pixel separator line at its top edge.
        g.fill(lx, ty + 18, lx + GUI_W, ty + GUI_H, C_BG);
        g.fill(lx, ty + 18, lx + GUI_W, ty + 19, C_SEP);
    }

    private void drawTabs(GuiGraphics g, int mx, int my) {
        int lx = leftPos; int ty = topPos;
        // These tab rectangles (x 4–80 and 82–158, y 2–18) are also hard-coded in mouseClicked,
        // and both must change together.
        g.fill(lx + 4,  ty + 2, lx + 80,  ty + 18, tab == Tab.QUEST   ? C_TAB_ON : C_TAB_OFF);
        g.fill(lx + 82, ty + 2, lx + 158, ty + 18, tab == Tab.DELIVER ? C_TAB_ON : C_TAB_OFF);
        g.drawCenteredString(font, "依頼",
                lx + 42, ty + 6, tab == Tab.QUEST ? C_GOLD : C_MUTE);
        g.drawCenteredString(font, "納品",
                lx + 120, ty + 6, tab == Tab.DELIVER ? C_GOLD : C_MUTE);
        g.drawCenteredString(font, "トランシーバー", lx + 150, ty + 6, C_TEXT);
        if (tab == Tab.QUEST) {
            // A board position equal to the player's own block position, or BlockPos.ZERO when
            // there is no player, is taken to mean no board with a free slot was found.
            boolean hasBoard = !menu.getNearestBoardPos().equals(
                    Minecraft.getInstance().player != null
                            ? Minecraft.getInstance().player.blockPosition() : BlockPos.ZERO);
            if (!hasBoard) {
                g.drawString(font, "§c近くに空き枠のある投稿台がありません",
                        lx + 8, ty + GUI_H - 42, 0xFFCC5555, false);
            }
        }
    }

    private void drawQuestTab(GuiGraphics g, int mx, int my) {
        int lx = leftPos; int ty = topPos;

        g.drawString(font, "§7アイテムを検索", lx + 8, ty + 25, C_MUTE, false);
        g.fill(lx + 8, ty + 38, lx + 192, ty + 50, C_SEP);
        g.fill(lx + 9, ty + 39, lx + 191, ty + 49, C_INP);

        int listTop = ty + 66;
        int rowH    = 14;
        int maxRows = 5;
        // The list box is five rows of 14 pixels, spanning ty+66 to ty+136; mouseClicked uses the
        // same numbers.
        g.fill(lx + 8, listTop, lx + GUI_W - 8, listTop + rowH * maxRows, C_INP);

        int end = Math.min(searchResults.size(), maxRows);
        for (int i = 0; i < end; i++) {
            Item item   = searchResults.get(i);
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
            if (key == null) continue;
            String id   = key.toString();
            int ry      = listTop + i * rowH;
            boolean isSel = id.equals(selectedId);
            boolean isHov = mx >= lx+8 && mx < lx+GUI_W-8 && my >= ry && my < ry+rowH;
            // Selection takes precedence over hover, and other rows alternate between two colours
            // by index.
            g.fill(lx + 8, ry, lx + GUI_W - 8, ry + rowH,
                    isSel ? C_SEL : isHov ? C_HOV : (i%2==0 ? C_NRM : C_HOV));
            g.renderItem(new ItemStack(item), lx + 10, ry - 1);
            g.drawString(font, item.getDefaultInstance().getHoverName().getString(),
                    lx + 26, ry + 3, isSel ? 0xFFA8D4FF : C_TEXT, false);
        }

        int aby = ty + 148;
        g.fill(lx + 28, aby, lx + 50, aby + 14, C_INP);
        g.drawCenteredString(font, String.valueOf(amount), lx + 39, aby + 3, C_TEXT);
        g.drawString(font, "§7納品数", lx + 130, aby + 3, C_MUTE, false);

        if (!selectedId.isEmpty()) {
            int xp = PlayerQuestData.calculateRewardXp(selectedId, amount);
            // The float cast avoids integer division. For example, an xp of half MAX_REWARD_XP
            // gives ratio 0.5, which fills 138 of the 276-pixel bar.
            float ratio = (float) xp / PlayerQuestData.MAX_REWARD_XP;
            int bw = GUI_W - 24;
            g.fill(lx + 8, ty + 166, lx + 8 + bw, ty + 174, C_INP);
            g.fill(lx + 8, ty + 166, lx + 8 + (int)(bw * ratio), ty + 174, C_XP);
            g.drawString(font, "§a報酬 " + xp + " XP",
                    lx + 8, ty + 176, 0xFFA8E04A, false);
        }

        if (!selectedId.isEmpty()) {
            // Ids longer than 34 characters are cut to "..." plus their last 31 characters, so the
            // shown text is exactly 34 characters.
            String shortId = selectedId.length() > 34
                    ? "..." + selectedId.substring(selectedId.length() - 31) : selectedId;
            g.drawString(font, "§7" + shortId, lx + 8, ty + 138, C_MUTE, false);
        }
    }

    private void drawDeliverTab(GuiGraphics g, int mx, int my) {
        int lx = leftPos; int ty = topPos;
        g.drawString(font, "§7納品可能なクエスト", lx + 8, ty + 24, C_MUTE, false);

        // With no pending quests, only a notice is drawn and the row loop is skipped.
        if (pendingQuests.isEmpty()) {
            g.drawCenteredString(font, "§7公開中のクエストがありません",
                    lx + GUI_W / 2, ty + 110, C_MUTE);
            return;
        }

        int listTop = ty + 36;
        // Each row takes 30 pixels, but only 28 are painted and hit-tested, leaving a 2-pixel gap
        // between rows.
        int rowH    = 30;
        int maxRows = 5;
        int end     = Math.min(pendingQuests.size(), maxRows);
        for (int i = 0; i < end; i++) {
            PlayerQuestData q = pendingQuests.get(i);
            int ry = listTop + i * rowH;
            boolean isSel = i == selectedQuestIdx;
            boolean isHov = mx >= lx+8 && mx < lx+GUI_W-8 && my >= ry && my < ry+rowH-2;
            g.fill(lx + 8, ry, lx + GUI_W - 8, ry + rowH - 2,
                    isSel ? C_SEL : isHov ? C_HOV : (i%2==0 ? C_NRM : C_HOV));

            ItemStack stack = q.resolveDeliveryStack();
            if (!stack.isEmpty()) g.renderItem(stack, lx + 12, ry + 7);

            // When the stack cannot be resolved, no icon is drawn and the raw delivery item id is
            // shown instead of a display name.
            String itemName = stack.isEmpty() ? q.getDeliveryItemId()
                    : stack.getHoverName().getString();
            g.drawString(font, itemName + " ×" + q.getRequiredAmount(),
                    lx + 32, ry + 6, isSel ? 0xFFA8D4FF : C_TEXT, false);
            g.drawString(font, "§7依頼: " + q.getPosterName()
                            + "  §a+" + q.getRewardXp() + " XP",
                    lx + 32, ry + 17, C_MUTE, false);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int lx = leftPos; int ty = topPos;
        // Tab clicks are checked first and consumed, so they never reach the list or the buttons.
        if (my >= ty + 2 && my < ty + 18) {
            if (mx >= lx + 4  && mx < lx + 80)  { switchTab(Tab.QUEST);   return true; }
            if (mx >= lx + 82 && mx < lx + 158) { switchTab(Tab.DELIVER); return true; }
        }
        if (tab == Tab.QUEST) {
            int listTop = ty + 66;
            int rowH    = 14;
            int maxRows = 5;
            if (mx >= lx+8 && mx < lx+GUI_W-8) {
                for (int i = 0; i < Math.min(searchResults.size(), maxRows); i++) {
                    int ry = listTop + i * rowH;
                    if (my >= ry && my < ry+rowH) {
                        ResourceLocation key = BuiltInRegistries.ITEM.getKey(searchResults.get(i));
                        // Stores the id rather than the row index, so the selection survives later
                        // searches even after the item leaves the visible results.
                        if (key != null) selectedId = key.toString();
                        return true;
                    }
                }
            }
        } else {
            int listTop = ty + 36;
            int rowH    = 30;
            if (mx >= lx+8 && mx < lx+GUI_W-8) {
                for (int i = 0; i < Math.min(pendingQuests.size(), 5); i++) {
                    int ry = listTop + i * rowH;
                    if (my >= ry && my < ry+rowH-2) {
                        // Stores the row position, so it refers to whatever quest sits at that
                        // index in pendingQuests when delivering.
                        selectedQuestIdx = i;
                        return true;
                    }
                }
            }
        }
        // Clicks outside the lists fall through to the base handler, which dispatches to the
        // buttons and the search box.
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (searchBox.isFocused()) {
            if (searchBox.keyPressed(key, scan, mods)) return true;
            // swallow other keys (e.g. the inventory key) so typing doesn't close the screen
            if (key != GLFW.GLFW_KEY_ESCAPE) return true;
        }
        // Escape, or any key pressed while the box is unfocused, reaches the base handler, which
        // can close the screen.
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean charTyped(char c, int mods) {
        if (searchBox.isFocused()) {
            // Typed characters go to the search box only while it has focus; otherwise the base
            // handler receives them.
            if (searchBox.charTyped(c, mods)) return true;
        }
        return super.charTyped(c, mods);
    }
}
