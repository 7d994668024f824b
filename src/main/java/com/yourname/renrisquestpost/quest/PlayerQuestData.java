/*
 * Holds one posted delivery quest: who posted it, which item and how many, who accepted it,
 * whether it is done, when it was posted and how much XP it pays. The reward is scored once at
 * construction from the item's rarity, fixed lists of item ids and the amount. toNBT writes every
 * field into a CompoundTag and fromNBT reads them back. The posting time drives a one-hour
 * cooldown check, accept and markCompleted only ever set their flags to true, and
 * resolveDeliveryStack turns the stored id back into an item stack.
 */
package com.yourname.renrisquestpost.quest;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class PlayerQuestData {

    // 投稿クールダウン: 1時間（ミリ秒）
    public static final long POST_COOLDOWN_MS = 60L * 60L * 1000L;
    public static final int MAX_PLAYER_QUESTS = 3;
    /**
     * Ceiling applied after the score is multiplied by 10 in calculateRewardXp.
     */
    public static final int MAX_REWARD_XP     = 1000;

    /**
     * A random UUID string is made in the constructor; fromNBT replaces it with the saved one, so
     * a quest keeps the same id across save and load.
     */
    private String questId;
    private UUID   posterUUID;
    private String posterName;
    private String deliveryItemId;
    private int    requiredAmount;
    /**
     * Empty string until accept is called.
     */
    private String acceptorName;
    private boolean accepted;
    private boolean completed;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis; the cooldown is measured from this
     * point.
     */
    private long   postedTime;
    private int    rewardXp;

    public PlayerQuestData(UUID posterUUID, String posterName,
                           String deliveryItemId, int requiredAmount) {
        this.questId        = UUID.randomUUID().toString();
        this.posterUUID     = posterUUID;
        this.posterName     = posterName;
        this.deliveryItemId = deliveryItemId;
        this.requiredAmount = requiredAmount;
        this.acceptorName   = "";
        this.accepted       = false;
        this.completed      = false;
        this.postedTime     = System.currentTimeMillis();
        // The reward is fixed at this point and nothing in this class recomputes it later; fromNBT
        // overwrites it with the saved value.
        this.rewardXp       = calculateRewardXp(deliveryItemId, requiredAmount);
    }

    // =========================================================
    // XP計算
    // =========================================================
    public static int calculateRewardXp(String deliveryItemId, int requiredAmount) {
        // An id that is null, empty, malformed or not registered gets the floor reward of 10
        // without any scoring.
        Item item = resolveItem(deliveryItemId);
        if (item == null) return 10;

        int score = 0;
        score += rarityScore(item);
        score += mobDropScore(deliveryItemId);

        // The amount tiers are exclusive: 40 adds 20, 16 adds 10, 8 adds 5, and 7 or fewer add
        // nothing.
        if      (requiredAmount >= 32) score += 20;
        else if (requiredAmount >= 16) score += 10;
        else if (requiredAmount >=  8) score +=  5;

        score = Math.min(score, 100);
        // Example: a RARE item (30) whose path is in the 10-point list, asked for 20 times (+10),
        // scores 50 and pays 500 XP; a COMMON item on no list at amount 4 scores 0 and is raised
        // to the floor of 10.
        return Math.max(10, Math.min(score * 10, MAX_REWARD_XP));
    }

    private static int rarityScore(Item item) {
        // Rarity is read from a fresh default stack, so only the item's default rarity counts.
        Rarity rarity = new ItemStack(item).getRarity();
        return switch (rarity) {
            case EPIC     -> 40;
            case RARE     -> 30;
            case UNCOMMON -> 15;
            case COMMON   ->  0;
        };
    }

    private static int mobDropScore(String id) {
        if (id == null) return 0;
        // Everything up to and including the first colon is cut off, so "minecraft:bone" and
        // "bone" both compare as "bone"; with no colon indexOf gives -1 and the whole id is kept.
        id = id.substring(id.indexOf(':') + 1);
        if (id.equals("nether_star") || id.equals("dragon_egg") ||
                id.equals("elytra") || id.equals("totem_of_undying") ||
                id.equals("ancient_debris") || id.equals("netherite_ingot"))
            return 20;
        if (id.equals("blaze_rod") || id.equals("ender_pearl") ||
                id.equals("ghast_tear") || id.equals("wither_skeleton_skull") ||
                id.equals("shulker_shell") || id.equals("prismarine_shard"))
            return 10;
        if (id.equals("rotten_flesh") || id.equals("bone") ||
                id.equals("gunpowder") || id.equals("spider_eye") ||
                id.equals("string") || id.equals("slime_ball") ||
                id.equals("feather") || id.equals("leather"))
            return 5;
        return 0;
    }

    // =========================================================
    // クールダウン
    // =========================================================
    public boolean isReadyToPost() {
        // True once an hour or more has passed since postedTime; a quest restored by fromNBT
        // counts from its saved time, not from the load time.
        return (System.currentTimeMillis() - postedTime) >= POST_COOLDOWN_MS;
    }

    public long remainingCooldownMs() {
        long elapsed = System.currentTimeMillis() - postedTime;
        // Clamped at zero: 20 minutes after posting this returns 2,400,000 ms, and after 90
        // minutes it returns 0.
        return Math.max(0, POST_COOLDOWN_MS - elapsed);
    }

    // =========================================================
    // NBT
    // =========================================================
    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString ("questId",        questId);
        // posterUUID must be non-null here; it is stored in string form and parsed back with
        // UUID.fromString.
        tag.putString ("posterUUID",     posterUUID.toString());
        tag.putString ("posterName",     posterName);
        tag.putString ("deliveryItemId", deliveryItemId);
        tag.putInt    ("requiredAmount", requiredAmount);
        tag.putString ("acceptorName",   acceptorName);
        tag.putBoolean("accepted",       accepted);
        tag.putBoolean("completed",      completed);
        tag.putLong   ("postedTime",     postedTime);
        tag.putInt    ("rewardXp",       rewardXp);
        return tag;
    }

    public static PlayerQuestData fromNBT(CompoundTag tag) {
        // The constructor first fills questId, postedTime and rewardXp with fresh values, and the
        // assignments below replace them with the saved ones; a missing or malformed posterUUID
        // string makes UUID.fromString throw.
        PlayerQuestData d = new PlayerQuestData(
                UUID.fromString(tag.getString("posterUUID")),
                tag.getString ("posterName"),
                tag.getString ("deliveryItemId"),
                tag.getInt    ("requiredAmount")
        );
        d.questId      = tag.getString ("questId");
        d.acceptorName = tag.getString ("acceptorName");
        d.accepted     = tag.getBoolean("accepted");
        d.completed    = tag.getBoolean("completed");
        d.postedTime   = tag.getLong   ("postedTime");
        d.rewardXp     = tag.getInt    ("rewardXp");
        return d;
    }

    // =========================================================
    // アイテム解決
    // =========================================================
    public ItemStack resolveDeliveryStack() {
        Item item = resolveItem(deliveryItemId);
        // Unknown or malformed ids yield ItemStack.EMPTY rather than null.
        if (item == null) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(item);
        // The count is set straight to requiredAmount, with no check here against the item's max
        // stack size.
        stack.setCount(requiredAmount);
        return stack;
    }

    /**
     * Shared by XP scoring and stack resolution; checking containsKey before get keeps an unknown
     * id from resolving to the registry's default entry, so callers get null instead.
     */
    private static Item resolveItem(String itemId) {
        if (itemId == null || itemId.isEmpty()) return null;
        ResourceLocation loc = ResourceLocation.tryParse(itemId);
        if(loc == null) return null;
        if (!BuiltInRegistries.ITEM.containsKey(loc)) return null;
        return BuiltInRegistries.ITEM.get(loc);
    }

    // =========================================================
    // 状態操作
    // =========================================================
    public void accept(String acceptorName) {
        // Sets the acceptor name and the flag together; a second call overwrites the name.
        this.acceptorName = acceptorName;
        this.accepted     = true;
    }

    public void markCompleted() {
        this.completed = true;
    }

    public boolean isPostedBy(UUID playerUUID) {
        // Compares against the UUID stored at posting time, so it does not depend on the stored
        // poster name.
        return posterUUID.equals(playerUUID);
    }

    // =========================================================
    // Getters
    // =========================================================
    public String  getQuestId()        { return questId; }
    public UUID    getPosterUUID()     { return posterUUID; }
    public String  getPosterName()     { return posterName; }
    public String  getDeliveryItemId() { return deliveryItemId; }
    public int     getRequiredAmount() { return requiredAmount; }
    public String  getAcceptorName()   { return acceptorName; }
    public boolean isAccepted()        { return accepted; }
    public boolean isCompleted()       { return completed; }
    public long    getPostedTime()     { return postedTime; }
    public int     getRewardXp()       { return rewardXp; }
}
