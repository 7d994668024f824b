// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {

    private final String name;
    private final Inventory inventory = new Inventory();
    public int totalExperience;
    /** The open menu; null stands for the player's own inventory. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        // The UUID an offline-mode server gives that name
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName()         { return Component.literal(name); }
    public Inventory getInventory()    { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getOffhandItem()  { return inventory.offhand.get(0); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void giveExperiencePoints(int points) { totalExperience += points; }
}
