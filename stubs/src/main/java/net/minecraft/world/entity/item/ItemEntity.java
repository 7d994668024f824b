// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {

    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        setPos(x, y, z);
        this.item = item;
    }

    public void setDefaultPickUpDelay() { pickupDelay = 10; }

    @Override
    public String toString() {
        return item + " at (" + getX() + ", " + getY() + ", " + getZ() + ") in " + level().dimension().location()
                + ", pickup delay " + pickupDelay;
    }
}
