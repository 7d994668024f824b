/*
 * Sets up two boards in two dimensions: Alice's in the overworld at (2, 64, 0) and Carol's in the
 * nether at (1, 64, 1). Bob stands at (10, 64, 10) holding a transceiver, and his screen is then
 * driven through console clicks. The tests cover syncing the pending requests from both
 * dimensions, tying the screen to the nearest board in Bob's dimension, posting from afar into
 * that board's first empty slot, paying a delivery and handing the items to an online or offline
 * poster, and closing the screen when the transceiver leaves his hand. Refused actions must leave
 * slots, inventories and XP unchanged.
 */
package com.yourname.renrisquestpost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.renrisquestpost.block.RenrisQuestPostBlock;
import com.yourname.renrisquestpost.gui.TransceiverMenu;
import com.yourname.renrisquestpost.gui.TransceiverScreen;
import com.yourname.renrisquestpost.network.packet.TransceiverDeliverPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The transceiver, driven as the console drives the game: boards in two dimensions, three players. */
class TransceiverTest {

    /**
     * These must match the two "place" commands in the setup.
     */
    private static final BlockPos BOARD = new BlockPos(2, 64, 0), NETHER_BOARD = new BlockPos(1, 64, 1);
    // The transceiver screen's controls, and the board screen's post button, in GUI pixels
    private static final String DELIVER_TAB = "click 180 15", SEARCH = "click 100 62", ROW0 = "click 200 77",
            PLUS8 = "click 145 160", SEND = "click 200 215", BOARD_PLUS8 = "click 145 169", BOARD_POST = "click 200 223";

    @BeforeEach
    void twoBoardsInTwoDimensions() {
        Game.start();
        // Carol's trailing argument puts her in the nether, so her board is in a different
        // dimension from Bob.
        Game.run("join Alice 0 64 0", "join Bob 10 64 10", "join Carol 0 64 0 minecraft:the_nether",
                "hold Alice renrisquestpost:renriquestpost 1", "place Alice 2 64 0",
                "hold Carol renrisquestpost:renriquestpost 1", "place Carol 1 64 1",
                "hold Bob renrisquestpost:transceiver 1");
    }

    private static List<String> slots(ResourceKey<Level> dimension, BlockPos pos) {
        return Arrays.stream(Game.board(dimension, pos).getSlots())
                .map(q -> q == null ? null : q.getPosterName() + " " + q.getDeliveryItemId() + " x" + q.getRequiredAmount()).toList();
    }

    /** Bob's transceiver, on the deliver tab, with the row of that item's request clicked. */
    private static void selectDelivery(String itemId) {
        Game.run("useitem Bob", DELIVER_TAB);
        int row = TransceiverScreen.pendingQuests.stream().map(PlayerQuestData::getDeliveryItemId).toList().indexOf(itemId);
        // The row follows the order of the pending list; for example, the second request is
        // clicked at y 80.
        Game.run("click 200 " + (50 + 30 * row));
    }

    /** The chat lines the player read, leaving out the console's own lines. */
    private static long linesTo(String player, String out) {
        // Drops the console's echo lines such as "[Bob] used ..." and "[Bob] screen closed", so
        // only chat is counted.
        return out.lines().filter(l -> l.startsWith("[" + player + "] ") && !l.matches("\\[\\w+] (used|screen) .*")).count();
    }

    @Test
    void openingSyncsEveryRequestAndTiesTheNearestFreeBoard() {
        // Bob is about 2.8 blocks from the new board at (12, 64, 12) and about 12.8 from (2, 64,
        // 0), so the menu ties to the new board's slot 0. Carol's nether post checks that pending
        // requests span dimensions.
        Game.run("hold Alice renrisquestpost:renriquestpost 1", "place Alice 12 64 12", "hold Carol minecraft:blaze_rod 1", "use Carol 1 64 1", BOARD_POST, "useitem Bob");
        TransceiverScreen screen = assertInstanceOf(TransceiverScreen.class, Minecraft.getInstance().screen);
        assertEquals(new BlockPos(12, 64, 12), screen.getMenu().getNearestBoardPos());
        assertEquals(0, screen.getMenu().getNearestSlotIndex());
        // The stand-in's background dimming (0xC0101010) laid once, not twice
        assertEquals(0xC0101010, Game.shot().getRGB(4, 4));
        // Only the nether request exists, and the overworld screen still lists it.
        assertEquals(List.of("minecraft:blaze_rod"), TransceiverScreen.pendingQuests.stream().map(PlayerQuestData::getDeliveryItemId).toList());
    }

