/*
 * Drives one board at (2, 64, 0) through console commands, with Alice two blocks from it and Bob
 * four blocks from it, and checks the board's slots, the block state's count and the chat output.
 * placeBoard starts a new world before each test, so every test begins with three empty slots and
 * a registry holding only this board. The click constants are GUI pixel positions of the post
 * screen's controls, so moving a widget on that screen means updating them.
 */
package com.yourname.renrisquestpost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.renrisquestpost.block.RenrisQuestPostBlock;
import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.gui.RenrisQuestPostScreen;
import com.yourname.renrisquestpost.gui.TransceiverScreen;
import com.yourname.renrisquestpost.network.packet.SubmitRenrisQuestPostPacket;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The quest board, driven as the console drives the game. */
class QuestBoardTest {

    /**
     * Must match the coordinates of the "place" command in placeBoard.
     */
    private static final BlockPos BOARD = new BlockPos(2, 64, 0);
    // The post screen's controls, in GUI pixels
    private static final String NAME = "click 91 43", TAG = "click 133 43", ID = "click 175 43", SEARCH = "click 100 59",
            ROW0 = "click 200 75", ORES = "click 150 58", MINUS = "click 80 169", PLUS = "click 122 169",
            PLUS8 = "click 145 169", MAX = "click 173 169", POST = "click 200 223";

    @BeforeEach
    void placeBoard() {
        // A new world per test keeps requests and registry entries from leaking between tests.
        Game.start();
        Game.run("join Alice 0 64 0", "join Bob 6 64 0",
                "hold Alice renrisquestpost:renriquestpost 1", "place Alice 2 64 0");
    }

    private static RenrisQuestPostBlockEntity board() {
        return Game.board(Level.OVERWORLD, BOARD);
    }

    private static List<String> slotItems() {
        // An empty slot maps to null so positions are kept; expected lists use Arrays.asList
        // because List.of rejects nulls.
        return Arrays.stream(board().getSlots()).map(q -> q == null ? null : q.getDeliveryItemId() + " x" + q.getRequiredAmount()).toList();
    }

    private static int questCount() {
        // Reads the filled-slot count from the block state, not from the slots, so tests can check
        // that the two agree.
        return board().getBlockState().getValue(RenrisQuestPostBlock.QUEST_COUNT);
    }

    @Test
    void placingMakesALoadedListedBoardWithNoRequests() {
        assertEquals(0, questCount());
        // Placing alone must add the block entity to RenrisQuestPostRegistry.
        assertEquals(List.of(board()), RenrisQuestPostRegistry.getAll());
        assertEquals(board().getLevel(), Game.player("Alice").level());
    }

    @Test
    void rightClickOpensTheFirstEmptySlotWithTheHeldItem() {
        // Alice's diamond request takes slot 0, so Bob's click with an empty hand must open slot 1
        // with held id "".
        Game.run("hold Alice minecraft:diamond 1", "use Alice 2 64 0", POST, "hold Bob minecraft:air 0", "use Bob 2 64 0");
        RenrisQuestPostScreen screen = assertInstanceOf(RenrisQuestPostScreen.class, Minecraft.getInstance().screen);
        assertEquals(1, screen.getMenu().getSlotIndex());
        assertEquals(BOARD, screen.getMenu().getBlockPos());
        assertEquals("", screen.getMenu().getHeldItemId());
        // The first post kept the default count of 1.
        assertEquals(Arrays.asList("minecraft:diamond x1", null, null), slotItems());
    }

    @Test
    void theScreenDimsTheWorldOnceAndDrawsTheModeButtonsOverTheirHighlight() {
        Game.run("use Alice 2 64 0");
        // Image pixels are twice GUI pixels, so the probe at 2 × (63 + 10), 2 × (36 + 2) is GUI
        // point (73, 38) inside the NAME button, and (4, 4) lies outside the panel.
        BufferedImage shot = Game.shot();
        // Outside the panel: the stand-in's background dimming (0xC0101010) laid once, not twice
        assertEquals(0xC0101010, shot.getRGB(4, 4));
        // Inside the active NAME button: its face, not the highlight fill
        assertNotEquals(0xFF6A5C4E, shot.getRGB(2 * (63 + 10), 2 * (36 + 2)));
    }

    @Test
    void eachSearchModeFindsAndTheCountButtonsStayWithin1To64() {
        // NAME: shown name ("Ender Pearl"); typing the letter e keeps the screen open
        Game.run("hold Alice minecraft:air 0", "use Alice 2 64 0", SEARCH, "type pearl", ROW0, PLUS8, PLUS8, MINUS, POST);
        // ID: the whole id
        Game.run("use Alice 2 64 0", ID, SEARCH, "type minecraft:gold", ROW0, MAX, PLUS, POST);
        // TAG: the ores pill; with none chosen, the first registry items
        Game.run("use Alice 2 64 0", TAG, ROW0, ORES, ROW0, MINUS, POST);
        // Counts start at 1 and stay within 1 to 64. For the pearl, 1 + 8 + 8 - 1 = 16. For gold,
        // MAX gives 64 and PLUS keeps it at 64. For the ore, MINUS keeps it at 1. Each post fills
        // the next free slot in order.
        assertEquals(List.of("minecraft:ender_pearl x16", "minecraft:gold_ingot x64", "minecraft:iron_ore x1"), slotItems());
    }

