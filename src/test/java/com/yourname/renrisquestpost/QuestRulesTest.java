/*
 * Checks the reward formula against fixed items and counts, and the rule that decides which
 * requests getPostableQuests returns. The world starts once for the whole class, before any reward
 * lookup or board placement.
 */
package com.yourname.renrisquestpost;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;
import com.yourname.renrisquestpost.quest.PlayerQuestData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the board and the transceiver rest on. */
class QuestRulesTest {

    @BeforeAll
    static void boot() {
        // Started once for all tests, so the board placed in the cooldown test is in this shared
        // world.
        Game.start();
    }

    private static int xp(String itemId, int count) {
        return PlayerQuestData.calculateRewardXp(itemId, count);
    }

    @Test
    void rewardXpFollowsRarityMobDropsAndCount() {
        // Rarity: common (a score of 0 still gives 10), uncommon, rare, epic
        assertEquals(10, xp("minecraft:diamond", 1));
        // Rarity alone, without a mob-drop score, sets these values.
        assertEquals(150, xp("minecraft:experience_bottle", 1));
        assertEquals(300, xp("minecraft:golden_apple", 1));
        assertEquals(400, xp("minecraft:trident", 1));
        // Mob drops of each score, on top of rarity
        assertEquals(200, xp("minecraft:netherite_ingot", 1));
        // These items add a mob-drop score on top of their rarity.
        assertEquals(350, xp("minecraft:nether_star", 1));
        assertEquals(100, xp("minecraft:blaze_rod", 1));
        assertEquals(50, xp("minecraft:bone", 1));
        // Count bonuses from 8, 16 and 32
        assertEquals(50, xp("minecraft:bone", 7));
        // From the bone's base of 50: a count of 7 adds nothing, 8 adds 50, 16 adds another 50,
        // and 32 adds 100 more, giving 250.
        assertEquals(100, xp("minecraft:bone", 8));
        assertEquals(150, xp("minecraft:bone", 16));
        assertEquals(250, xp("minecraft:bone", 32));
        // The highest score there is stays under the 1000 XP cap
        assertEquals(800, xp("minecraft:dragon_egg", 64));
        // An id that names no item
        assertEquals(10, xp("minecraft:no_such_item", 64));
        // Neither an unknown id nor a malformed one throws; both fall back to the minimum of 10.
        assertEquals(10, xp("Not An Id", 1));
    }

    @Test
    void onlyOpenRequestsPastTheCooldownArePostable() {
        Game.run("join Alice 0 64 0", "hold Alice renrisquestpost:renriquestpost 1", "place Alice 2 64 0");
        RenrisQuestPostBlockEntity board = Game.board(Level.OVERWORLD, new BlockPos(2, 64, 0));
        PlayerQuestData fresh = quest(0);
        // A request exactly POST_COOLDOWN_MS old already counts as past the cooldown.
        PlayerQuestData old   = quest(PlayerQuestData.POST_COOLDOWN_MS);
        PlayerQuestData done  = quest(PlayerQuestData.POST_COOLDOWN_MS);
        // A completed request is excluded even when it is old enough.
        done.markCompleted();
        board.setQuest(0, fresh);
        board.setQuest(1, old);
        board.setQuest(2, done);
        // Only the open request past its cooldown remains.
        assertEquals(List.of(old), board.getPostableQuests());
    }

    private static PlayerQuestData quest(long ageMs) {
        CompoundTag tag = new PlayerQuestData(UUID.randomUUID(), "Alice", "minecraft:bone", 1).toNBT();
        // Ages the request by rewriting postedTime in its NBT and rebuilding it through fromNBT.
        tag.putLong("postedTime", System.currentTimeMillis() - ageMs);
        return PlayerQuestData.fromNBT(tag);
    }
}
