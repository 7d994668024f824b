// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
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

    /**
     * Only adds to the total; the game also moves the level and the progress bar.
     */
    public void giveExperiencePoints(int points) { totalExperience += points; }

    /** As in the game: the eyes (1.62 above the feet) within the 4.5-block reach plus the buffer of the block's box. */
    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double eyeY  = getY() + 1.62;
        double dx    = Math.max(0, Math.max(pos.getX() - getX(), getX() - pos.getX() - 1));
        double dy    = Math.max(0, Math.max(pos.getY() - eyeY, eyeY - pos.getY() - 1));
        double dz    = Math.max(0, Math.max(pos.getZ() - getZ(), getZ() - pos.getZ() - 1));
        double range = 4.5 + buffer;
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