    @Test
    void postingStoresTheRequestAndTellsEveryone() {
        // The screen opens with the held nether star chosen; MAX sets 64 before posting.
        String out = Game.run("hold Alice minecraft:nether_star 1", "use Alice 2 64 0", NAME, MAX, POST);
        PlayerQuestData quest = board().getSlots()[0];
        assertEquals("Alice", quest.getPosterName());
        assertEquals(Game.player("Alice").getUUID(), quest.getPosterUUID());
        assertEquals(64, quest.getRequiredAmount());
        // The expectation comes from the same formula, so it follows any change to the reward
        // rules.
        assertEquals(PlayerQuestData.calculateRewardXp("minecraft:nether_star", 64), quest.getRewardXp());
        assertEquals(1, questCount());
        // Confirmation goes to the poster, and the broadcast reaches every online player, Alice
        // and Bob alike.
        assertTrue(out.contains("[Alice] 依頼を貼り出しました！"));
        assertTrue(out.contains("[Alice] Aliceさんが「Nether Star ×64」を欲しがっています！"));
        assertTrue(out.contains("[Bob] Aliceさんが「Nether Star ×64」を欲しがっています！"));
        // Posting also pushes the new request to the client's pending list for the transceiver.
        assertEquals(List.of(quest.getQuestId()), TransceiverScreen.pendingQuests.stream().map(PlayerQuestData::getQuestId).toList());
    }

    @Test
    void aBrokenBoardLeavesTheListWithItsRequests() {
        // The emerald request goes with the broken board. After a board is placed again at (4, 64,
        // 0) and a bone is posted there, the registry and the pending list hold only the new board
        // and its bone.
        Game.run("hold Alice minecraft:emerald 1", "use Alice 2 64 0", POST, "break Alice 2 64 0",
                "hold Alice renrisquestpost:renriquestpost 1", "place Alice 4 64 0", "hold Alice minecraft:bone 1", "use Alice 4 64 0", POST);
        assertEquals(List.of(Game.board(Level.OVERWORLD, new BlockPos(4, 64, 0))), RenrisQuestPostRegistry.getAll());
        assertEquals(List.of("minecraft:bone"), TransceiverScreen.pendingQuests.stream().map(PlayerQuestData::getDeliveryItemId).toList());
    }

    @Test
    void reloadKeepsEverySlot() {
        // PLUS8 makes the first bone request x9 (1 + 8) in slot 0; the second stays x1 in slot 1.
        Game.run("hold Alice minecraft:bone 1", "use Alice 2 64 0", PLUS8, POST, "use Alice 2 64 0", POST);
        // A completed request must also survive the reload.
        board().markCompleted(board().getSlots()[1].getQuestId());
        RenrisQuestPostBlockEntity before = board();
        List<CompoundTag> saved = Arrays.stream(before.getSlots()).map(q -> q == null ? null : q.toNBT()).toList();

        // The reload rebuilds block entities from their saved data.
        assertTrue(Game.run("reload").contains("reloaded 1 block entities"));
        // A new instance must replace the old one in the registry, not sit beside it.
        assertNotSame(before, board());
        assertEquals(List.of(board()), RenrisQuestPostRegistry.getAll());
        // Comparing the string forms checks each slot's tag, nulls included, in order.
        assertEquals(saved.toString(), Arrays.stream(board().getSlots()).map(q -> q == null ? null : q.toNBT()).toList().toString());
        // The count stays 2 because the completed request still occupies its slot.
        assertEquals(2, questCount());
    }

    @Test
    void refusedPostsChangeNothing() {
        // Two players open the same free slot; the second to post is refused
        Game.run("hold Alice minecraft:diamond 1", "use Alice 2 64 0", "hold Bob minecraft:emerald 1", "use Bob 2 64 0", POST);
        // The second post, on the slot Bob has just filled, is refused, and no request is
        // broadcast.
        String taken = Game.run(POST);
        assertTrue(taken.contains("[Alice] その枠はすでに使われています。"));
        assertFalse(taken.contains("欲しがっています"));
        // An item id that is not registered, sent as a payload
        Game.run("use Alice 2 64 0");
        // The payload is sent directly, without the screen, so only the server's own id check can
        // stop it.
        String invalid = Game.capture(() -> PacketDistributor.sendToServer(
                new SubmitRenrisQuestPostPacket(BOARD, 1, "minecraft:no_such_item", 1)));
        // The refusal is the only line printed.
        assertEquals("[Alice] 納品アイテムIDが無効です: minecraft:no_such_item", invalid.trim());
        // Nothing selected: nothing is sent
        Game.run("close", "hold Alice minecraft:air 0", "use Alice 2 64 0");
        // With nothing selected, the console only echoes the command.
        assertEquals("> " + POST, Game.run(POST).trim());
        // A player out of reach of the board
        Game.run("join Carol 40 64 0", "hold Carol minecraft:gold_ingot 1", "use Carol 2 64 0", POST);
        // Carol stands 38 blocks from the board, and her post leaves the slots as they were.
        assertEquals(Arrays.asList("minecraft:emerald x1", null, null), slotItems());
        // A full board opens nothing
        Game.run("close", "use Bob 2 64 0", POST, "use Bob 2 64 0", POST);
        // Bob's two posts fill slots 1 and 2 next to the emerald in slot 0, so Alice's click is
        // refused and opens no screen.
        assertTrue(Game.run("use Alice 2 64 0").contains("[Alice] この投稿台は満杯です。"));
        assertNull(Minecraft.getInstance().screen);
        // Three is the highest count the property allows.
        assertEquals(3, questCount());
    }
}