    @Test
    void postingFromAfarFillsTheBoardsFirstEmptySlot() {
        // "type emer" finds the emerald, and PLUS8 raises the count from 1 to 9.
        String out = Game.run("useitem Bob", SEARCH, "type emer", ROW0, PLUS8, SEND);
        // The request lands in slot 0 of the overworld board, and Bob is recorded as its poster.
        assertEquals(Arrays.asList("Bob minecraft:emerald x9", null, null), slots(Level.OVERWORLD, BOARD));
        assertEquals(Game.player("Bob").getUUID(), Game.board(Level.OVERWORLD, BOARD).getSlots()[0].getPosterUUID());
        assertEquals(1, Game.board(Level.OVERWORLD, BOARD).getBlockState().getValue(RenrisQuestPostBlock.QUEST_COUNT));
        // Bob reads exactly two chat lines, and the broadcast also reaches both other players.
        assertEquals(2, linesTo("Bob", out));
        assertTrue(out.contains("[Alice] Bobさんが「Emerald ×9」を欲しがっています！"));
        assertTrue(out.contains("[Carol] Bobさんが「Emerald ×9」を欲しがっています！"));
        assertEquals(1, TransceiverScreen.pendingQuests.size());
    }

    @Test
    void deliveringPaysTheDelivererAndHandsTheItemsOn() {
        // Alice asks for 9 diamonds with room for 4; Carol asks for a blaze rod and logs out
        Game.run("hold Alice minecraft:diamond 60", "use Alice 2 64 0", BOARD_PLUS8, BOARD_POST,
                "give Alice minecraft:cobblestone 2240", "hold Carol minecraft:blaze_rod 1", "use Carol 1 64 1", BOARD_POST,
                "leave Carol", "give Bob minecraft:diamond 9", "give Bob minecraft:blaze_rod 1");

        // Alice holds 60 diamonds in slot 0, and 2240 cobblestone is 35 full stacks that fill the
        // rest of her inventory. Of the 9 delivered diamonds, 4 top slot 0 up to 64 and 5 drop at
        // her feet.
        selectDelivery("minecraft:diamond");
        String out = Game.run(SEND);
        assertEquals(64, Game.player("Alice").getInventory().items.get(0).getCount());
        assertTrue(out.contains("[drop] 5 x Diamond at (0.5, 64.0, 0.5) in minecraft:overworld"));
        assertTrue(out.contains("[Alice] インベントリが満杯のため、アイテムを足元にドロップしました。"));
        assertTrue(out.contains("[Alice] Bob が「Diamond ×9」を持ってきてくれました！"));
        assertTrue(out.contains("[Bob] 納品完了！ +50 XP 獲得"));
        // Delivery frees the slot, and the block state's count drops back to 0.
        assertEquals(Arrays.asList(null, null, null), slots(Level.OVERWORLD, BOARD));
        assertEquals(0, Game.board(Level.OVERWORLD, BOARD).getBlockState().getValue(RenrisQuestPostBlock.QUEST_COUNT));

        selectDelivery("minecraft:blaze_rod");
        out = Game.run(SEND);
        // Carol is offline, so the rod drops at (1.5, 65.0, 1.5), the centre of the top of her
        // board.
        assertTrue(out.contains("[drop] 1 x Blaze Rod at (1.5, 65.0, 1.5) in minecraft:the_nether"));
        assertTrue(out.contains("[Bob] 依頼者（Carol）はオフラインのため、アイテムを投稿台の上にドロップしました。"));
        // Bob is left with only the transceiver, and his 150 XP is the 50 for the diamonds plus
        // the 100 a single blaze rod is worth.
        assertTrue(Game.run("inv Bob").contains("[Bob] inventory: 0*=1 x Transceiver; xp 150"));
        // Both requests are delivered, so nothing is pending.
        assertTrue(TransceiverScreen.pendingQuests.isEmpty());
    }

    @Test
    void theScreenClosesOnceNoTransceiverIsLeft() {
        Game.run("useitem Bob", "hold Bob minecraft:cobblestone 1");
        // The screen closes on the next click once the held item is no longer a transceiver.
        assertTrue(Game.run(SEARCH).contains("[Bob] screen closed"));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void refusedPostsAndDeliveriesChangeNothing() {
        // Nothing selected on either tab: nothing is sent
        assertEquals(0, linesTo("Bob", Game.run("useitem Bob", SEND, DELIVER_TAB, SEND)));
        // Not enough items
        Game.run("close", "hold Carol minecraft:blaze_rod 1", "use Carol 1 64 1", BOARD_PLUS8, BOARD_POST, "give Bob minecraft:blaze_rod 5");
        // Carol's request asks for 9 rods (1 + 8), and Bob has only 5.
        selectDelivery("minecraft:blaze_rod");
        assertTrue(Game.run(SEND).contains("[Bob] アイテムが足りません（5/9）"));
        // The refused delivery leaves Bob's 5 rods and his XP as they were.
        assertTrue(Game.run("inv Bob").contains("1=5 x Blaze Rod; xp 0"));
        // Carol delivering her own request
        Game.run("hold Carol renrisquestpost:transceiver 1", "give Carol minecraft:blaze_rod 9", "useitem Carol", DELIVER_TAB, "click 200 50");
        // The server refuses a delivery to one's own request, and Carol keeps all 9 rods.
        assertTrue(Game.run(SEND).contains("[Carol] 自分の依頼には納品できません。"));
        assertTrue(Game.run("inv Carol").contains("1=9 x Blaze Rod; xp 0"));
        // A request that is gone
        String questId = Game.board(Level.NETHER, NETHER_BOARD).getSlots()[0].getQuestId();
        // The nether request is cleared, so the delivery payload names a request that no longer
        // exists.
        Game.board(Level.NETHER, NETHER_BOARD).clearSlot(0);
        Game.run("useitem Bob");
        assertEquals("[Bob] 投稿台が見つかりません。",
                Game.capture(() -> PacketDistributor.sendToServer(new TransceiverDeliverPacket(BOARD, questId))).trim());
        // The board fills up while Bob's screen is tied to it
        Game.run("close", "useitem Bob", "hold Alice minecraft:diamond 1");
        // Alice's three posts fill every overworld slot while Bob's open screen is still tied to
        // that board.
        for (int i = 0; i < 3; i++) Game.run("use Alice 2 64 0", BOARD_POST);
        // The post into the board that is now full is refused.
        String full = Game.run(ROW0, SEND);
        // With no board left in his dimension, the screen stays tied to Bob's own position
        Game.run("useitem Bob");
        TransceiverMenu menu = ((TransceiverScreen) Minecraft.getInstance().screen).getMenu();
        // With the only overworld board full, the menu falls back to Bob's own block position.
        assertEquals(Game.player("Bob").blockPosition(), menu.getNearestBoardPos());
        String none = Game.run(ROW0, SEND);
        // Each refusal prints a single line to Bob and broadcasts no request.
        assertEquals(1, linesTo("Bob", full));
        assertEquals(1, linesTo("Bob", none));
        assertFalse(full.contains("欲しがっています") || none.contains("欲しがっています"));
        assertEquals(Arrays.asList("Alice minecraft:diamond x1", "Alice minecraft:diamond x1", "Alice minecraft:diamond x1"),
                slots(Level.OVERWORLD, BOARD));
        // Nothing refused took Bob's rods or gave him XP.
        assertTrue(Game.run("inv Bob").contains("1=5 x Blaze Rod; xp 0"));
    }
}
